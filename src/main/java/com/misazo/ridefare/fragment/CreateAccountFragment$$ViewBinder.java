/*
 * Connects CreateAccountFragment's bound fields and click handlers to the views of an inflated
 * layout. bind must run after the layout exists: it looks up each id through the Finder, casts the
 * view into the matching target field, and attaches debounced click listeners for the photo view
 * and the next button. unbind clears only the four fields and leaves the listeners on the views.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class CreateAccountFragment$$ViewBinder<T extends CreateAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.firstNameET, "field 'firstNameET'");
    target.firstNameET = finder.castView(view, R.id.firstNameET, "field 'firstNameET'");
    view = finder.findRequiredView(source, R.id.lastNameET, "field 'lastNameET'");
    target.lastNameET = finder.castView(view, R.id.lastNameET, "field 'lastNameET'");
    // The layout id fareIdTv backs the mInviteCodeET field, so renaming either side means changing
    // this lookup.
    view = finder.findRequiredView(source, R.id.fareIdTv, "field 'mInviteCodeET'");
    target.mInviteCodeET = finder.castView(view, R.id.fareIdTv, "field 'mInviteCodeET'");
    // One lookup serves both the profileIV field and the photo-picking click handler.
    view = finder.findRequiredView(source, R.id.imageView, "field 'profileIV' and method 'onUserIVClicked'");
    target.profileIV = finder.castView(view, R.id.imageView, "field 'profileIV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onUserIVClicked();
        }
      });
    // The next button has no field; it is looked up only to attach the listener that calls
    // register().
    view = finder.findRequiredView(source, R.id.nextButton, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.register();
        }
      });
  }

  @Override public void unbind(T target) {
    target.firstNameET = null;
    target.lastNameET = null;
    target.mInviteCodeET = null;
    target.profileIV = null;
  }
}
