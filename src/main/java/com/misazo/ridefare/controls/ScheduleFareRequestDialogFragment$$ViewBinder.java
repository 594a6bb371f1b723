/*
 * Connects the fragment's view fields and click handlers to its inflated layout through
 * ButterKnife. bind runs once per inflated layout. For each id it looks the view up in source,
 * casts it to the field's type and stores it on the target. For the four vehicle layouts and the
 * two buttons it also installs a click listener that calls the matching target method. unbind
 * later nulls the same fields, so the target's fields must be non-private and of types that fit
 * the views found, since they are assigned directly.
 */
package com.misazo.ridefare.controls;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * T is bounded by the fragment type so the field writes and handler calls below compile against
 * its package-visible members, which is why this class must stay in the fragment's package.
 */
public class ScheduleFareRequestDialogFragment$$ViewBinder<T extends ScheduleFareRequestDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception carrying its description string when the id is
   * missing from source, so every view listed here must exist in the layout. castView likewise
   * fails if the view's class does not fit the field. The description strings only end up in those
   * error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timePicker, "field 'mTimePicker'");
    target.mTimePicker = finder.castView(view, R.id.timePicker, "field 'mTimePicker'");
    view = finder.findRequiredView(source, R.id.standardLayout, "field 'standardLayout' and method 'onStandardLayoutSelected'");
    target.standardLayout = finder.castView(view, R.id.standardLayout, "field 'standardLayout'");
    // DebouncingOnClickListener drops clicks that arrive before its re-enable task, posted after
    // the previous click, has run on the main thread, so a quick double tap calls the handler
    // once. Setting a click listener also makes the view clickable, which is why the fragment
    // disables unavailable layouts only after binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStandardLayoutSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.standardTV, "field 'standardTV'");
    target.standardTV = finder.castView(view, R.id.standardTV, "field 'standardTV'");
    view = finder.findRequiredView(source, R.id.standardIV, "field 'standardIV'");
    target.standardIV = finder.castView(view, R.id.standardIV, "field 'standardIV'");
    view = finder.findRequiredView(source, R.id.standardUnavailableTV, "field 'standardUnavailableTV'");
    target.standardUnavailableTV = finder.castView(view, R.id.standardUnavailableTV, "field 'standardUnavailableTV'");
    view = finder.findRequiredView(source, R.id.suvLayout, "field 'suvLayout' and method 'onSuvLayoutSelected'");
    target.suvLayout = finder.castView(view, R.id.suvLayout, "field 'suvLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuvLayoutSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.suvTV, "field 'suvTV'");
    target.suvTV = finder.castView(view, R.id.suvTV, "field 'suvTV'");
    view = finder.findRequiredView(source, R.id.suvIV, "field 'suvIV'");
    target.suvIV = finder.castView(view, R.id.suvIV, "field 'suvIV'");
    view = finder.findRequiredView(source, R.id.suvUnavailableTV, "field 'mSuvUnavailableTV'");
    target.mSuvUnavailableTV = finder.castView(view, R.id.suvUnavailableTV, "field 'mSuvUnavailableTV'");
    view = finder.findRequiredView(source, R.id.premiumLayout, "field 'premiumLayout' and method 'onPremiumLayoutSelected'");
    target.premiumLayout = finder.castView(view, R.id.premiumLayout, "field 'premiumLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPremiumLayoutSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.premiumTV, "field 'premiumTV'");
    target.premiumTV = finder.castView(view, R.id.premiumTV, "field 'premiumTV'");
    view = finder.findRequiredView(source, R.id.premiumIV, "field 'premiumIV'");
    target.premiumIV = finder.castView(view, R.id.premiumIV, "field 'premiumIV'");
    view = finder.findRequiredView(source, R.id.premiumUnavailableTV, "field 'premiumUnavailableTV'");
    target.premiumUnavailableTV = finder.castView(view, R.id.premiumUnavailableTV, "field 'premiumUnavailableTV'");
    view = finder.findRequiredView(source, R.id.premiumSuvLayout, "field 'premiumSuvLayout' and method 'onPremiumSuvLayoutSelected'");
    target.premiumSuvLayout = finder.castView(view, R.id.premiumSuvLayout, "field 'premiumSuvLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPremiumSuvLayoutSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.premiumSuvTV, "field 'premiumSuvTV'");
    target.premiumSuvTV = finder.castView(view, R.id.premiumSuvTV, "field 'premiumSuvTV'");
    view = finder.findRequiredView(source, R.id.premiumSuvIV, "field 'premiumSuvIV'");
    target.premiumSuvIV = finder.castView(view, R.id.premiumSuvIV, "field 'premiumSuvIV'");
    view = finder.findRequiredView(source, R.id.premiumSuvUnavailableTV, "field 'mPremiumSuvUnavailableTV'");
    target.mPremiumSuvUnavailableTV = finder.castView(view, R.id.premiumSuvUnavailableTV, "field 'mPremiumSuvUnavailableTV'");
    view = finder.findRequiredView(source, R.id.commentsET, "field 'mCommentsET'");
    target.mCommentsET = finder.castView(view, R.id.commentsET, "field 'mCommentsET'");
    view = finder.findRequiredView(source, R.id.weekdayPicker, "field 'mWeekdayPicker'");
    target.mWeekdayPicker = finder.castView(view, R.id.weekdayPicker, "field 'mWeekdayPicker'");
    view = finder.findRequiredView(source, R.id.pickupDropoffControl, "field 'mPickupDropoffControl'");
    target.mPickupDropoffControl = finder.castView(view, R.id.pickupDropoffControl, "field 'mPickupDropoffControl'");
    // Schedule and cancel are bound the same way; their handlers read many of the fields above, so
    // they rely on bind having assigned all of them first.
    view = finder.findRequiredView(source, R.id.yesButton, "field 'mYesButton' and method 'onScheduleClicked'");
    target.mYesButton = finder.castView(view, R.id.yesButton, "field 'mYesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.noButton, "field 'mNoButton' and method 'onCancelClicked'");
    target.mNoButton = finder.castView(view, R.id.noButton, "field 'mNoButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  /**
   * Clears the same 22 fields bind assigned, so the fragment stops holding the views once its view
   * is gone; the click listeners stay on the views themselves. Fragment code that may still run
   * afterwards, such as onPickupLocationSet, checks mPickupDropoffControl for null.
   */
  @Override public void unbind(T target) {
    target.mTimePicker = null;
    target.standardLayout = null;
    target.standardTV = null;
    target.standardIV = null;
    target.standardUnavailableTV = null;
    target.suvLayout = null;
    target.suvTV = null;
    target.suvIV = null;
    target.mSuvUnavailableTV = null;
    target.premiumLayout = null;
    target.premiumTV = null;
    target.premiumIV = null;
    target.premiumUnavailableTV = null;
    target.premiumSuvLayout = null;
    target.premiumSuvTV = null;
    target.premiumSuvIV = null;
    target.mPremiumSuvUnavailableTV = null;
    target.mCommentsET = null;
    target.mWeekdayPicker = null;
    target.mPickupDropoffControl = null;
    target.mYesButton = null;
    target.mNoButton = null;
  }
}
