/*
 * Injects ScheduleListAdapter's four dependency fields from Providers. injectMembers throws
 * NullPointerException for a null instance, runs the injector for the BaseExpandableListAdapter
 * supertype first, and then assigns the CircleTransform, DistanceUtility, DataManager and
 * TextUtils fields in that order. The static create method only forwards its five arguments to the
 * constructor.
 */
package com.misazo.ridefare.adapter;

import android.widget.BaseExpandableListAdapter;

import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.DistanceUtility;
import com.misazo.ridefare.utils.TextUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleListAdapter_MembersInjector
    implements MembersInjector<ScheduleListAdapter> {
  /**
   * Handles any members declared on the supertype; it runs before this class's own fields are set.
   */
  private final MembersInjector<BaseExpandableListAdapter> supertypeInjector;
  private final Provider<CircleTransform> mCircleTransformProvider;
  private final Provider<DistanceUtility> mDistanceUtilsProvider;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<TextUtils> mTextUtilsProvider;

  public ScheduleListAdapter_MembersInjector(
      MembersInjector<BaseExpandableListAdapter> supertypeInjector,
      Provider<CircleTransform> mCircleTransformProvider,
      Provider<DistanceUtility> mDistanceUtilsProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<TextUtils> mTextUtilsProvider) {
    // Null arguments are caught here only when assertions are enabled; otherwise they are stored,
    // and a null Provider fails later when injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCircleTransformProvider != null;
    this.mCircleTransformProvider = mCircleTransformProvider;
    assert mDistanceUtilsProvider != null;
    this.mDistanceUtilsProvider = mDistanceUtilsProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mTextUtilsProvider != null;
    this.mTextUtilsProvider = mTextUtilsProvider;
  }

  @Override
  public void injectMembers(ScheduleListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each get() runs once for each injected adapter, so whether adapters share instances depends
    // on how each Provider is bound.
    instance.mCircleTransform = mCircleTransformProvider.get();
    instance.mDistanceUtils = mDistanceUtilsProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mTextUtils = mTextUtilsProvider.get();
  }

  public static MembersInjector<ScheduleListAdapter> create(
      MembersInjector<BaseExpandableListAdapter> supertypeInjector,
      Provider<CircleTransform> mCircleTransformProvider,
      Provider<DistanceUtility> mDistanceUtilsProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<TextUtils> mTextUtilsProvider) {
    return new ScheduleListAdapter_MembersInjector(
        supertypeInjector,
        mCircleTransformProvider,
        mDistanceUtilsProvider,
        mDataManagerProvider,
        mTextUtilsProvider);
  }
}
