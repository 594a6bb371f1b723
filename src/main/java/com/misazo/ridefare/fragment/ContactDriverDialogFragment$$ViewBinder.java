/*
 * Wires a ContactDriverDialogFragment to its layout. bind stores the phone number text view in the
 * target's field and attaches debounced listeners that forward the phone, SMS and cancel buttons
 * to the fragment's handlers. unbind clears the text view reference. Each lookup throws if the id
 * is not found in the layout.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class ContactDriverDialogFragment$$ViewBinder<T extends ContactDriverDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneNumberTV, "field 'mPhoneNumberTV'");
    target.mPhoneNumberTV = finder.castView(view, R.id.phoneNumberTV, "field 'mPhoneNumberTV'");
    view = finder.findRequiredView(source, R.id.phoneButton, "method 'onPhoneButtonPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhoneButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.smsButton, "method 'onSmsButtonPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSmsButtonPressed();
      }
    });
    // The cancelButton id is routed to onSubmitPressed, which in the fragment only dismisses the
    // dialog.
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onSubmitPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitPressed();
      }
    });
  }

  /**
   * The listeners set in bind are left on their views; only the field is cleared.
   */
  @Override public void unbind(T target) {
    target.mPhoneNumberTV = null;
  }
}
