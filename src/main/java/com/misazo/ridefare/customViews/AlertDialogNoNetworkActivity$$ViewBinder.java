/*
 * Connects the retry button of a bound AlertDialogNoNetworkActivity to its onRetryClicked handler
 * when ButterKnife binds the activity's view.
 */
package com.misazo.ridefare.customViews;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * Wires Try again. findRequiredView fails binding if its id is absent from the layout.
 */
public class AlertDialogNoNetworkActivity$$ViewBinder<T extends AlertDialogNoNetworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the handler in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.retryButton, "method 'onRetryClicked'");
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRetryClicked();
        }
      });
  }

  /**
   * Nothing to release, because no view references are stored on the target.
   */
  @Override public void unbind(T target) {
  }
}
