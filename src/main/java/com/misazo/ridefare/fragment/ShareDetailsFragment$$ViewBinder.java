package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * Binds the Fare ID text and wires Share. findRequiredView fails binding if either id is absent
 * from the layout.
 */
public class ShareDetailsFragment$$ViewBinder<T extends ShareDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fareIdTv, "field 'mFareIdTV'");
    target.mFareIdTV = finder.castView(view, R.id.fareIdTv, "field 'mFareIdTV'");
    view = finder.findRequiredView(source, R.id.shareButton, "method 'onShareClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShareClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mFareIdTV = null;
  }
}
