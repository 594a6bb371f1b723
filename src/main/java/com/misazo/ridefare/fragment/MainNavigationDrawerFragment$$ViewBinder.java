/*
 * Connects the drawer fragment's annotated fields to views found by id in the given source, and
 * clears them again. bind looks up each required view, casts it into its field, and also hooks the
 * profile header's click to onProfileClicked. unbind nulls the fields that bind set but leaves the
 * click listener on the header view.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

// Generated code from Butter Knife. Do not modify!
public class MainNavigationDrawerFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.MainNavigationDrawerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView is given a description of the field, and of the method where one
   * is bound, for use in the message if the view is missing; castView then converts the found View
   * to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileLayout, "field 'mProfileHeader' and method 'onProfileClicked'");
    target.mProfileHeader = finder.castView(view, R.id.profileLayout, "field 'mProfileHeader'");
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so one tap burst calls onProfileClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onProfileClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.listView, "field 'mDrawerListView'");
    target.mDrawerListView = finder.castView(view, R.id.listView, "field 'mDrawerListView'");
    view = finder.findRequiredView(source, R.id.userImage, "field 'mUserIV'");
    target.mUserIV = finder.castView(view, R.id.userImage, "field 'mUserIV'");
    view = finder.findRequiredView(source, R.id.usernameTV, "field 'mUsernameTV'");
    target.mUsernameTV = finder.castView(view, R.id.usernameTV, "field 'mUsernameTV'");
    view = finder.findRequiredView(source, R.id.userRatingTV, "field 'mUserRatingTV'");
    target.mUserRatingTV = finder.castView(view, R.id.userRatingTV, "field 'mUserRatingTV'");
  }

  /**
   * Nulls exactly the five fields bind assigned, so the fragment keeps no view references after
   * its views are released.
   */
  @Override public void unbind(T target) {
    target.mProfileHeader = null;
    target.mDrawerListView = null;
    target.mUserIV = null;
    target.mUsernameTV = null;
    target.mUserRatingTV = null;
  }
}
