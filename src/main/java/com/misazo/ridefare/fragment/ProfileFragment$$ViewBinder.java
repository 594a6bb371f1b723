/*
 * Connects ProfileFragment's fields to views in the inflated layout and routes taps to the
 * fragment's handler methods. ButterKnife.bind(this, view) in onCreateView runs bind, and unbind
 * releases the field references. For each id, bind looks the view up and casts it to the field's
 * type. For the photo, home address, work address and save views it also installs a
 * DebouncingOnClickListener that calls the matching fragment method. The save button gets a
 * listener but no field.
 */
package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * Binds the profile views and wires save, photo and address taps. findRequiredView fails binding
 * if any of these ids is absent from the layout.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the binding error reports when the id is missing, naming the
    // field and the method that needed the view.
    view = finder.findRequiredView(source, R.id.profileIV, "field 'mProfileIV' and method 'onPhotoClicked'");
    // castView checks the view against the field's type; a mismatch fails binding with the same
    // description.
    target.mProfileIV = finder.castView(view, R.id.profileIV, "field 'mProfileIV'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onPhotoClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPhotoClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.firstNameET, "field 'mFirstNameET'");
    target.mFirstNameET = finder.castView(view, R.id.firstNameET, "field 'mFirstNameET'");
    view = finder.findRequiredView(source, R.id.emailET, "field 'mEmailET'");
    target.mEmailET = finder.castView(view, R.id.emailET, "field 'mEmailET'");
    view = finder.findRequiredView(source, R.id.phoneET, "field 'mPhoneET'");
    target.mPhoneET = finder.castView(view, R.id.phoneET, "field 'mPhoneET'");
    view = finder.findRequiredView(source, R.id.passwordET, "field 'mPasswordET'");
    target.mPasswordET = finder.castView(view, R.id.passwordET, "field 'mPasswordET'");
    view = finder.findRequiredView(source, R.id.homeAddressTV, "field 'mHomeAddressTV' and method 'onHomeAddressClicked'");
    target.mHomeAddressTV = finder.castView(view, R.id.homeAddressTV, "field 'mHomeAddressTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onHomeAddressClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.workAddressTV, "field 'mWorkAddressTV' and method 'onWorkAddressClicked'");
    target.mWorkAddressTV = finder.castView(view, R.id.workAddressTV, "field 'mWorkAddressTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onWorkAddressClicked();
        }
      });
    // Looked up only to attach the listener; there is no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.saveButton, "method 'onSaveClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSaveClicked();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.mProfileIV = null;
    target.mFirstNameET = null;
    target.mEmailET = null;
    target.mPhoneET = null;
    target.mPasswordET = null;
    target.mHomeAddressTV = null;
    target.mWorkAddressTV = null;
  }
}
