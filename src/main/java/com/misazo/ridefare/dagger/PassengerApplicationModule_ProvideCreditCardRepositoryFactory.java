/*
 * Supplies CreditCardRepository through the module's provideCreditCardRepository, using a
 * DaoSession fetched from the provider on every get. No instance is cached here, so each call
 * builds a new repository unless this factory is wrapped in a scoped provider.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.database.CreditCardRepository;
import com.misazo.ridefare.entities.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerApplicationModule_ProvideCreditCardRepositoryFactory implements Factory<CreditCardRepository> {
	private final PassengerApplicationModule module;
	private final Provider<DaoSession> daoSessionProvider;

	public PassengerApplicationModule_ProvideCreditCardRepositoryFactory(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		// Asserts run only when assertions are enabled; with them off, a null module or provider
		// shows up later as a NullPointerException inside get.
		assert module != null;
		this.module = module;
		assert daoSessionProvider != null;
		this.daoSessionProvider = daoSessionProvider;
	}

	public CreditCardRepository get() {
		CreditCardRepository provided = module.provideCreditCardRepository(this.daoSessionProvider.get());
		// A module method that returns null makes get throw at once, rather than handing null to
		// an injection site.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<CreditCardRepository> create(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		return new PassengerApplicationModule_ProvideCreditCardRepositoryFactory(module, daoSessionProvider);
	}
}
