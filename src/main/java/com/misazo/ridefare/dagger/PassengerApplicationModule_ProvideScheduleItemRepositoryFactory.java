/*
 * Supplies ScheduleItemRepository by calling the module's provideScheduleItemRepository with a
 * DaoSession taken from its provider. The factory caches no instance: every get fetches the
 * session again and builds a new repository, unless a scoped provider wraps this factory.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.database.ScheduleItemRepository;
import com.misazo.ridefare.entities.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerApplicationModule_ProvideScheduleItemRepositoryFactory implements Factory<ScheduleItemRepository> {
	private final PassengerApplicationModule module;
	private final Provider<DaoSession> daoSessionProvider;

	public PassengerApplicationModule_ProvideScheduleItemRepositoryFactory(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		// Java asserts, checked only when assertions are enabled. With them off, a null module or
		// provider surfaces as a NullPointerException the first time get runs.
		assert module != null;
		this.module = module;
		assert daoSessionProvider != null;
		this.daoSessionProvider = daoSessionProvider;
	}

	public ScheduleItemRepository get() {
		ScheduleItemRepository provided = module.provideScheduleItemRepository(this.daoSessionProvider.get());
		// A null from the module is rejected here with a NullPointerException rather than passed
		// on to consumers.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<ScheduleItemRepository> create(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		return new PassengerApplicationModule_ProvideScheduleItemRepositoryFactory(module, daoSessionProvider);
	}
}
