/*
 * Binds the title, subtitle and root layout of a referral group row into a
 * ReferralsAdapter.GroupViewHolder by resource id, and clears them on unbind.
 */
package com.misazo.ridefare.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class ReferralsAdapter$GroupViewHolder$$ViewBinder<T extends ReferralsAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required; each is found under source and cast to the field's type, and the quoted
   * name labels the failure when a view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTV, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTV, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.subtitleTV, "field 'subtitleTV'");
    target.subtitleTV = finder.castView(view, R.id.subtitleTV, "field 'subtitleTV'");
    view = finder.findRequiredView(source, R.id.referralRootView, "field 'referralRoot'");
    target.referralRoot = finder.castView(view, R.id.referralRootView, "field 'referralRoot'");
  }

  /**
   * Nulls the same three fields, releasing the row's views.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.subtitleTV = null;
    target.referralRoot = null;
  }
}
