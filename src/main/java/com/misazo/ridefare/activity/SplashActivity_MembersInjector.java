/*
 * Fills the four injected fields of a SplashActivity. injectMembers passes the instance to the
 * FragmentActivity injector first, then sets the preferences, API, push and data managers from
 * their providers, calling get() on each once per injection. create is the static factory, and the
 * constructor only stores the providers.
 */
package com.misazo.ridefare.activity;

import android.support.v4.app.FragmentActivity;

import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.web.FarePassengerAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<PreferencesManager> mPrefsManagerProvider;
  private final Provider<ApiManager<FarePassengerAPI>> mApiManagerProvider;
  private final Provider<PushManager> mPushManagerProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public SplashActivity_MembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<PreferencesManager> mPrefsManagerProvider,
      Provider<ApiManager<FarePassengerAPI>> mApiManagerProvider,
      Provider<PushManager> mPushManagerProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These asserts take effect only with Java assertions enabled. Otherwise a null provider is
    // stored and surfaces as a NullPointerException during injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPrefsManagerProvider != null;
    this.mPrefsManagerProvider = mPrefsManagerProvider;
    assert mApiManagerProvider != null;
    this.mApiManagerProvider = mApiManagerProvider;
    assert mPushManagerProvider != null;
    this.mPushManagerProvider = mPushManagerProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null instance fails here with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so inherited fields are in place before the subclass
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mPrefsManager = mPrefsManagerProvider.get();
    instance.mApiManager = mApiManagerProvider.get();
    instance.mPushManager = mPushManagerProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<PreferencesManager> mPrefsManagerProvider,
      Provider<ApiManager<FarePassengerAPI>> mApiManagerProvider,
      Provider<PushManager> mPushManagerProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new SplashActivity_MembersInjector(supertypeInjector, mPrefsManagerProvider, mApiManagerProvider, mPushManagerProvider, mDataManagerProvider);
  }
}
