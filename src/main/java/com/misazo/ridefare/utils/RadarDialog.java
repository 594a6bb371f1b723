/*
 * Dialog fragment showing an animated RadarView with a cancel button. onCreateView inflates the
 * layout, binds the fields and sets the radar fill colour. The animation starts in
 * onActivityCreated, after the view exists. Cancel clicks only go to a listener registered through
 * setCancelClickedListener; this class never dismisses itself.
 */
package com.misazo.ridefare.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.customViews.RadarView;

/**
 * Non-cancelable dialog which displays an animated radar with a cancel button
 */
public class RadarDialog extends DialogFragment {

    @Bind(R.id.radarView)
    RadarView radarView;

    @Bind(R.id.cancelButton)
    Button cancelButton;

    /**
     * May stay null, in which case cancel clicks do nothing.
     */
    private View.OnClickListener onClickListener;

    public static RadarDialog initialize(){
        return new RadarDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the FareDialog style; setStyle must run before the
        // dialog is created, so it goes in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FareDialog);
        // Back presses and outside touches do not close the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.radar_popup_layout, container, false);
        // Binding must come first, because radarView is null until ButterKnife fills it.
        ButterKnife.bind(this, view);
        radarView.setFillColor(
                new ResourceUtility().getColor(getContext(), R.color.radar_fill_color));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        radarView.startAnimation();
    }

    public void setCancelClickedListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @OnClick(R.id.cancelButton)
    void onCancelClicked() {
        if (onClickListener != null) {
            // The cancel button is passed as the clicked view.
            onClickListener.onClick(cancelButton);
        }
    }
}
