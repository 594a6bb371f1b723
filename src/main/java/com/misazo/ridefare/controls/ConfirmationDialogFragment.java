/*
 * Shows a full-screen, non-cancelable yes/no confirmation dialog. Its title, button labels,
 * optional subtext and listener are set in newInstance and read in onCreateView. Either button
 * calls its listener method, if a listener is set, and then dismisses the dialog. An empty no
 * label hides that button, leaving a single-button notice. showAllowingStateLoss adds the dialog
 * with a commit that tolerates saved state.
 */
package com.misazo.ridefare.controls;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.misazo.ridefare.R;

public class ConfirmationDialogFragment extends DialogFragment{
    public static final String TAG = "ConfirmationDialogFragment";

    private ConfirmationListener mListener;
    private String mTitle;
    private String mYesText;
    private String mNoText;
    private String mSubtext;

    /**
     * The values live in plain fields rather than an arguments bundle; setRetainInstance(true)
     * keeps this instance, and with it those fields and the listener, across configuration
     * changes.
     */
    public static ConfirmationDialogFragment newInstance(String title, String yesText, String noText, String subtext, ConfirmationListener listener){
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();

        fragment.mTitle = title;
        fragment.mYesText = yesText;
        fragment.mNoText = noText;
        fragment.mListener = listener;
        fragment.mSubtext = subtext;

        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenTransparentDialog);
        fragment.setCancelable(false);
        fragment.setRetainInstance(true);

        return fragment;
    }

    /**
     * The subtext is passed as null, so onCreateView leaves subtextTV with its layout text.
     */
    public static ConfirmationDialogFragment newInstance(String title, String yesText, String noText,  ConfirmationListener listener){
        return ConfirmationDialogFragment.newInstance(title, yesText, noText, null, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Being non-cancelable means the back key and outside touches cannot dismiss the dialog;
        // only the two buttons close it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_confirmation_overlay, container, false);
        TextView titleTV = (TextView)v.findViewById(R.id.titleTV);
        Button yesButton = (Button)v.findViewById(R.id.yesButton);
        Button noButton = (Button)v.findViewById(R.id.noButton);

        if (mSubtext != null){
            ((TextView)v.findViewById(R.id.subtextTV)).setText(mSubtext);
        }

        titleTV.setText(mTitle);
        yesButton.setText(mYesText);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still attached.
                if(mListener != null) {
                    mListener.onYesPressed();
                }

                dismiss();
            }
        });

        noButton.setText(mNoText);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onNoPressed();
                }

                dismiss();
            }
        });
        // A null or empty mNoText, such as "", sets the button to GONE; any other text shows it.
        noButton.setVisibility(TextUtils.isEmpty(mNoText) ? View.GONE : View.VISIBLE);

        return v;
    }

    /**
     * commitAllowingStateLoss avoids an exception when showing after state is saved, but the add
     * can be lost if that state is later restored.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag){
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
