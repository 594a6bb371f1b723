/*
 * Attaches an EnRouteDrawer to its inflated layout. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. It also attaches click
 * listeners that forward taps to the target's handler methods. unbind clears the same view fields
 * again, so bind must run before any of them is used.
 */
package com.misazo.ridefare.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;
import com.misazo.ridefare.customViews.RadarView;

/**
 * Typed to EnRouteDrawer and its subclasses so that target exposes the package-visible fields and
 * handler methods this binder assigns and calls.
 */
public class EnRouteDrawer$$ViewBinder<T extends EnRouteDrawer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView result is used by the castView
    // and listener lines that follow it before it is replaced.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout without this id stops binding here instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.toggleButton, "field 'mToggleButton' and method 'onToggleButtonPressed'");
    target.mToggleButton = (ImageView) finder.castView(view, R.id.toggleButton, "field 'mToggleButton'");
    // The debouncing listener filters rapid repeat taps, so a quick double tap reaches
    // onToggleButtonPressed once; the toggle view is both a stored field and a click target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleButtonPressed();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mainDrawer, "field 'mMainDrawer'");
    target.mMainDrawer = (LinearLayout) finder.castView(view, R.id.mainDrawer, "field 'mMainDrawer'");
    view = (View) finder.findRequiredView(source, R.id.driverNameTV, "field 'mDriverNameTV'");
    target.mDriverNameTV = (TextView) finder.castView(view, R.id.driverNameTV, "field 'mDriverNameTV'");
    view = (View) finder.findRequiredView(source, R.id.driverImage, "field 'mDriverIV'");
    target.mDriverIV = (ImageView) finder.castView(view, R.id.driverImage, "field 'mDriverIV'");
    view = (View) finder.findRequiredView(source, R.id.cardIV, "field 'mCardIV'");
    target.mCardIV = (ImageView) finder.castView(view, R.id.cardIV, "field 'mCardIV'");
    view = (View) finder.findRequiredView(source, R.id.cardTV, "field 'mCardTV'");
    target.mCardTV = (TextView) finder.castView(view, R.id.cardTV, "field 'mCardTV'");
    view = (View) finder.findRequiredView(source, R.id.vehicleTypeTV, "field 'mVehicleTypeTV'");
    target.mVehicleTypeTV = (TextView) finder.castView(view, R.id.vehicleTypeTV, "field 'mVehicleTypeTV'");
    view = (View) finder.findRequiredView(source, R.id.vehicleIV, "field 'mVehicleIV'");
    target.mVehicleIV = (ImageView) finder.castView(view, R.id.vehicleIV, "field 'mVehicleIV'");
    view = (View) finder.findRequiredView(source, R.id.cancelButton, "field 'mCancelButton' and method 'onCancelPressed'");
    target.mCancelButton = (TextView) finder.castView(view, R.id.cancelButton, "field 'mCancelButton'");
    // Like the toggle, the cancel view is stored as a field and also forwards clicks; the target
    // later disables it through that field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPressed();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.vehicleModelTV, "field 'mVehicleModelTV'");
    target.mVehicleModelTV = (TextView) finder.castView(view, R.id.vehicleModelTV, "field 'mVehicleModelTV'");
    view = (View) finder.findRequiredView(source, R.id.licenseTV, "field 'licenseTV'");
    target.licenseTV = (TextView) finder.castView(view, R.id.licenseTV, "field 'licenseTV'");
    view = (View) finder.findRequiredView(source, R.id.timerLabel, "field 'timerLabel'");
    target.timerLabel = (TextView) finder.castView(view, R.id.timerLabel, "field 'timerLabel'");
    view = (View) finder.findRequiredView(source, R.id.radarView, "field 'radarView'");
    target.radarView = (RadarView) finder.castView(view, R.id.radarView, "field 'radarView'");
    // The contact and share buttons are looked up only to attach listeners; no field keeps them,
    // so unbind has nothing of theirs to clear.
    view = (View) finder.findRequiredView(source, R.id.contactButton, "method 'onContactPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactPressed();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shareEtaButton, "method 'onShareEtaPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareEtaPressed();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the thirteen view fields are nulled; the click listeners stay on their views and still
    // reference target.
    target.mToggleButton = null;
    target.mMainDrawer = null;
    target.mDriverNameTV = null;
    target.mDriverIV = null;
    target.mCardIV = null;
    target.mCardTV = null;
    target.mVehicleTypeTV = null;
    target.mVehicleIV = null;
    target.mCancelButton = null;
    target.mVehicleModelTV = null;
    target.licenseTV = null;
    target.timerLabel = null;
    target.radarView = null;
  }
}
