/*
 * Shows a modal error alert with an optional title and message and a single Close button that
 * dismisses it. Builder collects each text either as a string resource ID or as a literal string,
 * and build() stores the chosen form in the fragment's argument Bundle under the keys below. When
 * the dialog is created, setTitle and setMessage read those arguments back into an
 * AlertDialog.Builder. A fragment must therefore get its arguments from build() before it is
 * shown.
 */
package com.misazo.ridefare.errorHandling;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;

public class ErrorDialogFragment extends DialogFragment {
    /**
     * The keys come in pairs for each text: the ID key holds an int resource and the plain key
     * holds a literal string, and build() writes at most one key of each pair.
     */
    private static final String TITLE_ID_TAG = "titleIDTag";
    private static final String TITLE_TAG = "titleTag";
    private static final String MESSAGE_ID_TAG = "messageIDTag";
    private static final String MESSAGE_TAG = "messageTag";

    /**
     * The texts travel in the arguments rather than in fields, so the framework can restore them
     * when it recreates the fragment.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        setTitle(builder);
        setMessage(builder);

        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        return builder.create();
    }

    /**
     * The resource ID wins if both keys are present; with neither key the dialog simply has no
     * title, and setMessage follows the same rule.
     */
    private void setTitle(AlertDialog.Builder builder) {
        Bundle arguments = getArguments();

        if (arguments.containsKey(TITLE_ID_TAG)) {
            builder.setTitle(arguments.getInt(TITLE_ID_TAG));
        } else if (arguments.containsKey(TITLE_TAG)) {
            builder.setTitle(arguments.getString(TITLE_TAG));
        }
    }

    private void setMessage(AlertDialog.Builder builder) {
        Bundle arguments = getArguments();

        if (arguments.containsKey(MESSAGE_ID_TAG)) {
            builder.setMessage(arguments.getInt(MESSAGE_ID_TAG));
        } else if (arguments.containsKey(MESSAGE_TAG)) {
            builder.setMessage(arguments.getString(MESSAGE_TAG));
        }
    }

    /**
     * Each setter clears the other form of the same text, so the last call wins; an ID of 0 means
     * unset, which matches Android's invalid resource ID.
     */
    public static class Builder {
        int titleID = 0;
        String title;
        int messageID = 0;
        String message;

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

        public ErrorDialogFragment build() {
            Bundle args = new Bundle();

            setTitleForBundle(args);
            setMessageForBundle(args);

            ErrorDialogFragment frag = new ErrorDialogFragment();

            frag.setArguments(args);

            return frag;
        }
    }
}
