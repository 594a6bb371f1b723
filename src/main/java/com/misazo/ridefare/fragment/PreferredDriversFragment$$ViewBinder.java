/*
 * Looks up the fragment's two views by id in the bound source and stores them in its fields, and
 * unbind clears both fields. The quoted field name in each call labels the error raised when a
 * required view is missing.
 */
package com.misazo.ridefare.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class PreferredDriversFragment$$ViewBinder<T extends PreferredDriversFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerDrivers, "field 'recyclerDrivers'");
    target.recyclerDrivers = finder.castView(view, R.id.recyclerDrivers, "field 'recyclerDrivers'");
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeContainer, "field 'swipeRefreshLayout'");
  }

  /**
   * Setting both fields to null drops the fragment's references to views from a layout that is no
   * longer in use.
   */
  @Override public void unbind(T target) {
    target.recyclerDrivers = null;
    target.swipeRefreshLayout = null;
  }
}
