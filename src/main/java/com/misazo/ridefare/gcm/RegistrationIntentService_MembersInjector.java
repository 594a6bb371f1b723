/*
 * Dagger members injector for RegistrationIntentService, holding the IntentService supertype
 * injector and one provider for each of the two @Inject fields. injectMembers rejects null, runs
 * the supertype injector, then assigns mApiManager and mPrefsManager. The fields are
 * package-private, which lets this same-package class write them directly.
 */
package com.misazo.ridefare.gcm;

import android.app.IntentService;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.web.FarePassengerAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<ApiManager<FarePassengerAPI>> mApiManagerProvider;
  private final Provider<PreferencesManager> mPrefsManagerProvider;

  public RegistrationIntentService_MembersInjector(
      MembersInjector<IntentService> supertypeInjector,
      Provider<ApiManager<FarePassengerAPI>> mApiManagerProvider,
      Provider<PreferencesManager> mPrefsManagerProvider) {
    // These null checks run only with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiManagerProvider != null;
    this.mApiManagerProvider = mApiManagerProvider;
    assert mPrefsManagerProvider != null;
    this.mPrefsManagerProvider = mPrefsManagerProvider;
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The generic Provider type keys this binding to ApiManager of FarePassengerAPI, apart from
    // other ApiManager bindings.
    instance.mApiManager = mApiManagerProvider.get();
    instance.mPrefsManager = mPrefsManagerProvider.get();
  }

  public static MembersInjector<RegistrationIntentService> create(
      MembersInjector<IntentService> supertypeInjector,
      Provider<ApiManager<FarePassengerAPI>> mApiManagerProvider,
      Provider<PreferencesManager> mPrefsManagerProvider) {
    // create only forwards its arguments to the constructor.
    return new RegistrationIntentService_MembersInjector(supertypeInjector, mApiManagerProvider, mPrefsManagerProvider);
  }
}
