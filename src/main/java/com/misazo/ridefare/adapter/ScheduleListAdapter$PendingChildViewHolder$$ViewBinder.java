/*
 * Fills and clears the nine view fields of a ScheduleListAdapter.PendingChildViewHolder, the
 * holder for a trip row that has no driver, rating, phone or SMS views. bind looks each view up by
 * id and casts it, and unbind sets the same nine fields to null. The binder keeps no state between
 * calls.
 */
package com.misazo.ridefare.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class ScheduleListAdapter$PendingChildViewHolder$$ViewBinder<T extends ScheduleListAdapter.PendingChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids overlap those of the full child row, but only the pickup, drop-off, comment, cancel
   * and estimate views are required here. A layout without driver, rating, phone or SMS views
   * therefore still binds. A missing id or a wrong widget type throws, naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timeTV, "field 'mPickupTimeTV'");
    target.mPickupTimeTV = finder.castView(view, R.id.timeTV, "field 'mPickupTimeTV'");
    view = finder.findRequiredView(source, R.id.pickupAddressTV, "field 'mPickupAddressTV'");
    target.mPickupAddressTV = finder.castView(view, R.id.pickupAddressTV, "field 'mPickupAddressTV'");
    view = finder.findRequiredView(source, R.id.dropoffAddressTV, "field 'mDropoffAddressTV'");
    target.mDropoffAddressTV = finder.castView(view, R.id.dropoffAddressTV, "field 'mDropoffAddressTV'");
    view = finder.findRequiredView(source, R.id.commentRow, "field 'mCommentRow'");
    target.mCommentRow = finder.castView(view, R.id.commentRow, "field 'mCommentRow'");
    view = finder.findRequiredView(source, R.id.commentsTV, "field 'mCommentTV'");
    target.mCommentTV = finder.castView(view, R.id.commentsTV, "field 'mCommentTV'");
    view = finder.findRequiredView(source, R.id.cancelButton, "field 'mCancelButton'");
    target.mCancelButton = finder.castView(view, R.id.cancelButton, "field 'mCancelButton'");
    view = finder.findRequiredView(source, R.id.dropoffRow, "field 'mDropoffRow'");
    target.mDropoffRow = finder.castView(view, R.id.dropoffRow, "field 'mDropoffRow'");
    view = finder.findRequiredView(source, R.id.estimateRow, "field 'mEstimateRow'");
    target.mEstimateRow = finder.castView(view, R.id.estimateRow, "field 'mEstimateRow'");
    view = finder.findRequiredView(source, R.id.estimateTV, "field 'mEstimateTV'");
    target.mEstimateTV = finder.castView(view, R.id.estimateTV, "field 'mEstimateTV'");
  }

  /**
   * Nulls the same nine fields that bind filled. The holder must be bound again before use.
   */
  @Override public void unbind(T target) {
    target.mPickupTimeTV = null;
    target.mPickupAddressTV = null;
    target.mDropoffAddressTV = null;
    target.mCommentRow = null;
    target.mCommentTV = null;
    target.mCancelButton = null;
    target.mDropoffRow = null;
    target.mEstimateRow = null;
    target.mEstimateTV = null;
  }
}
