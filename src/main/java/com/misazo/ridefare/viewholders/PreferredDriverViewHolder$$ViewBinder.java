/*
 * Finds the eleven views of a preferred-driver row in the source by resource id and assigns them
 * to the target holder. Each is cast to LinearLayout, ImageView, TextView, ImageButton or Button.
 * unbind nulls the same eleven fields. Each description string names the target field and appears
 * only in the finder's error message.
 */
package com.misazo.ridefare.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class PreferredDriverViewHolder$$ViewBinder<T extends PreferredDriverViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so bind throws if an id is missing or points to a view of another
   * type, instead of leaving a field null. PreferredDriverSearchViewHolder builds a
   * PreferredDriverViewHolder over its own item view, so that layout must also carry all of these
   * ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.driverDetailsLayout, "field 'layoutDriverDetails'");
    target.layoutDriverDetails = (LinearLayout) finder.castView(view, R.id.driverDetailsLayout, "field 'layoutDriverDetails'");
    view = finder.findRequiredView(source, R.id.buttonRow, "field 'layoutButtons'");
    target.layoutButtons = (LinearLayout) finder.castView(view, R.id.buttonRow, "field 'layoutButtons'");
    view = finder.findRequiredView(source, R.id.userImage, "field 'imgUser'");
    target.imgUser = (ImageView) finder.castView(view, R.id.userImage, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.nameTV, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.nameTV, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.imgUserRating, "field 'imgUserRating'");
    target.imgUserRating = (ImageView) finder.castView(view, R.id.imgUserRating, "field 'imgUserRating'");
    view = finder.findRequiredView(source, R.id.txtUserRating, "field 'txtUserRating'");
    target.txtUserRating = (TextView) finder.castView(view, R.id.txtUserRating, "field 'txtUserRating'");
    view = finder.findRequiredView(source, R.id.statusTV, "field 'txtStatus'");
    target.txtStatus = (TextView) finder.castView(view, R.id.statusTV, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.fareIdTv, "field 'txtFareID'");
    target.txtFareID = (TextView) finder.castView(view, R.id.fareIdTv, "field 'txtFareID'");
    view = finder.findRequiredView(source, R.id.scheduleButton, "field 'btnSchedule'");
    // The schedule and delete controls are ImageButtons and the ride control is a plain Button.
    // Each cast must match the widget type declared in the layout, or castView fails.
    target.btnSchedule = (ImageButton) finder.castView(view, R.id.scheduleButton, "field 'btnSchedule'");
    view = finder.findRequiredView(source, R.id.deleteButton, "field 'btnDelete'");
    target.btnDelete = (ImageButton) finder.castView(view, R.id.deleteButton, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.rideButton, "field 'btnRide'");
    target.btnRide = (Button) finder.castView(view, R.id.rideButton, "field 'btnRide'");
  }

  /**
   * Clears every reference set in bind, so the holder no longer keeps the row's views. The holder
   * must not display anything after this unless it is bound again.
   */
  @Override public void unbind(T target) {
    target.layoutDriverDetails = null;
    target.layoutButtons = null;
    target.imgUser = null;
    target.txtName = null;
    target.imgUserRating = null;
    target.txtUserRating = null;
    target.txtStatus = null;
    target.txtFareID = null;
    target.btnSchedule = null;
    target.btnDelete = null;
    target.btnRide = null;
  }
}
