/*
 * Fills a fragment's injected fields: first the fields declared on its base class, through the
 * base class injector, then mMainActivity from its provider. The create factory returns a new
 * injector for the given base class injector and provider.
 */
package com.misazo.ridefare.fragment;

import com.misazo.ridefare.activity.MainActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferredDriversFragment_MembersInjector implements MembersInjector<PreferredDriversFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<MainActivity> mMainActivityProvider;

  public PreferredDriversFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainActivity> mMainActivityProvider) {
    // These asserts run only when assertions are enabled, so without them a null argument is
    // stored and fails later.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mMainActivityProvider != null;
    this.mMainActivityProvider = mMainActivityProvider;
  }

  @Override
  public void injectMembers(PreferredDriversFragment instance) {
    // A null fragment fails at once with a clear message, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mMainActivity = mMainActivityProvider.get();
  }

  public static MembersInjector<PreferredDriversFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainActivity> mMainActivityProvider) {
    return new PreferredDriversFragment_MembersInjector(supertypeInjector, mMainActivityProvider);
  }
}
