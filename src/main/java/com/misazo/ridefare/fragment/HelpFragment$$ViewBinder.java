/*
 * Routes clicks on the help screen's rows to the fragment's handler methods, one listener per id.
 * bind runs from ButterKnife.bind in HelpFragment.onCreateView, and from then on each click calls
 * straight into the fragment.
 */
package com.misazo.ridefare.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;

/**
 * Wires seven click targets to handler methods. Each id must exist in the layout or bind throws.
 */
public class HelpFragment$$ViewBinder<T extends com.misazo.ridefare.fragment.HelpFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener captures it and keeps calling that same
   * fragment for as long as the view lives.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submitIssueTV, "method 'onSubmitIssueClicked'");
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // has run the reset it posts after a click, so a quick double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSubmitIssueClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.informationTV, "method 'onInformationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onInformationClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.legalTV, "method 'onLegalClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLegalClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.reportIssueTV, "method 'onReportIssueClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onReportIssueClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.helpTopicsTV, "method 'onHelpTopicsClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onHelpTopicsClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.appOverviewTV, "method 'onAppOverviewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAppOverviewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.versionTV, "method 'onVersionClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onVersionClicked();
        }
      });
  }

  /**
   * Nothing to clear here: no fields of the target were set, and the listeners stay on the views.
   */
  @Override public void unbind(T target) {
  }
}
