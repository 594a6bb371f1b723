/*
 * ButterKnife binder for RadarDialog. bind finds the radar view and cancel button in the inflated
 * view, stores them in the dialog's package-private fields, and sends cancel clicks to
 * onCancelClicked; unbind clears both fields.
 */
package com.misazo.ridefare.utils;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;
import com.misazo.ridefare.customViews.RadarView;

public class RadarDialog$$ViewBinder<T extends RadarDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the ID is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.radarView, "field 'radarView'");
    target.radarView = finder.castView(view, R.id.radarView, "field 'radarView'");
    view = finder.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onCancelClicked'");
    target.cancelButton = finder.castView(view, R.id.cancelButton, "field 'cancelButton'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onCancelClicked
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCancelClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.radarView = null;
    target.cancelButton = null;
  }
}
