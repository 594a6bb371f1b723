/*
 * An Animation that, on each frame, sets the view's bottom margin by linear interpolation from its
 * margin at construction to the target, then requests layout. The view's layout params must be
 * MarginLayoutParams, or the constructor throws ClassCastException.
 */
package com.misazo.ridefare.application;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view's bottom margin to the given height, leaving that much room below it.
 */
public class ShowAnim extends Animation {
    private final View mView;
    private final int mStartMargin;
    private final int mTargetMargin;

    public ShowAnim(View view, int height) {
        mView = view;
        mStartMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
        mTargetMargin = height;
    }

    /**
     * With a start margin of 0, a target of 200 and interpolatedTime 0.25, the margin becomes
     * (int)(0 + 200 * 0.25) = 50.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ((ViewGroup.MarginLayoutParams) mView.getLayoutParams()).bottomMargin =
                (int) (mStartMargin + (mTargetMargin - mStartMargin) * interpolatedTime);
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Returns true because changing the margin moves the view's bounds.
        return true;
    }
}
