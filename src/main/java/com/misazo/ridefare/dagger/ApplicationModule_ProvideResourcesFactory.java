/*
 * Serves the Application's Resources to Dagger by calling provideResources on every get.
 */
package com.misazo.ridefare.dagger;

import android.content.res.Resources;

import dagger.internal.Factory;

/**
 * Wraps provideResources. It has no dependencies, so only the module is needed.
 */
public final class ApplicationModule_ProvideResourcesFactory implements Factory<Resources> {
	private final ApplicationModule module;

	public ApplicationModule_ProvideResourcesFactory(ApplicationModule module) {
		// The module check runs only with assertions enabled.
		assert module != null;
		this.module = module;
	}

	public Resources get() {
		Resources provided = module.provideResources();
		// A null Resources throws here instead of reaching the injected target.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * Returns a new factory per call.
	 */
	public static Factory<Resources> create(ApplicationModule module) {
		return new ApplicationModule_ProvideResourcesFactory(module);
	}
}
