/*
 * Alert dialog whose title and message are carried in fragment arguments, so they survive the
 * fragment being recreated. The nested Builder records each text either as a string resource ID or
 * as a literal string and writes whichever is set into a Bundle. onCreateDialog reads the Bundle
 * back and prefers the resource ID. A flag in the arguments switches the dialog to a
 * non-cancelable location prompt whose button opens the system location settings; otherwise a
 * single close button just dismisses it.
 */
package com.misazo.gpsservice.errorHandling;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;

import com.misazo.gpsservice.R;

public class FareDialogFragment extends DialogFragment {

    private static final String TITLE_TAG = "titleTag";
    private static final String TITLE_ID_TAG = "titleIDTag";
    private static final String MESSAGE_TAG = "messageTag";
    private static final String MESSAGE_ID_TAG = "messageIDTag";
    private static final String SHOW_PLAY_TAG = "showPlayTag";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        setTitle(builder);
        setMessage(builder);
        // The arguments come from Builder.build, which always stores this flag.
        boolean showPlayStore = getArguments().getBoolean(SHOW_PLAY_TAG);
        if (showPlayStore) {
            // In this mode the fixed unavailable-location string replaces both the title and the
            // message set above, and the dialog cannot be cancelled by back or outside taps.
            setCancelable(false);
            builder.setTitle(R.string.error_location_unavailable)
                    .setMessage(R.string.error_location_unavailable)
                    .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the system screen where the user can switch location on.
                            Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(viewIntent);
                        }
                    });
        } else {
            builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        }
        return builder.create();
    }

    private void setTitle(AlertDialog.Builder builder) {
        Bundle args = getArguments();
        // The resource ID wins when both keys are present; the builder writes only one of them.
        if (args.containsKey(TITLE_ID_TAG)) {
            builder.setTitle(args.getInt(TITLE_ID_TAG));
        } else if (args.containsKey(TITLE_TAG)) {
            builder.setTitle(args.getString(TITLE_TAG));
        }
    }

    private void setMessage(AlertDialog.Builder builder) {
        Bundle args = getArguments();
        if (args.containsKey(MESSAGE_ID_TAG)) {
            builder.setMessage(args.getInt(MESSAGE_ID_TAG));
        } else if (args.containsKey(MESSAGE_TAG)) {
            builder.setMessage(args.getString(MESSAGE_TAG));
        }
    }

    public static class Builder {
        @StringRes
        int titleID = 0;
        @StringRes
        int messageID = 0;

        String title;
        String message;

        boolean showPlayStore = false;

        public Builder setTitle(@StringRes int titleID) {
            // Setting a resource ID clears the literal title, so the last setter called decides:
            // setTitle("Oops") then setTitle(R.string.close) stores only the ID.
            this.titleID = titleID;
            this.title = null;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            this.titleID = 0;
            return this;
        }

        public Builder setMessage(@StringRes int messageID) {
            this.messageID = messageID;
            this.message = null;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            this.messageID = 0;
            return this;
        }

        private void setTitleForBundle(Bundle bundle) {
            // Writes at most one key; with neither set, no title key is stored and the dialog
            // shows no title.
            if (titleID != 0) {
                bundle.putInt(TITLE_ID_TAG, titleID);
            } else if (title != null) {
                bundle.putString(TITLE_TAG, title);
            }
        }

        private void setMessageForBundle(Bundle bundle) {
            if (messageID != 0) {
                bundle.putInt(MESSAGE_ID_TAG, messageID);
            } else if (message != null) {
                bundle.putString(MESSAGE_TAG, message);
            }
        }

        /**
         * Returns a new fragment on each call, with its arguments attached before it is added
         * anywhere.
         */
        public FareDialogFragment build() {
            Bundle args = new Bundle();
            setTitleForBundle(args);
            setMessageForBundle(args);
            // Always written, so onCreateDialog reads it without checking for the key.
            args.putBoolean(SHOW_PLAY_TAG, showPlayStore);
            FareDialogFragment fdf = new FareDialogFragment();
            fdf.setArguments(args);
            return fdf;
        }
    }
}
