/*
 * Supplies a LoadingDialogManager to Dagger by calling the module each time get runs; whether
 * callers share one instance depends on the module and component, not on this class.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.activity.LoadingDialogManager;

import dagger.internal.Factory;

/**
 * Wraps provideLoadingDialogManager. It has no dependencies, so only the module is needed.
 */
public final class ActivityModule_ProvideLoadingDialogManagerFactory implements Factory<LoadingDialogManager> {
	private final ActivityModule module;

	public ActivityModule_ProvideLoadingDialogManagerFactory(ActivityModule module) {
		// Skipped unless assertions are enabled.
		assert module != null;
		this.module = module;
	}

	public LoadingDialogManager get() {
		LoadingDialogManager provided = module.provideLoadingDialogManager();
		// Null results throw instead of being injected.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<LoadingDialogManager> create(ActivityModule module) {
		return new ActivityModule_ProvideLoadingDialogManagerFactory(module);
	}
}
