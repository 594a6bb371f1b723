/*
 * Supplies TripRepository by passing a DaoSession from its provider to the module's
 * provideTripRepository. Every get repeats both calls and keeps nothing, so whether consumers
 * share one repository depends on scoping outside this factory.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.database.TripRepository;
import com.misazo.ridefare.entities.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerApplicationModule_ProvideTripRepositoryFactory implements Factory<TripRepository> {
	private final PassengerApplicationModule module;
	private final Provider<DaoSession> daoSessionProvider;

	public PassengerApplicationModule_ProvideTripRepositoryFactory(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		// These are Java asserts, active only when assertions are enabled. Otherwise a null
		// argument is stored and fails with a NullPointerException on the first get.
		assert module != null;
		this.module = module;
		assert daoSessionProvider != null;
		this.daoSessionProvider = daoSessionProvider;
	}

	public TripRepository get() {
		TripRepository provided = module.provideTripRepository(this.daoSessionProvider.get());
		// A null from the module throws immediately, so no consumer is handed a null
		// TripRepository.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<TripRepository> create(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		return new PassengerApplicationModule_ProvideTripRepositoryFactory(module, daoSessionProvider);
	}
}
