/*
 * Fills and clears the five view fields of a ScheduleListAdapter.GroupViewHolder for a date header
 * row. bind looks each view up by id and casts it to its field's type, and unbind sets the same
 * fields to null.
 */
package com.misazo.ridefare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class ScheduleListAdapter$GroupViewHolder$$ViewBinder<T extends ScheduleListAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws, naming the field, when the layout lacks the id or holds a different widget
   * type under it. dateTextView is the id behind mDateTV, and rowRoot must be a RelativeLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'mDateTV'");
    target.mDateTV = finder.castView(view, R.id.dateTextView, "field 'mDateTV'");
    view = finder.findRequiredView(source, R.id.newItemsTV, "field 'mNewItemsTV'");
    target.mNewItemsTV = finder.castView(view, R.id.newItemsTV, "field 'mNewItemsTV'");
    view = finder.findRequiredView(source, R.id.rowRoot, "field 'mRowRoot'");
    target.mRowRoot = finder.castView(view, R.id.rowRoot, "field 'mRowRoot'");
    view = finder.findRequiredView(source, R.id.quantityTV, "field 'mQuantityTV'");
    target.mQuantityTV = finder.castView(view, R.id.quantityTV, "field 'mQuantityTV'");
    view = finder.findRequiredView(source, R.id.indicatorIV, "field 'mIndicatorIV'");
    target.mIndicatorIV = finder.castView(view, R.id.indicatorIV, "field 'mIndicatorIV'");
  }

  /**
   * Clears exactly the five fields that bind set, leaving the holder without view references.
   */
  @Override public void unbind(T target) {
    target.mDateTV = null;
    target.mNewItemsTV = null;
    target.mRowRoot = null;
    target.mQuantityTV = null;
    target.mIndicatorIV = null;
  }
}
