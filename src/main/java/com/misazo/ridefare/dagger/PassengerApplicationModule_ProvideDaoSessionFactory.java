/*
 * Gives Dagger the DaoSession from PassengerApplicationModule; this class adds no caching, so each
 * get returns whatever the module returns on that call.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.entities.DaoSession;

import dagger.internal.Factory;

/**
 * Wraps provideDaoSession. It has no dependencies, so only the module is needed.
 */
public final class PassengerApplicationModule_ProvideDaoSessionFactory implements Factory<DaoSession> {
	private final PassengerApplicationModule module;

	public PassengerApplicationModule_ProvideDaoSessionFactory(PassengerApplicationModule module) {
		// Checked only with assertions enabled.
		assert module != null;
		this.module = module;
	}

	public DaoSession get() {
		DaoSession provided = module.provideDaoSession();
		// Null is turned into an immediate NullPointerException, not injected.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * Same as calling the constructor.
	 */
	public static Factory<DaoSession> create(PassengerApplicationModule module) {
		return new PassengerApplicationModule_ProvideDaoSessionFactory(module);
	}
}
