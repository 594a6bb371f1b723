/*
 * Connects a TripAcceptedDialogFragment to its inflated layout. bind looks up each required view
 * by resource id in source, casts it to the field's type and stores it on the target. It then
 * attaches a debounced click listener to the OK button that calls onOkClicked. unbind clears the
 * eight view fields so the fragment stops holding views once they are gone; the click listener
 * stays on the button view.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class TripAcceptedDialogFragment$$ViewBinder<T extends TripAcceptedDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id userIV fills the field driverIV. The quoted text only names that field in the
    // error raised when a required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.userIV, "field 'driverIV'");
    target.driverIV = finder.castView(view, R.id.userIV, "field 'driverIV'");
    view = finder.findRequiredView(source, R.id.fareIdTv, "field 'fareIdTV'");
    target.fareIdTV = finder.castView(view, R.id.fareIdTv, "field 'fareIdTV'");
    view = finder.findRequiredView(source, R.id.classTV, "field 'classTV'");
    target.classTV = finder.castView(view, R.id.classTV, "field 'classTV'");
    view = finder.findRequiredView(source, R.id.etaTV, "field 'etaTV'");
    target.etaTV = finder.castView(view, R.id.etaTV, "field 'etaTV'");
    view = finder.findRequiredView(source, R.id.carIV, "field 'carIV'");
    target.carIV = finder.castView(view, R.id.carIV, "field 'carIV'");
    view = finder.findRequiredView(source, R.id.makeTV, "field 'makeTV'");
    target.makeTV = finder.castView(view, R.id.makeTV, "field 'makeTV'");
    view = finder.findRequiredView(source, R.id.modelTV, "field 'modelTV'");
    target.modelTV = finder.castView(view, R.id.modelTV, "field 'modelTV'");
    view = finder.findRequiredView(source, R.id.licenseTV, "field 'licenseTV'");
    target.licenseTV = finder.castView(view, R.id.licenseTV, "field 'licenseTV'");
    view = finder.findRequiredView(source, R.id.okButton, "method 'onOkClicked'");
    // DebouncingOnClickListener drops repeat clicks fired in quick succession, so a double tap
    // runs onOkClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.driverIV = null;
    target.fareIdTV = null;
    target.classTV = null;
    target.etaTV = null;
    target.carIV = null;
    target.makeTV = null;
    target.modelTV = null;
    target.licenseTV = null;
  }
}
