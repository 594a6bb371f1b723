/*
 * Binds the swipe-to-refresh container and the schedule ExpandableListView into ScheduleFragment's
 * fields, requiring both ids in the layout, and clears both fields on unbind.
 */
package com.misazo.ridefare.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class ScheduleFragment$$ViewBinder<T extends ScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run in the order written; if swipeContainer is missing, bind stops before
    // mScheduleList is assigned.
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeContainer, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scheduleList, "field 'mScheduleList'");
    target.mScheduleList = finder.castView(view, R.id.scheduleList, "field 'mScheduleList'");
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.mScheduleList = null;
  }
}
