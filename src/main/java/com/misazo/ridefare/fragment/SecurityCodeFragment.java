/*
 * Shows a cancelable, full-screen dialog built from the security-code layout, whose only wired
 * action is a close button that dismisses it.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;

public class SecurityCodeFragment extends BaseDialogFragment {

    public static final String TAG = "SecurityCodeFragment";

    public static SecurityCodeFragment newInstance() {
        return new SecurityCodeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here in onCreate, before the dialog is created, or the theme is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.FullScreenTransparentDialog);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_security_code, container, false);
        // Binding lets the generated binder attach the close-button listener to this view.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.closeButton)
    protected void onCloseClicked() {
        dismiss();
    }
}
