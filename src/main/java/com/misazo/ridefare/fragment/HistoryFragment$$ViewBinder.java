/*
 * Stores the trip list view and the empty-state text view of the history layout in the fragment's
 * fields, and clears both on unbind; findRequiredView throws if either id is missing.
 */
package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class HistoryFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.noTripsTV, "field 'mNoTripsTV'");
    target.mNoTripsTV = finder.castView(view, R.id.noTripsTV, "field 'mNoTripsTV'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mNoTripsTV = null;
  }
}
