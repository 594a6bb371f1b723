/*
 * Connects a FareRequestBanner's fields to views found by id under the given source and wires its
 * cancel button. bind looks up each required view, casts it to the field's type and assigns it.
 * The cancel button's clicks go to onCancelClicked through a debouncing listener. unbind sets the
 * six view fields back to null but leaves the click listener on the button.
 */
package com.misazo.ridefare.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class FareRequestBanner$$ViewBinder<T extends FareRequestBanner> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, reporting the given description, when the id is not found, so every
    // id listed here must exist in the source layout.
    view = finder.findRequiredView(source, R.id.countdownDial, "field 'mCountdownDial'");
    target.mCountdownDial = finder.castView(view, R.id.countdownDial, "field 'mCountdownDial'");
    view = finder.findRequiredView(source, R.id.statusTV, "field 'mStatusTV'");
    target.mStatusTV = finder.castView(view, R.id.statusTV, "field 'mStatusTV'");
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.mainLayout, "field 'mMainLayout'");
    view = finder.findRequiredView(source, R.id.vehicleIV, "field 'mVehicleIV'");
    target.mVehicleIV = finder.castView(view, R.id.vehicleIV, "field 'mVehicleIV'");
    view = finder.findRequiredView(source, R.id.vehicleTV, "field 'mVehicleTV'");
    target.mVehicleTV = finder.castView(view, R.id.vehicleTV, "field 'mVehicleTV'");
    view = finder.findRequiredView(source, R.id.etaTV, "field 'mETATV'");
    target.mETATV = finder.castView(view, R.id.etaTV, "field 'mETATV'");
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onCancelClicked'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls onCancelClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCancelClicked();
      }
    });
  }

  /**
   * The cancel button's listener is not removed here, so it still holds the target after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mCountdownDial = null;
    target.mStatusTV = null;
    target.mMainLayout = null;
    target.mVehicleIV = null;
    target.mVehicleTV = null;
    target.mETATV = null;
  }
}
