/*
 * Contract for a row model of ExpandableAdapter: a child adapter, optional color resources and
 * swipe callback, and an expanded flag that the view holder toggles on click.
 */
package com.misazo.sharedcomponents.abstractObjects.expandableAdapter;

import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;

public interface ExpandableHeader {

  AbsAdapter getChildAdapter();

  @Nullable
  @ColorRes
  Integer getSelectedColor();

  @Nullable
  @ColorRes
  Integer getNonSelectedColor();

  @Nullable
  ItemTouchHelper.SimpleCallback getSwipeCallback();

  boolean isExpanded();

  void setExpanded(boolean value);
}
