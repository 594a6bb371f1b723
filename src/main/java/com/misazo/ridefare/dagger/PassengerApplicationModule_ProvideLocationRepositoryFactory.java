/*
 * Supplies LocationRepository by calling the module's provideLocationRepository with a DaoSession
 * taken from the provider each time get runs. The factory itself caches nothing, so each get
 * builds a new repository unless this factory is wrapped in a scoped provider.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.database.LocationRepository;
import com.misazo.ridefare.entities.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerApplicationModule_ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
	private final PassengerApplicationModule module;
	private final Provider<DaoSession> daoSessionProvider;

	public PassengerApplicationModule_ProvideLocationRepositoryFactory(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		// Asserts are checked only when assertions are enabled. If they are off, a null module or
		// provider surfaces as a NullPointerException inside get.
		assert module != null;
		this.module = module;
		assert daoSessionProvider != null;
		this.daoSessionProvider = daoSessionProvider;
	}

	public LocationRepository get() {
		LocationRepository provided = module.provideLocationRepository(this.daoSessionProvider.get());
		// Turns a null from the module into an immediate NullPointerException instead of injecting
		// null.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<LocationRepository> create(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		return new PassengerApplicationModule_ProvideLocationRepositoryFactory(module, daoSessionProvider);
	}
}
