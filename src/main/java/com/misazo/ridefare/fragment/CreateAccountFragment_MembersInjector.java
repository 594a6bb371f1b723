/*
 * Injects CreateAccountFragment's dependencies. injectMembers first runs the BaseFragment injector
 * so the inherited fields are filled, then sets mPrefsManager from its provider on every call.
 * create is the static factory that builds the injector from the two dependencies.
 */
package com.misazo.ridefare.fragment;

import com.misazo.ridefare.application.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountFragment_MembersInjector implements MembersInjector<CreateAccountFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<PreferencesManager> mPrefsManagerProvider;

  public CreateAccountFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<PreferencesManager> mPrefsManagerProvider) {
    // These checks run only when assertions are enabled, so otherwise null arguments are stored as
    // given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPrefsManagerProvider != null;
    this.mPrefsManagerProvider = mPrefsManagerProvider;
  }

  @Override
  public void injectMembers(CreateAccountFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype is injected first, so the base fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mPrefsManager = mPrefsManagerProvider.get();
  }

  public static MembersInjector<CreateAccountFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<PreferencesManager> mPrefsManagerProvider) {  
      return new CreateAccountFragment_MembersInjector(supertypeInjector, mPrefsManagerProvider);
  }
}
