/*
 * Supplies the PushManager from PassengerApplicationModule to Dagger, calling the module on every
 * get.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.gcm.PushManager;

import dagger.internal.Factory;

/**
 * Wraps providePushManager. It has no dependencies, so only the module is needed.
 */
public final class PassengerApplicationModule_ProvidePushManagerFactory implements Factory<PushManager> {
	private final PassengerApplicationModule module;

	public PassengerApplicationModule_ProvidePushManagerFactory(PassengerApplicationModule module) {
		// Skipped when assertions are disabled, leaving a null module to fail at the first get.
		assert module != null;
		this.module = module;
	}

	public PushManager get() {
		PushManager provided = module.providePushManager();
		// Null from the module aborts injection with NullPointerException.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * Returns a new factory for the module.
	 */
	public static Factory<PushManager> create(PassengerApplicationModule module) {
		return new PassengerApplicationModule_ProvidePushManagerFactory(module);
	}
}
