/*
 * Generated ButterKnife binder for SlideShowActivity. bind finds the views in source, assigns the
 * pager to the activity's package-private field and attaches the click handler, and unbind clears
 * the field.
 */
package com.misazo.ridefare.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * Binds the pager and wires Close. findRequiredView fails binding if either id is absent from the
 * layout.
 */
public class SlideShowActivity$$ViewBinder<T extends SlideShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.closeButton, "method 'onCloseClicked'");
    // DebouncingOnClickListener ignores repeat taps that arrive before the next frame, so a fast
    // double tap calls onCloseClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCloseClicked();
        }
      });
  }

  /**
   * Only the pager reference is cleared here; the listener stays on the close button view.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
