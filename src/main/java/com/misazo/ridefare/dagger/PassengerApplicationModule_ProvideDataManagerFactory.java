/*
 * Builds DataManager by drawing one value from each of eleven providers and passing them to the
 * module's provideDataManager. The providers cover the API manager, the preferences manager, eight
 * repositories and the push manager. No result is cached, so every get pulls fresh values from all
 * eleven providers and constructs a new DataManager unless scoping wraps the factory. The
 * constructor and create take the module followed by the providers, in exactly the order of
 * provideDataManager's parameters.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.database.AddressRepository;
import com.misazo.ridefare.database.CreditCardRepository;
import com.misazo.ridefare.database.DriverRepository;
import com.misazo.ridefare.database.LocationRepository;
import com.misazo.ridefare.database.PassengerRepository;
import com.misazo.ridefare.database.ScheduleItemRepository;
import com.misazo.ridefare.database.TripRepository;
import com.misazo.ridefare.database.VehicleRepository;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.web.FarePassengerAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerApplicationModule_ProvideDataManagerFactory implements Factory<DataManager> {
	private final PassengerApplicationModule module;
	/**
	 * One field per DataManager dependency, declared in the order in which get passes the values
	 * on.
	 */
	private final Provider<ApiManager<FarePassengerAPI>> apiManagerProvider;
	private final Provider<PreferencesManager> preferencesManagerProvider;
	private final Provider<TripRepository> tripRepositoryProvider;
	private final Provider<ScheduleItemRepository> scheduleItemRepositoryProvider;
	private final Provider<PassengerRepository> passengerRepositoryProvider;
	private final Provider<CreditCardRepository> creditCardRepositoryProvider;
	private final Provider<LocationRepository> locationRepositoryProvider;
	private final Provider<DriverRepository> driverRepositoryProvider;
	private final Provider<VehicleRepository> vehicleRepositoryProvider;
	private final Provider<AddressRepository> addressRepositoryProvider;
	private final Provider<PushManager> pushManagerProvider;

	public PassengerApplicationModule_ProvideDataManagerFactory(PassengerApplicationModule module, Provider<ApiManager<FarePassengerAPI>> apiManagerProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<TripRepository> tripRepositoryProvider, Provider<ScheduleItemRepository> scheduleItemRepositoryProvider, Provider<PassengerRepository> passengerRepositoryProvider, Provider<CreditCardRepository> creditCardRepositoryProvider, Provider<LocationRepository> locationRepositoryProvider, Provider<DriverRepository> driverRepositoryProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<AddressRepository> addressRepositoryProvider, Provider<PushManager> pushManagerProvider) {
		// Each assert runs only when assertions are enabled. With them off, a null provider is
		// stored and fails with a NullPointerException at the matching get call, and every
		// provider before it in the list has already been called by then.
		assert module != null;
		this.module = module;
		assert apiManagerProvider != null;
		this.apiManagerProvider = apiManagerProvider;
		assert preferencesManagerProvider != null;
		this.preferencesManagerProvider = preferencesManagerProvider;
		assert tripRepositoryProvider != null;
		this.tripRepositoryProvider = tripRepositoryProvider;
		assert scheduleItemRepositoryProvider != null;
		this.scheduleItemRepositoryProvider = scheduleItemRepositoryProvider;
		assert passengerRepositoryProvider != null;
		this.passengerRepositoryProvider = passengerRepositoryProvider;
		assert creditCardRepositoryProvider != null;
		this.creditCardRepositoryProvider = creditCardRepositoryProvider;
		assert locationRepositoryProvider != null;
		this.locationRepositoryProvider = locationRepositoryProvider;
		assert driverRepositoryProvider != null;
		this.driverRepositoryProvider = driverRepositoryProvider;
		assert vehicleRepositoryProvider != null;
		this.vehicleRepositoryProvider = vehicleRepositoryProvider;
		assert addressRepositoryProvider != null;
		this.addressRepositoryProvider = addressRepositoryProvider;
		assert pushManagerProvider != null;
		this.pushManagerProvider = pushManagerProvider;
	}

	public DataManager get() {
		// Java evaluates arguments left to right, so the providers are asked in field order, from
		// the API manager first to the push manager last. If one throws, no later provider is
		// asked and no DataManager is built. For example, if tripRepositoryProvider throws, the
		// schedule item through push manager providers are never called.
		DataManager provided = module.provideDataManager(this.apiManagerProvider.get(), this.preferencesManagerProvider.get(), this.tripRepositoryProvider.get(), this.scheduleItemRepositoryProvider.get(), this.passengerRepositoryProvider.get(), this.creditCardRepositoryProvider.get(), this.locationRepositoryProvider.get(), this.driverRepositoryProvider.get(), this.vehicleRepositoryProvider.get(), this.addressRepositoryProvider.get(), this.pushManagerProvider.get());
		// A null result becomes a NullPointerException immediately, so consumers never see a null
		// DataManager.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * All eleven provider parameters have distinct generic types, so passing two of them in
	 * swapped positions fails to compile rather than miswiring the graph.
	 */
	public static Factory<DataManager> create(PassengerApplicationModule module, Provider<ApiManager<FarePassengerAPI>> apiManagerProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<TripRepository> tripRepositoryProvider, Provider<ScheduleItemRepository> scheduleItemRepositoryProvider, Provider<PassengerRepository> passengerRepositoryProvider, Provider<CreditCardRepository> creditCardRepositoryProvider, Provider<LocationRepository> locationRepositoryProvider, Provider<DriverRepository> driverRepositoryProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<AddressRepository> addressRepositoryProvider, Provider<PushManager> pushManagerProvider) {
		return new PassengerApplicationModule_ProvideDataManagerFactory(module, apiManagerProvider, preferencesManagerProvider, tripRepositoryProvider, scheduleItemRepositoryProvider, passengerRepositoryProvider, creditCardRepositoryProvider, locationRepositoryProvider, driverRepositoryProvider, vehicleRepositoryProvider, addressRepositoryProvider, pushManagerProvider);
	}
}
