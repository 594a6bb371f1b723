/*
 * Supplies PassengerRepository by handing a DaoSession from its provider to the module's
 * providePassengerRepository. Each get repeats both calls and stores nothing, so whether callers
 * share one repository depends on scoping applied outside this factory.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.database.PassengerRepository;
import com.misazo.ridefare.entities.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerApplicationModule_ProvidePassengerRepositoryFactory implements Factory<PassengerRepository> {
	private final PassengerApplicationModule module;
	private final Provider<DaoSession> daoSessionProvider;

	public PassengerApplicationModule_ProvidePassengerRepositoryFactory(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		// These asserts run only when assertions are enabled. Otherwise a null argument is stored
		// and fails with a NullPointerException once get is called.
		assert module != null;
		this.module = module;
		assert daoSessionProvider != null;
		this.daoSessionProvider = daoSessionProvider;
	}

	public PassengerRepository get() {
		PassengerRepository provided = module.providePassengerRepository(this.daoSessionProvider.get());
		// A null from the module becomes a NullPointerException at once, keeping null out of
		// injection sites.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<PassengerRepository> create(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		return new PassengerApplicationModule_ProvidePassengerRepositoryFactory(module, daoSessionProvider);
	}
}
