/*
 * Gives Dagger a BitmapUtility; since provideBitmapUtility constructs a new one on each call,
 * repeated gets on this factory alone return different objects.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.utils.BitmapUtility;

import dagger.internal.Factory;

/**
 * Wraps provideBitmapUtility. It has no dependencies, so only the module is needed.
 */
public final class ApplicationModule_ProvideBitmapUtilityFactory implements Factory<BitmapUtility> {
	private final ApplicationModule module;

	public ApplicationModule_ProvideBitmapUtilityFactory(ApplicationModule module) {
		// Checked only under enabled assertions; a null module otherwise fails in get.
		assert module != null;
		this.module = module;
	}

	public BitmapUtility get() {
		BitmapUtility provided = module.provideBitmapUtility();
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * Static shortcut for the constructor.
	 */
	public static Factory<BitmapUtility> create(ApplicationModule module) {
		return new ApplicationModule_ProvideBitmapUtilityFactory(module);
	}
}
