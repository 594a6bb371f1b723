/*
 * Binds the three views of a referral child row into a ReferralsAdapter.ChildViewHolder by
 * resource id, and clears those holder fields again on unbind.
 */
package com.misazo.ridefare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class ReferralsAdapter$ChildViewHolder$$ViewBinder<T extends ReferralsAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is found under source and cast to its field's type; the quoted field name labels the
   * failure if a required view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvClientName, "field 'ClientNameTextView'");
    target.ClientNameTextView = finder.castView(view, R.id.tvClientName, "field 'ClientNameTextView'");
    view = finder.findRequiredView(source, R.id.tvNetworkUsage, "field 'NetUsageTextView'");
    target.NetUsageTextView = finder.castView(view, R.id.tvNetworkUsage, "field 'NetUsageTextView'");
    view = finder.findRequiredView(source, R.id.ivClientPicture, "field 'IconImageView'");
    target.IconImageView = finder.castView(view, R.id.ivClientPicture, "field 'IconImageView'");
  }

  /**
   * Nulls the same three fields, releasing the row's views.
   */
  @Override public void unbind(T target) {
    target.ClientNameTextView = null;
    target.NetUsageTextView = null;
    target.IconImageView = null;
  }
}
