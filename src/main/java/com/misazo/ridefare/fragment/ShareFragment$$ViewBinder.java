/*
 * Generated ButterKnife binder for ShareFragment. bind looks up four text views and stores them in
 * the fragment's fields. It also attaches debouncing click listeners that forward Facebook, SMS
 * and email button taps to the matching handlers. unbind clears the four view fields so the
 * fragment keeps no references to a discarded view hierarchy.
 */
package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class ShareFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.ShareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView fails with the quoted description if the id is
    // missing, then castView converts the view to the field's type and fails with that description
    // on a type mismatch.
    view = finder.findRequiredView(source, R.id.headerTV, "field 'mHeaderTV'");
    target.mHeaderTV = finder.castView(view, R.id.headerTV, "field 'mHeaderTV'");
    view = finder.findRequiredView(source, R.id.reasonTwoTV, "field 'mReasonTwoTV'");
    target.mReasonTwoTV = finder.castView(view, R.id.reasonTwoTV, "field 'mReasonTwoTV'");
    view = finder.findRequiredView(source, R.id.reasonOneTV, "field 'mReasonOneTV'");
    target.mReasonOneTV = finder.castView(view, R.id.reasonOneTV, "field 'mReasonOneTV'");
    view = finder.findRequiredView(source, R.id.fareIdTv, "field 'mFareIdTV'");
    target.mFareIdTV = finder.castView(view, R.id.fareIdTv, "field 'mFareIdTV'");
    view = finder.findRequiredView(source, R.id.facebookButton, "method 'onFacebookClicked'");
    // The button views are not stored, only given listeners, so unbind has nothing to clear for
    // them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onFacebookClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.smsButton, "method 'onSmsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSmsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.emailButton, "method 'onEmailClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onEmailClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHeaderTV = null;
    target.mReasonTwoTV = null;
    target.mReasonOneTV = null;
    target.mFareIdTV = null;
  }
}
