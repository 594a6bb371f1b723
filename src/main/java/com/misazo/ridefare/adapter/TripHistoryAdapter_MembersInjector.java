/*
 * Dagger-generated injector that fills TripHistoryAdapter's @Inject fields. injectMembers first
 * runs the injector for the ArrayAdapter supertype, then sets the distance utility and the circle
 * transform from their providers. The component obtains an instance through create.
 */
package com.misazo.ridefare.adapter;

import android.widget.ArrayAdapter;
import com.misazo.ridefare.entities.HistorySummaryItem;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.DistanceUtility;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripHistoryAdapter_MembersInjector implements MembersInjector<TripHistoryAdapter> {
  private final MembersInjector<ArrayAdapter<HistorySummaryItem>> supertypeInjector;
  private final Provider<DistanceUtility> mDistanceUtilsProvider;
  private final Provider<CircleTransform> mCircleTransformProvider;

  public TripHistoryAdapter_MembersInjector(
      MembersInjector<ArrayAdapter<HistorySummaryItem>> supertypeInjector,
      Provider<DistanceUtility> mDistanceUtilsProvider,
      Provider<CircleTransform> mCircleTransformProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider shows up
    // later, as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDistanceUtilsProvider != null;
    this.mDistanceUtilsProvider = mDistanceUtilsProvider;
    assert mCircleTransformProvider != null;
    this.mCircleTransformProvider = mCircleTransformProvider;
  }

  @Override
  public void injectMembers(TripHistoryAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether adapters share one instance depends on the
    // provider's scope.
    instance.mDistanceUtils = mDistanceUtilsProvider.get();
    instance.mCircleTransform = mCircleTransformProvider.get();
  }

  public static MembersInjector<TripHistoryAdapter> create(
      MembersInjector<ArrayAdapter<HistorySummaryItem>> supertypeInjector,
      Provider<DistanceUtility> mDistanceUtilsProvider,
      Provider<CircleTransform> mCircleTransformProvider) {
    return new TripHistoryAdapter_MembersInjector(supertypeInjector, mDistanceUtilsProvider, mCircleTransformProvider);
  }
}
