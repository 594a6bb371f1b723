/*
 * A full-screen dialog that cannot be cancelled and shows one message with a single button that
 * dismisses it. newInstance puts the message and the button text both in fields and in the
 * arguments Bundle. onCreate reads them back from the arguments, and onCreateView writes them into
 * the inflated layout.
 */
package com.misazo.ridefare.controls;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.misazo.ridefare.R;

public class SingleOptionOverlayDialog extends DialogFragment {

    public static final String TAG = "ConfirmationDialogFragment";

    private static final String ARG_TITLE = "title";
    private static final String ARG_CLOSE_TEXT = "closeText";

    private String mTitle;
    private String mCloseText;

    /**
     * Text is also kept in arguments, so it is restored when the fragment is recreated.
     */
    public static SingleOptionOverlayDialog newInstance(String message, String actionTitle) {
        SingleOptionOverlayDialog dialogFragment = new SingleOptionOverlayDialog();
        dialogFragment.mTitle = message;
        dialogFragment.mCloseText = actionTitle;
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, message);
        args.putString(ARG_CLOSE_TEXT, actionTitle);
        dialogFragment.setArguments(args);
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenTransparentDialog);
        // With cancelable false, the back key and outside touches do not dismiss the dialog; only
        // the close button does.
        dialogFragment.setCancelable(false);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, the fields keep whatever was set before, or null, and a null text
        // shows as empty.
        if (args != null) {
            mTitle = args.getString(ARG_TITLE);
            mCloseText = args.getString(ARG_CLOSE_TEXT);
        }
        // This is applied again on every create, so an instance built without newInstance also
        // cannot be cancelled.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_fragment_single_option_overlay, container, false);
        TextView titleTV = (TextView) view.findViewById(R.id.titleTV);
        Button closeButton = (Button) view.findViewById(R.id.closeButton);

        titleTV.setText(mTitle);
        closeButton.setText(mCloseText);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }
}
