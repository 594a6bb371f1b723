/*
 * Wires debounced click listeners on the seeOverviewButton and continueButton views to the
 * fragment's onSeeOverviewClicked and onContinueClicked. No fields are bound, so unbind has
 * nothing to clear.
 */
package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class WelcomeOverlayDialogFragment$$ViewBinder<T extends WelcomeOverlayDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the button id is missing from the layout, the bind fails with an error naming the target
    // method.
    view = finder.findRequiredView(source, R.id.seeOverviewButton, "method 'onSeeOverviewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeOverviewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.continueButton, "method 'onContinueClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
