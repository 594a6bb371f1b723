/*
 * Generated ButterKnife binder for AlertDialogCanceledTripActivity. bind attaches a click listener
 * to the OK button that calls the activity's onOkClicked.
 */
package com.misazo.ridefare.customViews;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * Wires OK. findRequiredView fails binding if the id is absent from the layout.
 */
public class AlertDialogCanceledTripActivity$$ViewBinder<T extends AlertDialogCanceledTripActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.okButton, "method 'onOkClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Debouncing drops repeat taps that arrive before the next frame, so onOkClicked runs only
        // once for a fast double tap.
        @Override public void doClick(View p0) {
          target.onOkClicked();
        }
      });
  }

  /**
   * No fields were bound, so there is nothing to clear.
   */
  @Override public void unbind(T target) {
  }
}
