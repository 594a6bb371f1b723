/*
 * Connects an EditCreditCard fragment to the views of its inflated layout. bind looks up fifteen
 * views by resource id, casts each to the declared type of its field, and stores them on the
 * target. It also attaches click listeners that call the target's remove, cancel and continue
 * handlers. unbind later clears those fields, so the fragment holds no view references once its
 * views are gone.
 */
package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * The type parameter accepts subclasses of EditCreditCard, so the same binder fills the inherited
 * package-visible fields of any subclass.
 */
public class EditCreditCard$$ViewBinder<T extends EditCreditCard> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one: if any id is missing from the source view tree, ButterKnife
   * throws and names the field or method in the description string. Binding therefore fails on the
   * first absent view instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardMonthSpinner, "field 'mCardMonthSpinner'");
    target.mCardMonthSpinner = finder.castView(view, R.id.cardMonthSpinner, "field 'mCardMonthSpinner'");
    view = finder.findRequiredView(source, R.id.cardYearSpinner, "field 'mCardYearSpinner'");
    target.mCardYearSpinner = finder.castView(view, R.id.cardYearSpinner, "field 'mCardYearSpinner'");
    view = finder.findRequiredView(source, R.id.countrySpinner, "field 'mCountrySpinner'");
    target.mCountrySpinner = finder.castView(view, R.id.countrySpinner, "field 'mCountrySpinner'");
    view = finder.findRequiredView(source, R.id.stateSpinner, "field 'mStateSpinner'");
    target.mStateSpinner = finder.castView(view, R.id.stateSpinner, "field 'mStateSpinner'");
    view = finder.findRequiredView(source, R.id.cardNumberET, "field 'mCardNumberET'");
    target.mCardNumberET = finder.castView(view, R.id.cardNumberET, "field 'mCardNumberET'");
    view = finder.findRequiredView(source, R.id.cityET, "field 'mCityET'");
    target.mCityET = finder.castView(view, R.id.cityET, "field 'mCityET'");
    view = finder.findRequiredView(source, R.id.cardHolderNameET, "field 'mCardHolderNameET'");
    target.mCardHolderNameET = finder.castView(view, R.id.cardHolderNameET, "field 'mCardHolderNameET'");
    view = finder.findRequiredView(source, R.id.securityCodeET, "field 'mSecurityCodeET'");
    target.mSecurityCodeET = finder.castView(view, R.id.securityCodeET, "field 'mSecurityCodeET'");
    view = finder.findRequiredView(source, R.id.billingAddress1ET, "field 'mBillingAddressOneET'");
    target.mBillingAddressOneET = finder.castView(view, R.id.billingAddress1ET, "field 'mBillingAddressOneET'");
    view = finder.findRequiredView(source, R.id.billingAddress2ET, "field 'mBillingAddressTwoET'");
    target.mBillingAddressTwoET = finder.castView(view, R.id.billingAddress2ET, "field 'mBillingAddressTwoET'");
    view = finder.findRequiredView(source, R.id.postalCodeET, "field 'mPostalCodeET'");
    target.mPostalCodeET = finder.castView(view, R.id.postalCodeET, "field 'mPostalCodeET'");
    // The remove button is looked up once and used for both a field and a click handler, which is
    // why its description string names both.
    view = finder.findRequiredView(source, R.id.removeCardButton, "field 'mRemoveCardButton' and method 'onRemoveCardClicked'");
    target.mRemoveCardButton = finder.castView(view, R.id.removeCardButton, "field 'mRemoveCardButton'");
    // DebouncingOnClickListener drops rapid repeat clicks. A double tap therefore reaches
    // onRemoveCardClicked only once and opens a single confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRemoveCardClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.scanButton, "field 'mScanButton'");
    target.mScanButton = finder.castView(view, R.id.scanButton, "field 'mScanButton'");
    view = finder.findRequiredView(source, R.id.stateEditText, "field 'mStateET'");
    target.mStateET = finder.castView(view, R.id.stateEditText, "field 'mStateET'");
    view = finder.findRequiredView(source, R.id.layoutSecurityCode, "field 'layoutSecurityCode'");
    target.layoutSecurityCode = finder.castView(view, R.id.layoutSecurityCode, "field 'layoutSecurityCode'");
    // The cancel and continue buttons get click handlers but no fields, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onCancelPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCancelPressed();
      }
    });
    // Debouncing here stops a double tap on continue from sending two update requests.
    view = finder.findRequiredView(source, R.id.continueButton, "method 'onContinuePressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onContinuePressed();
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields that bind assigned, in the same order. Any field added to
   * bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mCardMonthSpinner = null;
    target.mCardYearSpinner = null;
    target.mCountrySpinner = null;
    target.mStateSpinner = null;
    target.mCardNumberET = null;
    target.mCityET = null;
    target.mCardHolderNameET = null;
    target.mSecurityCodeET = null;
    target.mBillingAddressOneET = null;
    target.mBillingAddressTwoET = null;
    target.mPostalCodeET = null;
    target.mRemoveCardButton = null;
    target.mScanButton = null;
    target.mStateET = null;
    target.layoutSecurityCode = null;
  }
}
