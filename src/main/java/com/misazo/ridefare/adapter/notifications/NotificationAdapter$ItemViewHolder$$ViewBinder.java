/*
 * Generated ButterKnife binder for a notification row holder. bind finds the title and body views
 * by id and casts them to the holder's TextView fields.
 */
package com.misazo.ridefare.adapter.notifications;

import android.view.View;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class NotificationAdapter$ItemViewHolder$$ViewBinder<T extends NotificationAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the inflated row lacks either id, so binding fails when the
    // holder is created rather than when it is first filled.
    view = finder.findRequiredView(source, R.id.titleTV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.titleTV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.bodyTV, "field 'bodyTV'");
    target.bodyTV = finder.castView(view, R.id.bodyTV, "field 'bodyTV'");
  }

  /**
   * Clears both fields so the holder no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.titleTV = null;
    target.bodyTV = null;
  }
}
