/*
 * Serves the FragmentManager from ActivityModule to Dagger, calling the module on every get rather
 * than storing the result.
 */
package com.misazo.ridefare.dagger;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;

/**
 * Wraps provideFragmentManager. It has no dependencies, so only the module is needed.
 */
public final class ActivityModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
	private final ActivityModule module;

	public ActivityModule_ProvideFragmentManagerFactory(ActivityModule module) {
		// With assertions disabled this check is skipped, and a null module then fails in get
		// instead.
		assert module != null;
		this.module = module;
	}

	public FragmentManager get() {
		FragmentManager provided = module.provideFragmentManager();
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * Same as calling the constructor.
	 */
	public static Factory<FragmentManager> create(ActivityModule module) {
		return new ActivityModule_ProvideFragmentManagerFactory(module);
	}
}
