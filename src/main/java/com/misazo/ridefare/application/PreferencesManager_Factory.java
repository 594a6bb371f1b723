/*
 * Dagger factory that builds a PreferencesManager from a SharedPreferences provider and a Gson
 * provider.
 */
package com.misazo.ridefare.application;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesManager_Factory implements Factory<PreferencesManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<Gson> gsonProvider;

  public PreferencesManager_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    // Both providers must be non-null. The asserts check this only when assertions are enabled.
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Builds a new PreferencesManager on every call and asks both providers for values each time.
   * Any sharing of a single instance must come from outside this class.
   */
  @Override
  public PreferencesManager get() {
    return new PreferencesManager(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static Factory<PreferencesManager> create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new PreferencesManager_Factory(sharedPreferencesProvider, gsonProvider);
  }
}
