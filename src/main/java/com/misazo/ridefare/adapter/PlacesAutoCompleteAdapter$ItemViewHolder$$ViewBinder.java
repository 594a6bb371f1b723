/*
 * Fills the name and address views of a PlacesAutoCompleteAdapter.ItemViewHolder from the
 * place_name and place_address ids, failing if either view is absent. On unbind it clears both
 * fields again.
 */
package com.misazo.ridefare.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class PlacesAutoCompleteAdapter$ItemViewHolder$$ViewBinder<T extends PlacesAutoCompleteAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.place_name, "field 'name'");
    target.name = finder.castView(view, R.id.place_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.place_address, "field 'address'");
    target.address = finder.castView(view, R.id.place_address, "field 'address'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.address = null;
  }
}
