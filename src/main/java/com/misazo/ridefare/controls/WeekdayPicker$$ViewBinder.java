/*
 * Binds the picker's seven day buttons and seven date labels from an inflated layout into the
 * target's two list fields, and clears both fields on unbind. Each view is looked up with
 * findRequiredView, so a layout missing any of the fourteen ids makes bind fail with a message
 * naming the field. The ids are passed in order 1 to 7, and that order becomes the list index the
 * picker relies on.
 */
package com.misazo.ridefare.controls;

public class WeekdayPicker$$ViewBinder<T extends com.misazo.ridefare.controls.WeekdayPicker> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // List index follows id order, so btnDay1 is index 0; the picker treats index 0 as today and
    // each later index as one more day ahead.
    target.mDayOfWeekButtons = butterknife.ButterKnife.Finder.listOf(
        finder.<android.widget.Button>findRequiredView(source, com.misazo.ridefare.R.id.btnDay1, "field 'mDayOfWeekButtons'"), 
        finder.<android.widget.Button>findRequiredView(source, com.misazo.ridefare.R.id.btnDay2, "field 'mDayOfWeekButtons'"), 
        finder.<android.widget.Button>findRequiredView(source, com.misazo.ridefare.R.id.btnDay3, "field 'mDayOfWeekButtons'"), 
        finder.<android.widget.Button>findRequiredView(source, com.misazo.ridefare.R.id.btnDay4, "field 'mDayOfWeekButtons'"), 
        finder.<android.widget.Button>findRequiredView(source, com.misazo.ridefare.R.id.btnDay5, "field 'mDayOfWeekButtons'"), 
        finder.<android.widget.Button>findRequiredView(source, com.misazo.ridefare.R.id.btnDay6, "field 'mDayOfWeekButtons'"), 
        finder.<android.widget.Button>findRequiredView(source, com.misazo.ridefare.R.id.btnDay7, "field 'mDayOfWeekButtons'"));
    // The date labels use the same index order as the buttons, so label i always shows the date
    // for button i.
    target.mDayOfMonthTextViews = butterknife.ButterKnife.Finder.listOf(
        finder.<android.widget.TextView>findRequiredView(source, com.misazo.ridefare.R.id.tvDay1, "field 'mDayOfMonthTextViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, com.misazo.ridefare.R.id.tvDay2, "field 'mDayOfMonthTextViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, com.misazo.ridefare.R.id.tvDay3, "field 'mDayOfMonthTextViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, com.misazo.ridefare.R.id.tvDay4, "field 'mDayOfMonthTextViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, com.misazo.ridefare.R.id.tvDay5, "field 'mDayOfMonthTextViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, com.misazo.ridefare.R.id.tvDay6, "field 'mDayOfMonthTextViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, com.misazo.ridefare.R.id.tvDay7, "field 'mDayOfMonthTextViews'"));
  }

  /**
   * After unbind both lists are null, so the picker's methods that walk these lists must not run
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mDayOfWeekButtons = null;
    target.mDayOfMonthTextViews = null;
  }
}
