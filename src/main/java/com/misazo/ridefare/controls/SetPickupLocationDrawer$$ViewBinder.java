/*
 * Connects the views of SetPickupLocationDrawer's inflated layout to its fields and click methods
 * through ButterKnife's Finder and ViewBinder interfaces. bind looks up each view by id in source
 * and casts it into the matching target field. For clickable views, bind also attaches a
 * DebouncingOnClickListener that calls the matching method on target. unbind clears the same
 * fields that bind filled. The ids, field names and method names used here must match the @Bind
 * and @OnClick annotations in SetPickupLocationDrawer, because this class writes those fields and
 * calls those methods directly.
 */
package com.misazo.ridefare.controls;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * The type parameter lets one binder serve SetPickupLocationDrawer or any subclass. The fields are
 * assigned from outside the class, so they must stay non-private and in this package.
 */
public class SetPickupLocationDrawer$$ViewBinder<T extends SetPickupLocationDrawer> implements ViewBinder<T> {
  /**
   * source is the view tree to search; the drawer passes its freshly inflated root. Every lookup
   * uses findRequiredView, so a layout that lacks any of these ids fails here instead of leaving a
   * field null for later code to trip over.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and a view that both fills a field and takes a click
    // is set up from the same reference before the local moves on.
    View view;
    // The quoted text names the field for the finder's error message, so it has to be kept in step
    // when a field is renamed.
    view = finder.findRequiredView(source, R.id.standardTV, "field 'standardTV'");
    target.standardTV = finder.castView(view, R.id.standardTV, "field 'standardTV'");
    view = finder.findRequiredView(source, R.id.standardIV, "field 'standardIV'");
    target.standardIV = finder.castView(view, R.id.standardIV, "field 'standardIV'");
    // The id and the field name differ here (tvStandardETA into standardEtaTV), and the same holds
    // for the other ETA texts, so renaming one side alone breaks binding.
    view = finder.findRequiredView(source, R.id.tvStandardETA, "field 'standardEtaTV'");
    target.standardEtaTV = finder.castView(view, R.id.tvStandardETA, "field 'standardEtaTV'");
    view = finder.findRequiredView(source, R.id.suvTV, "field 'suvTV'");
    target.suvTV = finder.castView(view, R.id.suvTV, "field 'suvTV'");
    view = finder.findRequiredView(source, R.id.suvIV, "field 'suvIV'");
    target.suvIV = finder.castView(view, R.id.suvIV, "field 'suvIV'");
    view = finder.findRequiredView(source, R.id.tvSuvETA, "field 'suvEtaTV'");
    target.suvEtaTV = finder.castView(view, R.id.tvSuvETA, "field 'suvEtaTV'");
    view = finder.findRequiredView(source, R.id.premiumTV, "field 'premiumTV'");
    target.premiumTV = finder.castView(view, R.id.premiumTV, "field 'premiumTV'");
    view = finder.findRequiredView(source, R.id.premiumIV, "field 'premiumIV'");
    target.premiumIV = finder.castView(view, R.id.premiumIV, "field 'premiumIV'");
    view = finder.findRequiredView(source, R.id.tvPremiumETA, "field 'premiumEtaTV'");
    target.premiumEtaTV = finder.castView(view, R.id.tvPremiumETA, "field 'premiumEtaTV'");
    view = finder.findRequiredView(source, R.id.premiumSuvTV, "field 'premiumSuvTV'");
    target.premiumSuvTV = finder.castView(view, R.id.premiumSuvTV, "field 'premiumSuvTV'");
    view = finder.findRequiredView(source, R.id.premiumSuvIV, "field 'premiumSuvIV'");
    target.premiumSuvIV = finder.castView(view, R.id.premiumSuvIV, "field 'premiumSuvIV'");
    view = finder.findRequiredView(source, R.id.tvPremiumSuvETA, "field 'premiumSuvEtaTV'");
    target.premiumSuvEtaTV = finder.castView(view, R.id.tvPremiumSuvETA, "field 'premiumSuvEtaTV'");
    view = finder.findRequiredView(source, R.id.minFareTV, "field 'mMinFareTV'");
    target.mMinFareTV = finder.castView(view, R.id.minFareTV, "field 'mMinFareTV'");
    view = finder.findRequiredView(source, R.id.arrowIV, "field 'mArrowIV'");
    target.mArrowIV = finder.castView(view, R.id.arrowIV, "field 'mArrowIV'");
    // The description names both a field and a method because this single view is stored in a
    // field and also gets a click listener.
    view = finder.findRequiredView(source, R.id.setPickupLocationButton, "field 'mSetPickupLocationButton' and method 'onSetPickupLocationClicked'");
    target.mSetPickupLocationButton = finder.castView(view, R.id.setPickupLocationButton, "field 'mSetPickupLocationButton'");
    // The debouncing listener ignores a rapid repeat tap, so one quick double tap does not run
    // onSetPickupLocationClicked twice; the listener forwards to the target method and ignores the
    // clicked view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSetPickupLocationClicked();
      }
    });
    // The request button gets the same treatment: it fills a field, which the drawer enables,
    // disables and hides, and it gets a listener.
    view = finder.findRequiredView(source, R.id.requestFareButton, "field 'mRequestFareButton' and method 'onRequestFareClicked'");
    target.mRequestFareButton = finder.castView(view, R.id.requestFareButton, "field 'mRequestFareButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRequestFareClicked();
      }
    });
    // These layouts and text views are only stored, with no listener, because the drawer toggles
    // their visibility or text itself.
    view = finder.findRequiredView(source, R.id.expandedDrawerWithDest, "field 'mExpandedDrawerWithDestLayout'");
    target.mExpandedDrawerWithDestLayout = finder.castView(view, R.id.expandedDrawerWithDest, "field 'mExpandedDrawerWithDestLayout'");
    view = finder.findRequiredView(source, R.id.mainDrawer, "field 'mMainDrawer'");
    target.mMainDrawer = finder.castView(view, R.id.mainDrawer, "field 'mMainDrawer'");
    view = finder.findRequiredView(source, R.id.expandedDrawer, "field 'mExpandedDrawer'");
    target.mExpandedDrawer = finder.castView(view, R.id.expandedDrawer, "field 'mExpandedDrawer'");
    view = finder.findRequiredView(source, R.id.passengersTV, "field 'mPassengerTV'");
    target.mPassengerTV = finder.castView(view, R.id.passengersTV, "field 'mPassengerTV'");
    view = finder.findRequiredView(source, R.id.cardAndEstimateRow, "field 'mCardAndEstimateRow'");
    target.mCardAndEstimateRow = finder.castView(view, R.id.cardAndEstimateRow, "field 'mCardAndEstimateRow'");
    view = finder.findRequiredView(source, R.id.cardTV, "field 'mCardTV'");
    target.mCardTV = finder.castView(view, R.id.cardTV, "field 'mCardTV'");
    // The four vehicle rows, the details text and the schedule button only get listeners and no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.standardLayout, "method 'onStandardLayoutSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onStandardLayoutSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.premiumLayout, "method 'onPremiumLayoutSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPremiumLayoutSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.suvLayout, "method 'onSuvLayoutSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSuvLayoutSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.premiumSuvLayout, "method 'onPremiumSubSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPremiumSubSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.expandedDrawerDetailsTV, "method 'onSeeFareClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSeeFareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.scheduleButton, "method 'onScheduleClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onScheduleClicked();
      }
    });
  }

  /**
   * unbind nulls exactly the 22 fields that bind assigned, in the same order. It does not remove
   * the click listeners, which stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.standardTV = null;
    target.standardIV = null;
    target.standardEtaTV = null;
    target.suvTV = null;
    target.suvIV = null;
    target.suvEtaTV = null;
    target.premiumTV = null;
    target.premiumIV = null;
    target.premiumEtaTV = null;
    target.premiumSuvTV = null;
    target.premiumSuvIV = null;
    target.premiumSuvEtaTV = null;
    target.mMinFareTV = null;
    target.mArrowIV = null;
    target.mSetPickupLocationButton = null;
    target.mRequestFareButton = null;
    target.mExpandedDrawerWithDestLayout = null;
    target.mMainDrawer = null;
    target.mExpandedDrawer = null;
    target.mPassengerTV = null;
    target.mCardAndEstimateRow = null;
    target.mCardTV = null;
  }
}
