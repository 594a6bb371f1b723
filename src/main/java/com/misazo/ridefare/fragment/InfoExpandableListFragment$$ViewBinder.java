/*
 * Stores the expandable help list from the information layout in the fragment's mHelpList field,
 * throwing if the id is missing, and nulls the field on unbind.
 */
package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class InfoExpandableListFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.InfoExpandableListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.helpList, "field 'mHelpList'");
    target.mHelpList = finder.castView(view, R.id.helpList, "field 'mHelpList'");
  }

  @Override public void unbind(T target) {
    target.mHelpList = null;
  }
}
