/*
 * Fills the injectable fields of a RequestFareFragment. The constructor stores one provider per
 * field plus an injector for the SearchFragment supertype; injectMembers first runs that supertype
 * injector, then assigns each field from its provider. create is a static factory that does the
 * same as the constructor.
 */
package com.misazo.ridefare.fragment;

import android.view.inputmethod.InputMethodManager;

import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.database.AddressRepository;
import com.misazo.ridefare.utils.DistanceUtility;
import com.misazo.ridefare.utils.MarkerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one instance can inject any number of fragments.
 */
public final class RequestFareFragment_MembersInjector implements MembersInjector<RequestFareFragment> {
  private final MembersInjector<SearchFragment> supertypeInjector;
  private final Provider<InputMethodManager> mInputMethodManagerProvider;
  private final Provider<AddressRepository> mAddressRepositoryProvider;
  private final Provider<MarkerHelper> mMarkerHelperProvider;
  private final Provider<DistanceUtility> mDistanceUtilsProvider;
  private final Provider<PreferencesManager> mPrefsManagerProvider;

  public RequestFareFragment_MembersInjector(
      MembersInjector<SearchFragment> supertypeInjector,
      Provider<InputMethodManager> mInputMethodManagerProvider,
      Provider<AddressRepository> mAddressRepositoryProvider,
      Provider<MarkerHelper> mMarkerHelperProvider,
      Provider<DistanceUtility> mDistanceUtilsProvider,
      Provider<PreferencesManager> mPrefsManagerProvider) {  
    // These asserts only check anything when Java assertions are enabled; otherwise a null
    // provider is stored and fails later with a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mInputMethodManagerProvider != null;
    this.mInputMethodManagerProvider = mInputMethodManagerProvider;
    assert mAddressRepositoryProvider != null;
    this.mAddressRepositoryProvider = mAddressRepositoryProvider;
    assert mMarkerHelperProvider != null;
    this.mMarkerHelperProvider = mMarkerHelperProvider;
    assert mDistanceUtilsProvider != null;
    this.mDistanceUtilsProvider = mDistanceUtilsProvider;
    assert mPrefsManagerProvider != null;
    this.mPrefsManagerProvider = mPrefsManagerProvider;
  }

  @Override
  public void injectMembers(RequestFareFragment instance) {
    // A null target fails at once with a clear message instead of somewhere inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each get call asks the provider anew, so whether the fragment receives a shared or a fresh
    // instance depends on how the binding is scoped, not on this class.
    instance.mInputMethodManager = mInputMethodManagerProvider.get();
    instance.mAddressRepository = mAddressRepositoryProvider.get();
    instance.mMarkerHelper = mMarkerHelperProvider.get();
    instance.mDistanceUtils = mDistanceUtilsProvider.get();
    instance.mPrefsManager = mPrefsManagerProvider.get();
  }

  public static MembersInjector<RequestFareFragment> create(
      MembersInjector<SearchFragment> supertypeInjector,
      Provider<InputMethodManager> mInputMethodManagerProvider,
      Provider<AddressRepository> mAddressRepositoryProvider,
      Provider<MarkerHelper> mMarkerHelperProvider,
      Provider<DistanceUtility> mDistanceUtilsProvider,
      Provider<PreferencesManager> mPrefsManagerProvider) {  
      // Behaves exactly like the constructor, including its assertions.
      return new RequestFareFragment_MembersInjector(supertypeInjector, mInputMethodManagerProvider, mAddressRepositoryProvider, mMarkerHelperProvider, mDistanceUtilsProvider, mPrefsManagerProvider);
  }
}
