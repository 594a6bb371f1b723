/*
 * Fills each view field of a ScheduleListAdapter.ChildViewHolder from a scheduled-trip row, and
 * clears those fields again. bind looks up fifteen views by resource id, one after another, and
 * casts each one to its field's type. unbind sets the same fifteen fields back to null. Neither
 * method keeps state of its own: each acts only on the holder passed in, so one binder can serve
 * any number of rows.
 */
package com.misazo.ridefare.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class ScheduleListAdapter$ChildViewHolder$$ViewBinder<T extends ScheduleListAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when the layout lacks the id, and castView
   * throws the same way when the view is of another type. A layout used with this holder must
   * therefore contain all fifteen ids, each with a matching widget type. Some ids differ from
   * their field names: userImage feeds mDriverIV, timeTV feeds mPickupTimeTV, commentsTV feeds
   * mCommentTV, and driverRatingTV feeds mRatingTV.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userImage, "field 'mDriverIV'");
    target.mDriverIV = finder.castView(view, R.id.userImage, "field 'mDriverIV'");
    view = finder.findRequiredView(source, R.id.driverNameTV, "field 'mDriverNameTV'");
    target.mDriverNameTV = finder.castView(view, R.id.driverNameTV, "field 'mDriverNameTV'");
    view = finder.findRequiredView(source, R.id.timeTV, "field 'mPickupTimeTV'");
    target.mPickupTimeTV = finder.castView(view, R.id.timeTV, "field 'mPickupTimeTV'");
    view = finder.findRequiredView(source, R.id.pickupAddressTV, "field 'mPickupAddressTV'");
    target.mPickupAddressTV = finder.castView(view, R.id.pickupAddressTV, "field 'mPickupAddressTV'");
    view = finder.findRequiredView(source, R.id.commentRow, "field 'mCommentRow'");
    target.mCommentRow = finder.castView(view, R.id.commentRow, "field 'mCommentRow'");
    view = finder.findRequiredView(source, R.id.commentsTV, "field 'mCommentTV'");
    target.mCommentTV = finder.castView(view, R.id.commentsTV, "field 'mCommentTV'");
    view = finder.findRequiredView(source, R.id.dropoffAddressTV, "field 'mDropoffAddressTV'");
    target.mDropoffAddressTV = finder.castView(view, R.id.dropoffAddressTV, "field 'mDropoffAddressTV'");
    // The cancel, SMS and phone views are cast to ImageButton, so a layout that puts another
    // widget type under any of these ids fails here.
    view = finder.findRequiredView(source, R.id.cancelButton, "field 'mCancelButton'");
    target.mCancelButton = finder.castView(view, R.id.cancelButton, "field 'mCancelButton'");
    view = finder.findRequiredView(source, R.id.smsButton, "field 'mSmsButton'");
    target.mSmsButton = finder.castView(view, R.id.smsButton, "field 'mSmsButton'");
    view = finder.findRequiredView(source, R.id.phoneButton, "field 'mPhoneButton'");
    target.mPhoneButton = finder.castView(view, R.id.phoneButton, "field 'mPhoneButton'");
    view = finder.findRequiredView(source, R.id.dropoffRow, "field 'mDropoffRow'");
    target.mDropoffRow = finder.castView(view, R.id.dropoffRow, "field 'mDropoffRow'");
    view = finder.findRequiredView(source, R.id.estimateRow, "field 'mEstimateRow'");
    target.mEstimateRow = finder.castView(view, R.id.estimateRow, "field 'mEstimateRow'");
    view = finder.findRequiredView(source, R.id.estimateTV, "field 'mEstimateTV'");
    target.mEstimateTV = finder.castView(view, R.id.estimateTV, "field 'mEstimateTV'");
    view = finder.findRequiredView(source, R.id.ratingIV, "field 'mRatingIV'");
    target.mRatingIV = finder.castView(view, R.id.ratingIV, "field 'mRatingIV'");
    view = finder.findRequiredView(source, R.id.driverRatingTV, "field 'mRatingTV'");
    target.mRatingTV = finder.castView(view, R.id.driverRatingTV, "field 'mRatingTV'");
  }

  /**
   * Drops the holder's references to the row's views. The fields stay null until bind runs again,
   * so the holder must not be used in between.
   */
  @Override public void unbind(T target) {
    target.mDriverIV = null;
    target.mDriverNameTV = null;
    target.mPickupTimeTV = null;
    target.mPickupAddressTV = null;
    target.mCommentRow = null;
    target.mCommentTV = null;
    target.mDropoffAddressTV = null;
    target.mCancelButton = null;
    target.mSmsButton = null;
    target.mPhoneButton = null;
    target.mDropoffRow = null;
    target.mEstimateRow = null;
    target.mEstimateTV = null;
    target.mRatingIV = null;
    target.mRatingTV = null;
  }
}
