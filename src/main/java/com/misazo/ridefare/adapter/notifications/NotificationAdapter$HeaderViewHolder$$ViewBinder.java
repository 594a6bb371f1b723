/*
 * Generated ButterKnife binder for the notification list's day header holder. bind finds the date
 * text view and the delete button in the inflated row, and HeaderViewHolder's constructor triggers
 * it.
 */
package com.misazo.ridefare.adapter.notifications;

import android.view.View;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class NotificationAdapter$HeaderViewHolder$$ViewBinder<T extends NotificationAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dateTV, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.dateTV, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.deleteButton, "field 'deleteButton'");
    // The delete button is kept as a plain View, so no cast is needed.
    target.deleteButton = view;
  }

  /**
   * Clears both fields so the holder no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.dateTV = null;
    target.deleteButton = null;
  }
}
