/*
 * Supplies DistanceUtility objects from provideDistanceUtils, which returns a new instance per
 * call, to whatever Dagger injects with this factory.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.utils.DistanceUtility;

import dagger.internal.Factory;

/**
 * Wraps provideDistanceUtils. It has no dependencies, so only the module is needed.
 */
public final class ApplicationModule_ProvideDistanceUtilsFactory implements Factory<DistanceUtility> {
	private final ApplicationModule module;

	public ApplicationModule_ProvideDistanceUtilsFactory(ApplicationModule module) {
		assert module != null;
		this.module = module;
	}

	public DistanceUtility get() {
		DistanceUtility provided = module.provideDistanceUtils();
		// Guards every provider alike; a null here would abort injection with
		// NullPointerException.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<DistanceUtility> create(ApplicationModule module) {
		// Equivalent to calling the constructor directly.
		return new ApplicationModule_ProvideDistanceUtilsFactory(module);
	}
}
