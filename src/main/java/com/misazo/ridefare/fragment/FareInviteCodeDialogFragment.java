/*
 * Shows a full-screen dialog with a message and two buttons, and reports a default code to a
 * listener when the user continues. The message and button text travel in the arguments bundle and
 * are read back in onCreate. The listener is kept in a static field that newInstance overwrites
 * and that the continue button, the second button and cancel all clear, so it is called at most
 * once per newInstance.
 */
package com.misazo.ridefare.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.misazo.ridefare.R;

/**
 * Fragment displaying the invite code info
 */
public class FareInviteCodeDialogFragment extends DialogFragment {

    public static final String TAG = "FareIDFragment";

    private String mMessage;
    private String mContinueText;

    public interface InviteCodeEnteredListener {
        void onInviteCodeEntered(String inviteCodeResult);
    }

    private static final String MESSAGE_TAG = "messageTag";
    private static final String CONTINUE_TAG = "continueTag";

    /**
     * Static, so it is shared by every instance and is not held in the arguments.
     */
    private static InviteCodeEnteredListener mListener;


    public static FareInviteCodeDialogFragment newInstance(String message, String continueText, InviteCodeEnteredListener listener) {
        mListener = listener;
        Bundle args = new Bundle();
        args.putString(MESSAGE_TAG, message);
        args.putString(CONTINUE_TAG, continueText);
        FareInviteCodeDialogFragment frag = new FareInviteCodeDialogFragment();
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenTransparentDialog);
        mMessage = getArguments().getString(MESSAGE_TAG);
        mContinueText = getArguments().getString(CONTINUE_TAG);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog drops the listener without calling it.
        super.onCancel(dialog);
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invite_code, container, false);
        // Hides the dialog's title bar; requestWindowFeature has to run before the dialog's
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        ((TextView)v.findViewById(R.id.messageTV)).setText(mMessage);
        Button continueButton = (Button) v.findViewById(R.id.continueButton);
        continueButton.setText(mContinueText);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the text of R.string.defaultFareId, not anything the user typed, then
                // clears the listener before dismissing.
                if (mListener != null) {
                    mListener.onInviteCodeEntered(getString(R.string.defaultFareId));
                }
                mListener = null;
                dismiss();
            }
        });
        // This button only dismisses and clears the listener; the listener is not called.
        v.findViewById(R.id.alreadyHaveCodeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener = null;
                dismiss();
            }
        });
        return v;
    }
}
