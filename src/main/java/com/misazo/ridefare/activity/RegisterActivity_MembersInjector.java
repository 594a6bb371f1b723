/*
 * Fills the injectable fields of a RegisterActivity. injectMembers first hands the instance to the
 * BaseActivity injector so inherited fields are set, then assigns mPrefsManager from its provider.
 * create is the static factory, and the constructor only stores both collaborators.
 */
package com.misazo.ridefare.activity;

import com.misazo.ridefare.application.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<PreferencesManager> mPrefsManagerProvider;

  public RegisterActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<PreferencesManager> mPrefsManagerProvider) {
    // The assert checks run only when Java assertions are enabled. Otherwise a null argument is
    // stored as is and fails later with a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPrefsManagerProvider != null;
    this.mPrefsManagerProvider = mPrefsManagerProvider;
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPrefsManager = mPrefsManagerProvider.get();
  }

  public static MembersInjector<RegisterActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<PreferencesManager> mPrefsManagerProvider) {
    return new RegisterActivity_MembersInjector(supertypeInjector, mPrefsManagerProvider);
  }
}
