/*
 * Shows an alert dialog whose whole content comes from the fragment's arguments bundle, which the
 * nested Builder fills. Title and message may each be a string resource ID or a plain string, and
 * the resource ID wins when both keys are present. A boolean flag picks one of two button setups.
 * The dialog can be cancelled and has a close button, unless the flag is set. Then it cannot be
 * cancelled, and its only button opens the app's store listing. Keeping the values in arguments
 * lets the framework rebuild the dialog from the same bundle.
 */
package com.misazo.dataservice.errorHandling;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;

import com.misazo.dataservice.R;

public class FareDialogFragment extends DialogFragment {
    /**
     * The keys come in pairs. The ID keys hold an int resource, and the plain keys hold a String.
     * The Builder writes at most one key of each pair.
     */
    private static final String TITLE_ID_TAG = "titleIDTag";
    private static final String TITLE_TAG = "titleTag";

    private static final String MESSAGE_ID_TAG = "messageIDTag";
    private static final String MESSAGE_TAG = "messageTag";
    private static final String SHOW_PLAY_TAG = "showPlayTag";

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        setTitle(builder);
        setMessage(builder);

        // Expects a fragment made by Builder.build, which always writes this flag.
        boolean showPlayStore = getArguments().getBoolean(SHOW_PLAY_TAG);

        if (showPlayStore) {
            // With cancelling off, back presses and outside taps do not close the dialog, so the
            // update button is the only way out.
            setCancelable(false);
            builder.setPositiveButton(R.string.update_app, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            final String appPackageName = getContext().getPackageName();
                            // The market URI is tried first. If no activity handles it,
                            // ActivityNotFoundException falls back to the web listing URL for the
                            // same package name.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    });
        } else {
            builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        }
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * The resource ID key is checked before the string key. If neither is present, the dialog has
     * no title.
     */
    private void setTitle(AlertDialog.Builder builder) {
        Bundle args = getArguments();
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
        /**
         * Zero marks "no resource ID". Real resource IDs are nonzero, so setTitleForBundle can
         * tell the two forms apart.
         */
        int titleID = 0;
        String title;

        int messageID = 0;
        String message;

        boolean showPlayStore = false;

        /**
         * Each setter clears the other form of the same field, so the last call wins. For example,
         * setTitle(someRes) followed by setTitle("Oops") leaves titleID 0 and a string title.
         */
        public Builder setTitle(@StringRes int titleID) {
            this.titleID = titleID;
            title = null;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            titleID = 0;
            return this;
        }

        public Builder setMessage(@StringRes int messageID) {
            this.messageID = messageID;
            message = null;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            messageID = 0;
            return this;
        }

        /**
         * Writes at most one key. If neither form was set, nothing is written and the dialog shows
         * no title.
         */
        private void setTitleForBundle(Bundle bundle) {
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

        public Builder showPlayStore(boolean showPlayStore) {
            this.showPlayStore = showPlayStore;
            return this;
        }

        /**
         * Each call creates a new bundle and fragment, so one Builder can make several independent
         * dialogs.
         */
        public FareDialogFragment build() {
            Bundle bundle = new Bundle();
            setTitleForBundle(bundle);
            setMessageForBundle(bundle);
            bundle.putBoolean(SHOW_PLAY_TAG, showPlayStore);

            FareDialogFragment frag = new FareDialogFragment();
            frag.setArguments(bundle);
            return frag;
        }
    }
}
