/*
 * Shows a non-cancelable, indeterminate spinner dialog whose title and message come from fragment
 * arguments. The nested Builder records a string resource ID or a literal string for each. For
 * each item the last setter call wins, and build() writes only that choice into the argument
 * Bundle. onCreateDialog reads the keys back and prefers the ID key when both could apply.
 * dismissProgressByTag finds a shown instance by its fragment tag and dismisses it.
 */
package com.misazo.ridefare.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

@SuppressWarnings("UnusedDeclaration")
public class ProgressDialogFragment extends DialogFragment {

    /**
     * Argument keys: the two ID keys hold int resource IDs and the other two hold literal strings.
     */
    private static final String TITLE_TAG = "titleTag";
    private static final String MESSAGE_TAG = "messageTag";
    private static final String TITLE_ID_TAG = "titleIDTag";
    private static final String MESSAGE_ID_TAG = "messageIDTag";

    public static void dismissProgressByTag(FragmentManager fragmentManager, String tag) {
        // If no fragment has this tag, the lookup gives null and nothing happens. A fragment of
        // another type under the tag would fail this cast.
        ProgressDialogFragment dialogFragment =
                (ProgressDialogFragment) fragmentManager.findFragmentByTag(tag);

        if (dialogFragment != null) {
            // Unlike dismiss(), dismissAllowingStateLoss does not throw when the host's state is
            // already saved.
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog, so code must close it, for
        // example with dismissProgressByTag.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), getTheme());
        setTitle(progressDialog);
        setMessage(progressDialog);

        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        return progressDialog;
    }

    private void setTitle(ProgressDialog dialog) {
        // Assumes arguments were set, as build() always does. A fragment created directly has null
        // arguments and would fail here.
        Bundle args = getArguments();
        if (args.containsKey(TITLE_ID_TAG)) {
            // ProgressDialog.setTitle resolves the resource ID itself, while the message ID below
            // is turned into text with getString first.
            dialog.setTitle(args.getInt(TITLE_ID_TAG));
        } else if (args.containsKey(TITLE_TAG)) {
            dialog.setTitle(args.getString(TITLE_TAG));
        }

    }

    private void setMessage(ProgressDialog dialog) {
        Bundle args = getArguments();
        if (args.containsKey(MESSAGE_ID_TAG)) {
            String message = getString(args.getInt(MESSAGE_ID_TAG));
            dialog.setMessage(message);
        } else if (args.containsKey(MESSAGE_TAG)) {
            dialog.setMessage(args.getString(MESSAGE_TAG));
        }
    }

    public static class Builder {

        /**
         * Boxed Integer, so null means no resource ID was given.
         */
        private Integer titleID;
        private String title;
        private Integer messageID;
        private String message;

        public Builder setTitle(@StringRes int id) {
            // Each setter clears the other form, so at most one of ID or text is kept for the
            // title and likewise for the message.
            titleID = id;
            title = null;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            titleID = null;
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            messageID = id;
            message = null;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            messageID = null;
            return this;
        }

        public ProgressDialogFragment build() {
            Bundle bundle = new Bundle();

            addTitleToBundle(bundle);
            addMessageToBundle(bundle);

            ProgressDialogFragment fragment = new ProgressDialogFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private void addTitleToBundle(Bundle bundle) {
            // If neither form was set, no key is written and the dialog shows no title.
            if (titleID != null)
                bundle.putInt(TITLE_ID_TAG, titleID);
            else if (title != null)
                bundle.putString(TITLE_TAG, title);
        }

        private void addMessageToBundle(Bundle bundle) {
            // Same rule as the title: the ID wins, and an unset message leaves the dialog without
            // one.
            if (messageID != null)
                bundle.putInt(MESSAGE_ID_TAG, messageID);
            else if (message != null)
                bundle.putString(MESSAGE_TAG, message);
        }
    }
}
