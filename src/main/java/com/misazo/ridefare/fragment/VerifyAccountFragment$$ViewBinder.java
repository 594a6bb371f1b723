/*
 * Binds a VerifyAccountFragment to its layout. It stores the passwordET view in mPasswordET and
 * wires debounced clicks on the cancel and submit buttons to onCancelClicked and onSubmitClicked.
 * unbind clears only the password field, since the buttons are held by no field.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class VerifyAccountFragment$$ViewBinder<T extends VerifyAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If passwordET is absent from the layout, the bind fails with an error naming mPasswordET.
    view = finder.findRequiredView(source, R.id.passwordET, "field 'mPasswordET'");
    target.mPasswordET = finder.castView(view, R.id.passwordET, "field 'mPasswordET'");
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onCancelClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPasswordET = null;
  }
}
