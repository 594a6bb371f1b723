/*
 * Assigns the notification fragment's swipe container, recycler view and empty-state text from
 * views looked up by id, and nulls the same three fields on unbind. Each lookup is required, so a
 * layout lacking any of these ids fails at bind time instead of leaving a null field.
 */
package com.misazo.ridefare.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

// Generated code from Butter Knife. Do not modify!
public class NotificationFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.NotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeContainer, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.noNotificationsTV, "field 'noNotificationsTV'");
    target.noNotificationsTV = finder.castView(view, R.id.noNotificationsTV, "field 'noNotificationsTV'");
  }

  /**
   * Only the fields are cleared; the views themselves and their listeners are not changed.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.noNotificationsTV = null;
  }
}
