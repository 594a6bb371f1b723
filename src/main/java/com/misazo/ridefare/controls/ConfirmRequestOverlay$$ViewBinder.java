/*
 * Wires a ConfirmRequestOverlay to its inflated views. bind looks up each required view by id in
 * source, casts it into the matching target field, and attaches debounced click listeners that
 * forward to the overlay's click methods. unbind clears the six view fields. bind must run before
 * any of those fields or handlers is used. The description strings passed to each lookup only
 * label the field or method in failure messages.
 */
package com.misazo.ridefare.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class ConfirmRequestOverlay$$ViewBinder<T extends ConfirmRequestOverlay> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so an id absent from source makes finder fail during bind
   * rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardTV, "field 'mCardTV'");
    target.mCardTV = finder.castView(view, R.id.cardTV, "field 'mCardTV'");
    view = finder.findRequiredView(source, R.id.cardIV, "field 'mCardIV'");
    target.mCardIV = finder.castView(view, R.id.cardIV, "field 'mCardIV'");
    // A single lookup serves both the field and the click handler, which is why the description
    // names both uses.
    view = finder.findRequiredView(source, R.id.fareEstimateTV, "field 'mFareEstimateTV' and method 'onFareEstimateClicked'");
    target.mFareEstimateTV = finder.castView(view, R.id.fareEstimateTV, "field 'mFareEstimateTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFareEstimateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.promoCodeTV, "field 'mPromoCodeTV' and method 'onPromoCodeClicked'");
    target.mPromoCodeTV = finder.castView(view, R.id.promoCodeTV, "field 'mPromoCodeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPromoCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.pickupTimeTV, "field 'mPickupTimeTV'");
    target.mPickupTimeTV = finder.castView(view, R.id.pickupTimeTV, "field 'mPickupTimeTV'");
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.mainLayout, "field 'mMainLayout'");
    // The request and cancel buttons only get click listeners and are kept in no field, so unbind
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.requestFareButton, "method 'onRequestFareClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRequestFareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onCancelClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mCardTV = null;
    target.mCardIV = null;
    target.mFareEstimateTV = null;
    target.mPromoCodeTV = null;
    target.mPickupTimeTV = null;
    target.mMainLayout = null;
  }
}
