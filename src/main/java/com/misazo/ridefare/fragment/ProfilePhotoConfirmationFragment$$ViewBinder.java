/*
 * Connects the profile photo confirmation layout to its fragment: bind looks up the image view and
 * stores it in mProfileIV, then attaches debounced click handlers that forward OK and cancel taps
 * to onOkClicked and onCancelClicked. unbind clears only the image field.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class ProfilePhotoConfirmationFragment$$ViewBinder<T extends ProfilePhotoConfirmationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when the layout lacks this id, so
    // a renamed id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.profileIV, "field 'mProfileIV'");
    target.mProfileIV = finder.castView(view, R.id.profileIV, "field 'mProfileIV'");
    view = finder.findRequiredView(source, R.id.okButton, "method 'onOkClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onOkClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onCancelClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onCancelClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mProfileIV = null;
  }
}
