/*
 * Connects the close button in a SecurityCodeFragment's layout to its onCloseClicked handler
 * through ButterKnife's debouncing click listener; findRequiredView fails with the quoted
 * description if the id is absent, and unbind is empty because no view fields are stored.
 */
package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class SecurityCodeFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.SecurityCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.closeButton, "method 'onCloseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCloseClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
