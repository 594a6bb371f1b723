/*
 * Connects the views of YouHaveArrivedDialogFragment's layout to its fields and routes their
 * events to its handler methods. bind looks up each view by id in source, fails through the Finder
 * when a required view is absent, and casts the view into the matching field. For the buttons and
 * the amount field it also attaches a listener that calls the target's handler. unbind nulls the
 * same fields afterwards, so it only makes sense after a bind on the same target.
 */
package com.misazo.ridefare.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * T is bounded to the fragment so the binder can write its package-private fields and call its
 * handlers directly.
 */
public class YouHaveArrivedDialogFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.YouHaveArrivedDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of each lookup only describes the field and method that depend on the view,
   * so a missing id reports what needed it. The single local view is reused for every lookup, so
   * each listener has to be attached before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yesButton, "field 'mYesButton' and method 'onYesClicked'");
    target.mYesButton = finder.castView(view, R.id.yesButton, "field 'mYesButton'");
    // DebouncingOnClickListener drops clicks that follow too quickly on a handled one, so a rapid
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onYesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.neverButton, "field 'mNoButton' and method 'onNoClicked'");
    target.mNoButton = finder.castView(view, R.id.neverButton, "field 'mNoButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNoClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnOneDollar, "field 'mOneDollarButton' and method 'onOneDollarButtonClicked'");
    target.mOneDollarButton = finder.castView(view, R.id.btnOneDollar, "field 'mOneDollarButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOneDollarButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnTwoDollars, "field 'mTwoDollarButton' and method 'onTwoDollarButtonClicked'");
    target.mTwoDollarButton = finder.castView(view, R.id.btnTwoDollars, "field 'mTwoDollarButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTwoDollarButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnThreeDollars, "field 'mThreeDollarButton' and method 'onThreeDollarButtonClicked'");
    target.mThreeDollarButton = finder.castView(view, R.id.btnThreeDollars, "field 'mThreeDollarButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onThreeDollarButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFiveDollars, "field 'mFiveDollarButton' and method 'onFiveDollarButtonClicked'");
    target.mFiveDollarButton = finder.castView(view, R.id.btnFiveDollars, "field 'mFiveDollarButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFiveDollarButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnTenDollars, "field 'mTenDollarButton' and method 'onTenDollarButtonClicked'");
    target.mTenDollarButton = finder.castView(view, R.id.btnTenDollars, "field 'mTenDollarButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTenDollarButtonClicked();
      }
    });
    // Display-only views get a field but no listener; the fragment sets their content itself.
    view = finder.findRequiredView(source, R.id.dateTV, "field 'mDateTV'");
    target.mDateTV = finder.castView(view, R.id.dateTV, "field 'mDateTV'");
    view = finder.findRequiredView(source, R.id.priceTV, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.priceTV, "field 'mPriceTV'");
    view = finder.findRequiredView(source, R.id.otherAmountET, "field 'mOtherAmountET' and method 'onOtherAmountEntered'");
    target.mOtherAmountET = finder.castView(view, R.id.otherAmountET, "field 'mOtherAmountET'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onOtherAmountEntered(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.rideWithDriverAgainTV, "field 'mRideWithDriverAgainTV'");
    target.mRideWithDriverAgainTV = finder.castView(view, R.id.rideWithDriverAgainTV, "field 'mRideWithDriverAgainTV'");
    view = finder.findRequiredView(source, R.id.driverImage, "field 'mDriverIV'");
    target.mDriverIV = finder.castView(view, R.id.driverImage, "field 'mDriverIV'");
    view = finder.findRequiredView(source, R.id.makePreferredTV, "field 'mMakePreferredTV'");
    target.mMakePreferredTV = finder.castView(view, R.id.makePreferredTV, "field 'mMakePreferredTV'");
    view = finder.findRequiredView(source, R.id.makePreferredButton, "field 'mMakePreferredButton' and method 'onMakePreferredClicked'");
    target.mMakePreferredButton = finder.castView(view, R.id.makePreferredButton, "field 'mMakePreferredButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMakePreferredClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.commentsET, "field 'mCommentsET'");
    target.mCommentsET = finder.castView(view, R.id.commentsET, "field 'mCommentsET'");
    view = finder.findRequiredView(source, R.id.txtTripID, "field 'txtTripID'");
    target.txtTripID = finder.castView(view, R.id.txtTripID, "field 'txtTripID'");
    // The submit button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  /**
   * Clears each of the sixteen bound fields so the fragment keeps no views once its layout is
   * gone. The click and text listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mYesButton = null;
    target.mNoButton = null;
    target.mOneDollarButton = null;
    target.mTwoDollarButton = null;
    target.mThreeDollarButton = null;
    target.mFiveDollarButton = null;
    target.mTenDollarButton = null;
    target.mDateTV = null;
    target.mPriceTV = null;
    target.mOtherAmountET = null;
    target.mRideWithDriverAgainTV = null;
    target.mDriverIV = null;
    target.mMakePreferredTV = null;
    target.mMakePreferredButton = null;
    target.mCommentsET = null;
    target.txtTripID = null;
  }
}
