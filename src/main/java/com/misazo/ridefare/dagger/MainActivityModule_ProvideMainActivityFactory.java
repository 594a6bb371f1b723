/*
 * Supplies the MainActivity held by MainActivityModule to Dagger; each get calls
 * provideMainActivity again and keeps no copy here.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.activity.MainActivity;

import dagger.internal.Factory;

/**
 * Wraps provideMainActivity. It has no dependencies, so only the module is needed.
 */
public final class MainActivityModule_ProvideMainActivityFactory implements Factory<MainActivity> {
	private final MainActivityModule module;

	public MainActivityModule_ProvideMainActivityFactory(MainActivityModule module) {
		// Checked only with assertions enabled.
		assert module != null;
		this.module = module;
	}

	public MainActivity get() {
		MainActivity provided = module.provideMainActivity();
		// If the module returns null, injection stops here with NullPointerException instead of
		// injecting null.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<MainActivity> create(MainActivityModule module) {
		return new MainActivityModule_ProvideMainActivityFactory(module);
	}
}
