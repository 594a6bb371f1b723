/*
 * Supplies AddressRepository by calling the module's provideAddressRepository with a DaoSession
 * taken from the given provider. The factory holds no instance of its own: every get call runs the
 * module method again, so sharing one repository depends on any scoping wrapped around this
 * factory.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.database.AddressRepository;
import com.misazo.ridefare.entities.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerApplicationModule_ProvideAddressRepositoryFactory implements Factory<AddressRepository> {
	private final PassengerApplicationModule module;
	private final Provider<DaoSession> daoSessionProvider;

	public PassengerApplicationModule_ProvideAddressRepositoryFactory(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		// These are Java asserts, which run only when assertions are enabled. With them off, a
		// null argument is stored and fails with a NullPointerException on the first get.
		assert module != null;
		this.module = module;
		assert daoSessionProvider != null;
		this.daoSessionProvider = daoSessionProvider;
	}

	public AddressRepository get() {
		AddressRepository provided = module.provideAddressRepository(this.daoSessionProvider.get());
		// A null result becomes a NullPointerException at once, so injection sites never receive a
		// null repository.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * Static equivalent of the constructor, returning the Factory interface type.
	 */
	public static Factory<AddressRepository> create(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
		return new PassengerApplicationModule_ProvideAddressRepositoryFactory(module, daoSessionProvider);
	}
}
