/*
 * Binds the referrals ExpandableListView from the layout into mReferralsList, failing with an
 * exception if the id is absent, and sets the field back to null on unbind.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class ReferralsFragment$$ViewBinder<T extends ReferralsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.referralsList, "field 'mReferralsList'");
    target.mReferralsList = finder.castView(view, R.id.referralsList, "field 'mReferralsList'");
  }

  @Override public void unbind(T target) {
    target.mReferralsList = null;
  }
}
