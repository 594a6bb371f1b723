/*
 * Gives Dagger the Gson built by provideGson, with its custom Date reader; each get builds a new
 * Gson through the module.
 */
package com.misazo.ridefare.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * Wraps provideGson. It has no dependencies, so only the module is needed.
 */
public final class ApplicationModule_ProvideGsonFactory implements Factory<Gson> {
	private final ApplicationModule module;

	public ApplicationModule_ProvideGsonFactory(ApplicationModule module) {
		assert module != null;
		// Only enforced when assertions are on.
		this.module = module;
	}

	public Gson get() {
		Gson provided = module.provideGson();
		// A null Gson throws rather than being injected.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<Gson> create(ApplicationModule module) {
		return new ApplicationModule_ProvideGsonFactory(module);
	}
}
