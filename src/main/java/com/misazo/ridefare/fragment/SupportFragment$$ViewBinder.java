/*
 * Generated ButterKnife binder for SupportFragment. bind stores six reason checkboxes, the details
 * text field and the submit button in the fragment's fields. It attaches debouncing click
 * listeners that forward taps to the fragment's handlers, and finally collects the six checkboxes
 * into mReasonCBs. unbind nulls every stored field, including the list, so the fragment keeps no
 * views from a destroyed layout.
 */
package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class SupportFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.SupportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports every binding
    // that depends on it.
    view = finder.findRequiredView(source, R.id.wrongDriverCB, "field 'mWrongDriverCB' and method 'onWrongDriverClicked'");
    target.mWrongDriverCB = finder.castView(view, R.id.wrongDriverCB, "field 'mWrongDriverCB'");
    // The same view found for the field also gets the listener; DebouncingOnClickListener ignores
    // a tap that follows another one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onWrongDriverClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.lostItemCB, "field 'mLostItemCB' and method 'onLostItemClicked'");
    target.mLostItemCB = finder.castView(view, R.id.lostItemCB, "field 'mLostItemCB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onLostItemClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.paymentIssueCB, "field 'mPaymentIssueCB' and method 'onPaymentIssueClicked'");
    target.mPaymentIssueCB = finder.castView(view, R.id.paymentIssueCB, "field 'mPaymentIssueCB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onPaymentIssueClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.driverIssueCB, "field 'mDriverIssueCB' and method 'onDriverIssueClicked'");
    target.mDriverIssueCB = finder.castView(view, R.id.driverIssueCB, "field 'mDriverIssueCB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDriverIssueClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.accidentCB, "field 'mAccidentCB' and method 'onAccidentClicked'");
    target.mAccidentCB = finder.castView(view, R.id.accidentCB, "field 'mAccidentCB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onAccidentClicked();
      }
    });
    // mOtherCB only gets a field here; the click for the other reason is wired on the separate
    // otherRow view below.
    view = finder.findRequiredView(source, R.id.otherCB, "field 'mOtherCB'");
    target.mOtherCB = finder.castView(view, R.id.otherCB, "field 'mOtherCB'");
    view = finder.findRequiredView(source, R.id.moreET, "field 'mMoreET'");
    target.mMoreET = finder.castView(view, R.id.moreET, "field 'mMoreET'");
    // The submit button is stored, so the handlers can enable it, and it also gets its own click
    // listener.
    view = finder.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'onSubmitClicked'");
    target.mSubmitButton = finder.castView(view, R.id.submitButton, "field 'mSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSubmitClicked();
      }
    });
    // otherRow gets no field, only a click listener that routes to onOtherClicked.
    view = finder.findRequiredView(source, R.id.otherRow, "method 'onOtherClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onOtherClicked();
      }
    });
    // The six checkboxes are looked up again, in this order, and listOf builds the list the
    // fragment loops over when clearing selections.
    target.mReasonCBs = ButterKnife.Finder.listOf(
        finder.<android.widget.CheckBox>findRequiredView(source, R.id.wrongDriverCB, "field 'mReasonCBs'"), 
        finder.<android.widget.CheckBox>findRequiredView(source, R.id.lostItemCB, "field 'mReasonCBs'"), 
        finder.<android.widget.CheckBox>findRequiredView(source, R.id.paymentIssueCB, "field 'mReasonCBs'"), 
        finder.<android.widget.CheckBox>findRequiredView(source, R.id.driverIssueCB, "field 'mReasonCBs'"), 
        finder.<android.widget.CheckBox>findRequiredView(source, R.id.accidentCB, "field 'mReasonCBs'"), 
        finder.<android.widget.CheckBox>findRequiredView(source, R.id.otherCB, "field 'mReasonCBs'")
    );
  }

  /**
   * Listeners attached in bind stay on the views; only the fragment's references are dropped.
   */
  @Override public void unbind(T target) {
    target.mWrongDriverCB = null;
    target.mLostItemCB = null;
    target.mPaymentIssueCB = null;
    target.mDriverIssueCB = null;
    target.mAccidentCB = null;
    target.mOtherCB = null;
    target.mMoreET = null;
    target.mSubmitButton = null;
    target.mReasonCBs = null;
  }
}
