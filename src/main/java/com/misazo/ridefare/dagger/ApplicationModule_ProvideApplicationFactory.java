/*
 * Passes the module's Application to Dagger; get calls the module every time and does no caching
 * of its own.
 */
package com.misazo.ridefare.dagger;

import android.app.Application;

import dagger.internal.Factory;

/**
 * Wraps provideApplication. It has no dependencies, so only the module is needed.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<Application> {
	private final ApplicationModule module;

	public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
		assert module != null;
		this.module = module;
	}

	public Application get() {
		Application provided = module.provideApplication();
		// Throws when the module holds a null Application, which happens if the module was
		// constructed with null.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<Application> create(ApplicationModule module) {
		return new ApplicationModule_ProvideApplicationFactory(module);
	}
}
