package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

/**
 * Binds the version text. findRequiredView fails binding if the id is absent from the layout.
 */
public class VersionFragment$$ViewBinder<T extends VersionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.versionTV, "field 'mVersionTV'");
    target.mVersionTV = finder.castView(view, R.id.versionTV, "field 'mVersionTV'");
  }

  @Override public void unbind(T target) {
    target.mVersionTV = null;
  }
}
