/*
 * Looks up PlacesAutoCompleteActivity's five view fields by resource id in the source, casts them
 * and assigns them. It also sends clicks on the back-arrow and clear buttons to the activity's
 * onBackArrowClick and onClear; unbind nulls the same fields.
 */
package com.misazo.ridefare.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

// Generated code from Butter Knife. Do not modify!
public class PlacesAutoCompleteActivity$$ViewBinder<T extends com.misazo.ridefare.activity.PlacesAutoCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.autocomplete_list, "field 'autoCompleteRecyclerView'");
    target.autoCompleteRecyclerView = finder.castView(view, R.id.autocomplete_list, "field 'autoCompleteRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.search_layout, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.back_arrow_button, "field 'backArrow' and method 'onBackArrowClick'");
    target.backArrow = finder.castView(view, R.id.back_arrow_button, "field 'backArrow'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset
    // after the first, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_button, "field 'clear' and method 'onClear'");
    target.clear = finder.castView(view, R.id.clear_button, "field 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClear();
      }
    });
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_edittext, "field 'searchEditText'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.autoCompleteRecyclerView = null;
    target.cardView = null;
    target.backArrow = null;
    target.clear = null;
    target.searchEditText = null;
  }
}
