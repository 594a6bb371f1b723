/*
 * Looks up each view the driver search row needs in the source by resource id and stores it on the
 * target holder's fields. Every field except the driver result row is cast to its widget type.
 * unbind clears the same seven fields. Strings such as "field 'btnSearch'" name the target field
 * and are used only in the finder's error message when a view is missing or has the wrong type.
 */
package com.misazo.ridefare.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class PreferredDriverSearchViewHolder$$ViewBinder<T extends PreferredDriverSearchViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null, so binding fails on any layout that lacks
   * one of these seven ids. layoutDriver stays a plain View and needs no cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.driverSearchResultRow, "field 'layoutDriver'");
    target.layoutDriver = view;
    view = finder.findRequiredView(source, R.id.addPreferredDriverButton, "field 'btnAddPreferredDriver'");
    target.btnAddPreferredDriver = (Button) finder.castView(view, R.id.addPreferredDriverButton, "field 'btnAddPreferredDriver'");
    view = finder.findRequiredView(source, R.id.addNewDriverLayout, "field 'layouterAddNewDriver'");
    target.layouterAddNewDriver = (LinearLayout) finder.castView(view, R.id.addNewDriverLayout, "field 'layouterAddNewDriver'");
    view = finder.findRequiredView(source, R.id.enterFareIdET, "field 'editFareID'");
    target.editFareID = (EditText) finder.castView(view, R.id.enterFareIdET, "field 'editFareID'");
    view = finder.findRequiredView(source, R.id.searchButton, "field 'btnSearch'");
    target.btnSearch = (Button) finder.castView(view, R.id.searchButton, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.addDriverButton, "field 'btnAddDriver'");
    target.btnAddDriver = (Button) finder.castView(view, R.id.addDriverButton, "field 'btnAddDriver'");
    view = finder.findRequiredView(source, R.id.cancelButton, "field 'btnCancel'");
    target.btnCancel = (Button) finder.castView(view, R.id.cancelButton, "field 'btnCancel'");
  }

  /**
   * Drops every reference set in bind. After this the fields are null, and any listener that still
   * touches them would throw.
   */
  @Override public void unbind(T target) {
    target.layoutDriver = null;
    target.btnAddPreferredDriver = null;
    target.layouterAddNewDriver = null;
    target.editFareID = null;
    target.btnSearch = null;
    target.btnAddDriver = null;
    target.btnCancel = null;
  }
}
