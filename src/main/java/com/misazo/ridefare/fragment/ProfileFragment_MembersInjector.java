/*
 * Fills ProfileFragment's injected fields from Dagger providers. injectMembers first runs the
 * SearchFragment injector so the superclass fields are set, then takes one value from each
 * provider. The constructor checks its arguments only with assert, so the checks run only when
 * assertions are enabled, while a null fragment always throws. create builds the same object as
 * the constructor.
 */
package com.misazo.ridefare.fragment;

import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.database.PassengerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final MembersInjector<SearchFragment> supertypeInjector;
  private final Provider<PreferencesManager> mPrefsManagerProvider;
  private final Provider<PassengerRepository> mPassengerRepositoryProvider;

  public ProfileFragment_MembersInjector(
      MembersInjector<SearchFragment> supertypeInjector,
      Provider<PreferencesManager> mPrefsManagerProvider,
      Provider<PassengerRepository> mPassengerRepositoryProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPrefsManagerProvider != null;
    this.mPrefsManagerProvider = mPrefsManagerProvider;
    assert mPassengerRepositoryProvider != null;
    this.mPassengerRepositoryProvider = mPassengerRepositoryProvider;
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get again, so whether two fragments share one PreferencesManager
    // depends on the provider's scope.
    instance.mPrefsManager = mPrefsManagerProvider.get();
    instance.mPassengerRepository = mPassengerRepositoryProvider.get();
  }

  public static MembersInjector<ProfileFragment> create(
      MembersInjector<SearchFragment> supertypeInjector,
      Provider<PreferencesManager> mPrefsManagerProvider,
      Provider<PassengerRepository> mPassengerRepositoryProvider) {
    return new ProfileFragment_MembersInjector(supertypeInjector, mPrefsManagerProvider, mPassengerRepositoryProvider);
  }
}
