/*
 * Connects a PeakPricingDialogFragment's four price labels to views found by id under the given
 * source, and wires its accept and decline buttons. Each field's view is looked up as required and
 * cast to the field's type. The two buttons are given debouncing click listeners that call
 * onAccept and onDecline. unbind clears only the four text fields and leaves the button listeners
 * in place.
 */
package com.misazo.ridefare.controls;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class PeakPricingDialogFragment$$ViewBinder<T extends PeakPricingDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the given description instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.text_base_fare, "field 'baseFare'");
    target.baseFare = finder.castView(view, R.id.text_base_fare, "field 'baseFare'");
    view = finder.findRequiredView(source, R.id.text_cost_per, "field 'costPer'");
    target.costPer = finder.castView(view, R.id.text_cost_per, "field 'costPer'");
    view = finder.findRequiredView(source, R.id.text_minimum_fare, "field 'minimumFare'");
    target.minimumFare = finder.castView(view, R.id.text_minimum_fare, "field 'minimumFare'");
    view = finder.findRequiredView(source, R.id.peak_pricing_multiplier, "field 'multiplier'");
    target.multiplier = finder.castView(view, R.id.peak_pricing_multiplier, "field 'multiplier'");
    view = finder.findRequiredView(source, R.id.button_accept_fare, "method 'onAccept'");
    // The debouncing listener ignores rapid repeat taps, so accept fires once per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAccept();
      }
    });
    view = finder.findRequiredView(source, R.id.button_decline_fare, "method 'onDecline'");
    // Decline gets its own debouncing listener, separate from the accept button's.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDecline();
      }
    });
  }

  /**
   * The button listeners are left installed; only the text view fields are released.
   */
  @Override public void unbind(T target) {
    target.baseFare = null;
    target.costPer = null;
    target.minimumFare = null;
    target.multiplier = null;
  }
}
