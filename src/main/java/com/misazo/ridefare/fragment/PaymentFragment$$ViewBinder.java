/*
 * Attaches a PaymentFragment to its inflated views. bind looks up each required view by ID in
 * source, casts it into the matching field of the target, and hooks listeners that forward a
 * checkbox change and three clicks to the target's methods. unbind clears only the seven fields
 * that bind filled, and the listeners stay on the views. The fields are null until bind runs, so
 * the target must not touch them before that.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class PaymentFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.PaymentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string only names which field or method needed the view, for the error raised
   * when a required ID is missing from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardsLinearLayout, "field 'mCardsList'");
    target.mCardsList = finder.castView(view, R.id.cardsLinearLayout, "field 'mCardsList'");
    view = finder.findRequiredView(source, R.id.autoApplyTV, "field 'mAutoApplyTV'");
    target.mAutoApplyTV = finder.castView(view, R.id.autoApplyTV, "field 'mAutoApplyTV'");
    view = finder.findRequiredView(source, R.id.autoApplyCB, "field 'mAutoApplyCB' and method 'onAutoApplyChecked'");
    target.mAutoApplyCB = finder.castView(view, R.id.autoApplyCB, "field 'mAutoApplyCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onAutoApplyChecked(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.creditsTV, "field 'mCreditsTV'");
    target.mCreditsTV = finder.castView(view, R.id.creditsTV, "field 'mCreditsTV'");
    view = finder.findRequiredView(source, R.id.promoCodeET, "field 'mPromoCodeET'");
    target.mPromoCodeET = finder.castView(view, R.id.promoCodeET, "field 'mPromoCodeET'");
    view = finder.findRequiredView(source, R.id.applyButton, "field 'mApplyButton' and method 'onClickApply'");
    target.mApplyButton = finder.castView(view, R.id.applyButton, "field 'mApplyButton'");
    // The debouncing listener ignores repeat clicks that arrive in the same brief window, so a
    // fast double tap calls onClickApply only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickApply();
        }
      });
    view = finder.findRequiredView(source, R.id.cancelButton, "field 'mCancelButton' and method 'onClickCancel'");
    target.mCancelButton = finder.castView(view, R.id.cancelButton, "field 'mCancelButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCancel();
        }
      });
    // This view gets no field, only a click handler, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.newCreditCardRow, "method 'onNewCreditCardRowClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNewCreditCardRowClicked();
        }
      });
  }

  /**
   * Only the fields are nulled here, and the listeners set in bind still point at the target.
   */
  @Override public void unbind(T target) {
    target.mCardsList = null;
    target.mAutoApplyTV = null;
    target.mAutoApplyCB = null;
    target.mCreditsTV = null;
    target.mPromoCodeET = null;
    target.mApplyButton = null;
    target.mCancelButton = null;
  }
}
