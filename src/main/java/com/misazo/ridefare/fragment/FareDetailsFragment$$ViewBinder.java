/*
 * Looks up the nine views of the fare details layout by id and stores each in the matching field
 * of the target fragment, then clears those fields again on unbind. bind is run by
 * ButterKnife.bind(target, view) from the fragment's onCreateView, so the fields can only be used
 * after that call.
 */
package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class FareDetailsFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.FareDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not of the field's type; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.headerTV, "field 'mHeaderTV'");
    target.mHeaderTV = finder.castView(view, R.id.headerTV, "field 'mHeaderTV'");
    view = finder.findRequiredView(source, R.id.baseFareTV, "field 'mBaseFareTV'");
    target.mBaseFareTV = finder.castView(view, R.id.baseFareTV, "field 'mBaseFareTV'");
    view = finder.findRequiredView(source, R.id.perMinuteTV, "field 'mPerMinuteTV'");
    target.mPerMinuteTV = finder.castView(view, R.id.perMinuteTV, "field 'mPerMinuteTV'");
    view = finder.findRequiredView(source, R.id.perMileTV, "field 'mPerMileTV'");
    target.mPerMileTV = finder.castView(view, R.id.perMileTV, "field 'mPerMileTV'");
    view = finder.findRequiredView(source, R.id.minumumTV, "field 'mMinimumTV'");
    target.mMinimumTV = finder.castView(view, R.id.minumumTV, "field 'mMinimumTV'");
    view = finder.findRequiredView(source, R.id.fareFeeTV, "field 'mFareFeeTV'");
    target.mFareFeeTV = finder.castView(view, R.id.fareFeeTV, "field 'mFareFeeTV'");
    view = finder.findRequiredView(source, R.id.cancellationTV, "field 'mCancellationTV'");
    target.mCancellationTV = finder.castView(view, R.id.cancellationTV, "field 'mCancellationTV'");
    view = finder.findRequiredView(source, R.id.estimateTV, "field 'mEstimateTV'");
    target.mEstimateTV = finder.castView(view, R.id.estimateTV, "field 'mEstimateTV'");
    view = finder.findRequiredView(source, R.id.peakPricingImage, "field 'mPeakImage'");
    target.mPeakImage = finder.castView(view, R.id.peakPricingImage, "field 'mPeakImage'");
  }

  /**
   * Nulls every bound field so the fragment no longer holds views from a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.mHeaderTV = null;
    target.mBaseFareTV = null;
    target.mPerMinuteTV = null;
    target.mPerMileTV = null;
    target.mMinimumTV = null;
    target.mFareFeeTV = null;
    target.mCancellationTV = null;
    target.mEstimateTV = null;
    target.mPeakImage = null;
  }
}
