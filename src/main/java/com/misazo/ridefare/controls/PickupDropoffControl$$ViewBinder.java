/*
 * Wires a PickupDropoffControl to the views of its inflated layout. bind looks up each required
 * view by resource id, casts it into the matching field of the target, and attaches a click
 * listener to four of them that calls a method on the target. unbind clears the same ten fields.
 * bind must run before any of the target's methods touch those fields.
 */
package com.misazo.ridefare.controls;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

@SuppressWarnings("all")
public class PickupDropoffControl$$ViewBinder<T extends com.misazo.ridefare.controls.PickupDropoffControl> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description string when the id is
    // absent. A layout missing any of these ids therefore stops binding here instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.pickupSearchBar, "field 'pickupSearchBar' and method 'onPickupLocationClicked'");
    // The field is assigned before the listener is attached, so the click handler can rely on the
    // field being set.
    target.pickupSearchBar = finder.castView(view, R.id.pickupSearchBar, "field 'pickupSearchBar'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the
    // pickup row starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The listener captures the final target, so the click calls back into the same control
        // that was bound.
        target.onPickupLocationClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.pickupLocationTV, "field 'mPickupLocationTV'");
    target.mPickupLocationTV = finder.castView(view, R.id.pickupLocationTV, "field 'mPickupLocationTV'");
    view = finder.findRequiredView(source, R.id.destinationTV, "field 'mDestinationTV'");
    target.mDestinationTV = finder.castView(view, R.id.destinationTV, "field 'mDestinationTV'");
    // The destination row serves both as a bound field and as the click target that starts a
    // destination search.
    view = finder.findRequiredView(source, R.id.destinationLayout, "field 'mDestinationLayout' and method 'onAddDestClicked'");
    target.mDestinationLayout = finder.castView(view, R.id.destinationLayout, "field 'mDestinationLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onAddDestClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.searchPickupIV, "field 'mSearchPickupIV'");
    target.mSearchPickupIV = finder.castView(view, R.id.searchPickupIV, "field 'mSearchPickupIV'");
    view = finder.findRequiredView(source, R.id.searchDestIV, "field 'mSearchDestIV'");
    target.mSearchDestIV = finder.castView(view, R.id.searchDestIV, "field 'mSearchDestIV'");
    view = finder.findRequiredView(source, R.id.greenCircle, "field 'mGreenCircle'");
    target.mGreenCircle = finder.castView(view, R.id.greenCircle, "field 'mGreenCircle'");
    view = finder.findRequiredView(source, R.id.destinationIV, "field 'mDestinationIV'");
    target.mDestinationIV = finder.castView(view, R.id.destinationIV, "field 'mDestinationIV'");
    view = finder.findRequiredView(source, R.id.removeDestButton, "field 'mRemoveDestButton' and method 'onRemoveDestClicked'");
    target.mRemoveDestButton = finder.castView(view, R.id.removeDestButton, "field 'mRemoveDestButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onRemoveDestClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.removePickupButton, "field 'mRemovePickupButton' and method 'onRemovePickupClicked'");
    target.mRemovePickupButton = finder.castView(view, R.id.removePickupButton, "field 'mRemovePickupButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onRemovePickupClicked();
      }
    });
  }

  /**
   * Nulls exactly the ten fields bind assigned; it does not detach the click listeners set on the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.pickupSearchBar = null;
    target.mPickupLocationTV = null;
    target.mDestinationTV = null;
    target.mDestinationLayout = null;
    target.mSearchPickupIV = null;
    target.mSearchDestIV = null;
    target.mGreenCircle = null;
    target.mDestinationIV = null;
    target.mRemoveDestButton = null;
    target.mRemovePickupButton = null;
  }
}
