/*
 * Shows a non-cancelable full-screen welcome dialog with two choices: open SlideShowActivity for
 * an overview, or just continue. Both buttons dismiss the dialog. Back press and outside touch are
 * disabled, so these buttons are how the user closes it.
 */
package com.misazo.ridefare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.SlideShowActivity;

public class WelcomeOverlayDialogFragment extends BaseDialogFragment {

    public static final String TAG = "WelcomeOverlay";

    public static WelcomeOverlayDialogFragment newInstance() {
        return new WelcomeOverlayDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenTransparentDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_welcome_overlay, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.seeOverviewButton)
    void onSeeOverviewClicked() {
        // The activity is started before dismiss, while the fragment is still attached and
        // getContext is available.
        startActivity(new Intent(getContext(), SlideShowActivity.class));
        dismiss();
    }

    @OnClick(R.id.continueButton)
    void onContinueClicked() {
        dismiss();
    }
}
