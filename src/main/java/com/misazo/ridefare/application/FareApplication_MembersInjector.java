/*
 * Fills the dependency fields of a FareApplication instance for Dagger. The injector keeps one
 * Provider per field plus the injector for the Application supertype. injectMembers runs the
 * supertype step first, then asks each provider for a value, so what gets stored depends on how
 * each provider is scoped. create is a static shortcut for the constructor and takes the same six
 * arguments in the same order.
 */
package com.misazo.ridefare.application;

import android.app.Application;

import com.misazo.ridefare.database.CreditCardRepository;
import com.misazo.ridefare.database.PassengerRepository;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.service.NetworkManager;
import com.misazo.ridefare.web.FarePassengerAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FareApplication_MembersInjector implements MembersInjector<FareApplication> {
  /**
   * Runs first in injectMembers, so any members declared above FareApplication are set before its
   * own fields.
   */
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<CreditCardRepository> mCreditCardRepositoryProvider;
  private final Provider<PassengerRepository> mPassengerRepositoryProvider;
  private final Provider<PreferencesManager> mPrefsManagerProvider;
  private final Provider<ApiManager<FarePassengerAPI>> mApiManagerProvider;
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public FareApplication_MembersInjector(
      MembersInjector<Application> supertypeInjector,
      Provider<CreditCardRepository> mCreditCardRepositoryProvider,
      Provider<PassengerRepository> mPassengerRepositoryProvider,
      Provider<PreferencesManager> mPrefsManagerProvider,
      Provider<ApiManager<FarePassengerAPI>> mApiManagerProvider,
      Provider<NetworkManager> mNetworkManagerProvider) {
    // Every argument must be non-null. The assert statements check this only when assertions are
    // enabled; otherwise a null shows up as a NullPointerException on the first injectMembers
    // call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCreditCardRepositoryProvider != null;
    this.mCreditCardRepositoryProvider = mCreditCardRepositoryProvider;
    assert mPassengerRepositoryProvider != null;
    this.mPassengerRepositoryProvider = mPassengerRepositoryProvider;
    assert mPrefsManagerProvider != null;
    this.mPrefsManagerProvider = mPrefsManagerProvider;
    assert mApiManagerProvider != null;
    this.mApiManagerProvider = mApiManagerProvider;
    assert mNetworkManagerProvider != null;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  @Override
  public void injectMembers(FareApplication instance) {
    // A null instance is rejected with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fields are assigned directly, so these fields of FareApplication must stay visible to
    // this package. Each get() runs once per injection.
    instance.mCreditCardRepository = mCreditCardRepositoryProvider.get();
    instance.mPassengerRepository = mPassengerRepositoryProvider.get();
    instance.mPrefsManager = mPrefsManagerProvider.get();
    instance.mApiManager = mApiManagerProvider.get();
    instance.mNetworkManager = mNetworkManagerProvider.get();
  }

  public static MembersInjector<FareApplication> create(
      MembersInjector<Application> supertypeInjector,
      Provider<CreditCardRepository> mCreditCardRepositoryProvider,
      Provider<PassengerRepository> mPassengerRepositoryProvider,
      Provider<PreferencesManager> mPrefsManagerProvider,
      Provider<ApiManager<FarePassengerAPI>> mApiManagerProvider,
      Provider<NetworkManager> mNetworkManagerProvider) {
    return new FareApplication_MembersInjector(
        supertypeInjector,
        mCreditCardRepositoryProvider,
        mPassengerRepositoryProvider,
        mPrefsManagerProvider,
        mApiManagerProvider,
        mNetworkManagerProvider);
  }
}
