/*
 * Generated ButterKnife binder that fills a drawer row holder's three view fields from the
 * inflated row. NavItemViewHolder's constructor reaches it through ButterKnife.bind.
 */
package com.misazo.ridefare.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class NavDrawerListAdapter$NavItemViewHolder$$ViewBinder<T extends NavDrawerListAdapter.NavItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the row, so the row layout must contain
    // all three ids.
    view = finder.findRequiredView(source, R.id.iconIV, "field 'iconIV'");
    // castView casts to the field's declared type and fails with a message naming the field if the
    // view is of another type.
    target.iconIV = finder.castView(view, R.id.iconIV, "field 'iconIV'");
    view = finder.findRequiredView(source, R.id.titleTV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.titleTV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.subtextTV, "field 'subtextTV'");
    target.subtextTV = finder.castView(view, R.id.subtextTV, "field 'subtextTV'");
  }

  /**
   * Drops the three view references.
   */
  @Override public void unbind(T target) {
    target.iconIV = null;
    target.titleTV = null;
    target.subtextTV = null;
  }
}
