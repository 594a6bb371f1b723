/*
 * Lets Dagger inject the SharedPreferences chosen by PassengerApplicationModule; the module
 * decides which preferences file that is, and each get asks it again.
 */
package com.misazo.ridefare.dagger;

import android.content.SharedPreferences;

import dagger.internal.Factory;

/**
 * Wraps provideSharedPreferences. It has no dependencies, so only the module is needed.
 */
public final class PassengerApplicationModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
	private final PassengerApplicationModule module;

	public PassengerApplicationModule_ProvideSharedPreferencesFactory(PassengerApplicationModule module) {
		// Only checked with assertions enabled.
		assert module != null;
		this.module = module;
	}

	public SharedPreferences get() {
		SharedPreferences provided = module.provideSharedPreferences();
		// A null SharedPreferences throws here, so no target receives null from this factory.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<SharedPreferences> create(PassengerApplicationModule module) {
		return new PassengerApplicationModule_ProvideSharedPreferencesFactory(module);
	}
}
