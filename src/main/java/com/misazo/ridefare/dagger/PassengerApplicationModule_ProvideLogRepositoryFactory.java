/*
 * Supplies LogRepository through the module's provideLogRepository, using a DaoSession fetched
 * from its provider on every get. No instance is kept here, so each call builds a new repository
 * unless scoping wraps this factory.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.database.LogRepository;
import com.misazo.ridefare.entities.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerApplicationModule_ProvideLogRepositoryFactory implements Factory<LogRepository> {
	private final PassengerApplicationModule module;
	private final Provider<DaoSession> daoSessionProvider;

	public PassengerApplicationModule_ProvideLogRepositoryFactory(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		// Java asserts run only with assertions enabled; when disabled, a null module or provider
		// fails with a NullPointerException at the first get.
		assert module != null;
		this.module = module;
		assert daoSessionProvider != null;
		this.daoSessionProvider = daoSessionProvider;
	}

	public LogRepository get() {
		LogRepository provided = module.provideLogRepository(this.daoSessionProvider.get());
		// A null result from the module throws right away, so no consumer receives a null
		// LogRepository.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<LogRepository> create(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		return new PassengerApplicationModule_ProvideLogRepositoryFactory(module, daoSessionProvider);
	}
}
