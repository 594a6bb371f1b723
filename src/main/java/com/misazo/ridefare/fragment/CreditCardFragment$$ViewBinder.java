/*
 * Connects a CreditCardFragment's view fields and click handlers to the views found in a layout
 * source. bind looks up each id through the Finder, casts it into the matching fragment field, and
 * for five ids installs a debounced click listener that calls a fragment method. unbind sets the
 * fifteen fields back to null. bind must run before the fragment reads any of these fields, and
 * after unbind they must not be read again.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * The type parameter lets the same binder fill a CreditCardFragment or any subclass of it, since
 * it only reads and writes fields and methods declared there.
 */
public class CreditCardFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.CreditCardFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView throws when an id is absent from the source, so a layout without any of
	 * these views fails here, at bind time, rather than later with a null field; the quoted string
	 * names the field or method in that error message.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for every lookup; each listener captures target, not this
		// variable, so reassigning it does not change earlier listeners.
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
		// This id feeds both a field and a click handler, so the description names both; the cast
		// on the next line names only the field, because only the field has a type to check.
		view = finder.findRequiredView(source, R.id.removeCardButton, "field 'mRemoveCardButton' and method 'onRemoveCardClicked'");
		target.mRemoveCardButton = finder.castView(view, R.id.removeCardButton, "field 'mRemoveCardButton'");
		// DebouncingOnClickListener drops rapid repeat taps, so one burst of taps calls the
		// fragment method once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onRemoveCardClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.scanButton, "field 'mScanButton' and method 'onScanPressed'");
		target.mScanButton = finder.castView(view, R.id.scanButton, "field 'mScanButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onScanPressed();
			}
		});
		view = finder.findRequiredView(source, R.id.stateEditText, "field 'mStateET'");
		target.mStateET = finder.castView(view, R.id.stateEditText, "field 'mStateET'");
		view = finder.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'onContinuePressed'");
		target.continueButton = finder.castView(view, R.id.continueButton, "field 'continueButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onContinuePressed();
			}
		});
		// The cancel button and the security code bubble get click handlers but no field, which is
		// why unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.cancelButton, "method 'onCancelPressed'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCancelPressed();
			}
		});
		view = finder.findRequiredView(source, R.id.securityCodeBubble, "method 'onSecurityBubbleClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onSecurityBubbleClicked();
			}
		});
	}

	/**
	 * Only fields are cleared; the click listeners stay on the views, which still hold the target
	 * fragment through the anonymous classes.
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
		target.continueButton = null;
	}
}
