package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * Wires Remove and Cancel. findRequiredView fails binding if either id is absent from the layout.
 */
public class RemoveCreditCardFragment$$ViewBinder<T extends RemoveCreditCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.removeButton, "method 'onRemoveClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRemoveClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onCancelClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCancelClicked();
        }
      });
  }

  /**
   * Nothing to clear, since only listeners were set.
   */
  @Override public void unbind(T target) {
  }
}
