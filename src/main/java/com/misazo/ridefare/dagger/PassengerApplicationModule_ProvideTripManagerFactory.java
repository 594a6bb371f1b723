/*
 * Supplies TripManager by drawing a TripRepository and a LocationRepository from their providers
 * and passing both to the module's provideTripManager. Nothing is cached, so every get asks both
 * providers again and builds a new manager, unless scoping wraps this factory. Under
 * singleton-scoped repository providers, each new manager still shares the same repository
 * instances.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.application.TripManager;
import com.misazo.ridefare.database.LocationRepository;
import com.misazo.ridefare.database.TripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerApplicationModule_ProvideTripManagerFactory implements Factory<TripManager> {
	private final PassengerApplicationModule module;
	private final Provider<TripRepository> tripRepositoryProvider;
	private final Provider<LocationRepository> locationRepositoryProvider;

	public PassengerApplicationModule_ProvideTripManagerFactory(PassengerApplicationModule module, Provider<TripRepository> tripRepositoryProvider, Provider<LocationRepository> locationRepositoryProvider) {
		// Asserts run only when assertions are enabled. With them off, a null provider is stored
		// and fails with a NullPointerException inside get.
		assert module != null;
		this.module = module;
		assert tripRepositoryProvider != null;
		this.tripRepositoryProvider = tripRepositoryProvider;
		assert locationRepositoryProvider != null;
		this.locationRepositoryProvider = locationRepositoryProvider;
	}

	public TripManager get() {
		// Arguments are evaluated left to right, so the trip repository provider is called first.
		// If it throws, the location repository provider is never asked and no manager is built.
		TripManager provided = module.provideTripManager(this.tripRepositoryProvider.get(), this.locationRepositoryProvider.get());
		// A null from the module becomes an immediate NullPointerException, so a null TripManager
		// never reaches an injection site.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * Static creator taking the same arguments, in the same order, as the constructor.
	 */
	public static Factory<TripManager> create(PassengerApplicationModule module, Provider<TripRepository> tripRepositoryProvider, Provider<LocationRepository> locationRepositoryProvider) {
		return new PassengerApplicationModule_ProvideTripManagerFactory(module, tripRepositoryProvider, locationRepositoryProvider);
	}
}
