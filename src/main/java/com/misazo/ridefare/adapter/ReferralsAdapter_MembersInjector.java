/*
 * Injects ReferralsAdapter's mCircleTransform. injectMembers rejects a null instance, runs the
 * supertype's injector and then takes a CircleTransform from its Provider; create builds the
 * injector from the same two arguments.
 */
package com.misazo.ridefare.adapter;

import android.widget.BaseExpandableListAdapter;

import com.misazo.ridefare.utils.CircleTransform;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferralsAdapter_MembersInjector implements MembersInjector<ReferralsAdapter> {
  private final MembersInjector<BaseExpandableListAdapter> supertypeInjector;
  private final Provider<CircleTransform> mCircleTransformProvider;

  public ReferralsAdapter_MembersInjector(
      MembersInjector<BaseExpandableListAdapter> supertypeInjector,
      Provider<CircleTransform> mCircleTransformProvider) {
    // These asserts only check when assertions are enabled at run time; otherwise a null argument
    // is stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCircleTransformProvider != null;
    this.mCircleTransformProvider = mCircleTransformProvider;
  }

  @Override
  public void injectMembers(ReferralsAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called once for each injected adapter, so whether adapters share one
    // CircleTransform depends on the Provider.
    instance.mCircleTransform = mCircleTransformProvider.get();
  }

  public static MembersInjector<ReferralsAdapter> create(
      MembersInjector<BaseExpandableListAdapter> supertypeInjector,
      Provider<CircleTransform> mCircleTransformProvider) {
    return new ReferralsAdapter_MembersInjector(supertypeInjector, mCircleTransformProvider);
  }
}
