/*
 * Binds the title and body text views of an EngagementNotificationDialog by id from its inflated
 * layout, failing with the quoted description if either is absent, and clears both fields again in
 * unbind.
 */
package com.misazo.ridefare.controls;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class EngagementNotificationDialog$$ViewBinder<T extends EngagementNotificationDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleTV, "field 'titleTV'");
    target.titleTV = (TextView) finder.castView(view, R.id.titleTV, "field 'titleTV'");
    view = (View) finder.findRequiredView(source, R.id.bodyTV, "field 'bodyTV'");
    target.bodyTV = (TextView) finder.castView(view, R.id.bodyTV, "field 'bodyTV'");
  }

  @Override
  public void unbind(T target) {
    target.titleTV = null;
    target.bodyTV = null;
  }
}
