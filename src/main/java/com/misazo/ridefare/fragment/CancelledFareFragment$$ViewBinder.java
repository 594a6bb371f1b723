/*
 * Wires a CancelledFareFragment to its inflated layout. bind looks up each required view by id,
 * casts it into the target's field and attaches debounced click listeners that forward to the
 * target's handlers. unbind clears the field references afterwards. findRequiredView throws when
 * an id is not found, so the layout must contain every id used here. The six checkbox ids are
 * looked up twice, once for the single fields and once for the mReasonCBs list, so both refer to
 * the same widgets.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

public class CancelledFareFragment$$ViewBinder<T extends CancelledFareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method being bound and appears in the exception
    // message if the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.driverRequestedCancelCB, "field 'mDriverRequestedCancelCB'");
    // castView converts the view to the field's CheckBox type, so a view of the wrong class fails
    // here during binding rather than later in a click handler.
    target.mDriverRequestedCancelCB = finder.castView(view, R.id.driverRequestedCancelCB, "field 'mDriverRequestedCancelCB'");
    view = finder.findRequiredView(source, R.id.driverNoShowedCB, "field 'mDriverNoShowedCB'");
    target.mDriverNoShowedCB = finder.castView(view, R.id.driverNoShowedCB, "field 'mDriverNoShowedCB'");
    view = finder.findRequiredView(source, R.id.choseWrongFareTypeCB, "field 'mChoseWrongTypeCB'");
    target.mChoseWrongTypeCB = finder.castView(view, R.id.choseWrongFareTypeCB, "field 'mChoseWrongTypeCB'");
    view = finder.findRequiredView(source, R.id.wantDifferentDriverCB, "field 'mWantDifferentDriverCB'");
    target.mWantDifferentDriverCB = finder.castView(view, R.id.wantDifferentDriverCB, "field 'mWantDifferentDriverCB'");
    view = finder.findRequiredView(source, R.id.plansChangedCB, "field 'mPlansChangedCB'");
    target.mPlansChangedCB = finder.castView(view, R.id.plansChangedCB, "field 'mPlansChangedCB'");
    view = finder.findRequiredView(source, R.id.otherCB, "field 'mOtherCB'");
    target.mOtherCB = finder.castView(view, R.id.otherCB, "field 'mOtherCB'");
    view = finder.findRequiredView(source, R.id.moreET, "field 'mMoreET'");
    target.mMoreET = finder.castView(view, R.id.moreET, "field 'mMoreET'");
    // Clicks are taken on the row views, not on the checkboxes themselves; target is final so the
    // anonymous listener can call the handler on it.
    view = finder.findRequiredView(source, R.id.driverRequestedCancelRow, "method 'onDriverRequestedClicked'");
    // DebouncingOnClickListener ignores further clicks until the current one's re-enable runs on
    // the main thread, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDriverRequestedClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.driverNoShowedRow, "method 'onDriverNoShowedClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDriverNoShowedClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.choseWrongFareTypeRow, "method 'onWrongTypeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWrongTypeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.wantDifferentDriverRow, "method 'onWantDifferentDriverClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWantDifferentDriverClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.plansChangedRow, "method 'onPlansChangedClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlansChangedClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.otherRow, "method 'onOtherClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOtherClicked();
      }
    });
    // The submit and nevermind buttons forward to onSubmitClicked and onCancelPressed.
    view = finder.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.nevermindButton, "method 'onCancelPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelPressed();
      }
    });
    // The list keeps the order of the ids given; the fragment's row handlers loop over it to
    // uncheck every reason before checking one.
    target.mReasonCBs = ButterKnife.Finder.listOf(
        finder.<CheckBox>findRequiredView(source, R.id.driverRequestedCancelCB, "field 'mReasonCBs'"), 
        finder.<CheckBox>findRequiredView(source, R.id.driverNoShowedCB, "field 'mReasonCBs'"), 
        finder.<CheckBox>findRequiredView(source, R.id.choseWrongFareTypeCB, "field 'mReasonCBs'"), 
        finder.<CheckBox>findRequiredView(source, R.id.wantDifferentDriverCB, "field 'mReasonCBs'"), 
        finder.<CheckBox>findRequiredView(source, R.id.plansChangedCB, "field 'mReasonCBs'"), 
        finder.<CheckBox>findRequiredView(source, R.id.otherCB, "field 'mReasonCBs'"));
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mDriverRequestedCancelCB = null;
    target.mDriverNoShowedCB = null;
    target.mChoseWrongTypeCB = null;
    target.mWantDifferentDriverCB = null;
    target.mPlansChangedCB = null;
    target.mOtherCB = null;
    target.mMoreET = null;
    target.mReasonCBs = null;
  }
}
