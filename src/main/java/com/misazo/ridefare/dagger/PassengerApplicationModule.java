/*
 * Dagger module that builds the passenger app's shared services from one Application: preferences,
 * notifications, the HTTP API manager, a database session, and the repositories and managers built
 * on top of that session. DaoSession is the root of the storage side, because every repository
 * method takes it as a parameter. Dagger therefore resolves the session before any repository, and
 * TripManager and DataManager in turn depend on those repositories. Every method is marked
 * @Singleton, so a component of that scope builds each object once and hands the same instance to
 * every consumer.
 */
package com.misazo.ridefare.dagger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.ridefare.R;
import com.misazo.ridefare.application.AppConstants;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.NotificationManager;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.application.TripManager;
import com.misazo.ridefare.database.AddressRepository;
import com.misazo.ridefare.database.CreditCardRepository;
import com.misazo.ridefare.database.DriverRepository;
import com.misazo.ridefare.database.LocationRepository;
import com.misazo.ridefare.database.LogRepository;
import com.misazo.ridefare.database.PassengerRepository;
import com.misazo.ridefare.database.ScheduleItemRepository;
import com.misazo.ridefare.database.TripRepository;
import com.misazo.ridefare.database.VehicleRepository;
import com.misazo.ridefare.entities.DaoMaster;
import com.misazo.ridefare.entities.DaoSession;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.web.FarePassengerAPI;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class PassengerApplicationModule {

	/**
	 * Context for preferences, system services, the database helper and ApiManager registration;
	 * as the Application it stays alive for the whole process.
	 */
	private final Application mApplication;

	public PassengerApplicationModule(Application application) {
		mApplication = application;
	}

	/**
	 * The preferences file is named by the app_name string resource, so changing that resource
	 * switches to a different, empty file. MODE_PRIVATE keeps the file readable only by this app.
	 */
	@Provides
	@Singleton
	SharedPreferences provideSharedPreferences() {
		return mApplication.getSharedPreferences(mApplication.getString(R.string.app_name), Context.MODE_PRIVATE);
	}

	@Provides
	@Singleton
	NotificationManager provideNotificationManager() {
		// The fully qualified android.app.NotificationManager tells the platform service apart
		// from the imported app class with the same simple name; the app wrapper receives both the
		// application and the system service.
		return new NotificationManager(mApplication, (android.app.NotificationManager) mApplication.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Provides
	@Singleton
	ApiManager<FarePassengerAPI> provideApiManager() {
		// Each call builds and registers a fresh ApiManager. It is shared only because of the
		// @Singleton scope.
		ApiManager<FarePassengerAPI> apiManager = new ApiManager<>();

		apiManager.registerApplication(mApplication);
		// The cast requires the Application passed to the constructor to be a FareApplication. Any
		// other subclass throws ClassCastException here, the first time the API manager is
		// requested.
		apiManager.registerUnauthorizedListener((FareApplication) mApplication);
		// The base URL comes from the current build configuration, so each build variant talks to
		// its own server.
		apiManager.registerApi(FarePassengerAPI.class, AppConstants.BUILD_CONFIGURATION.getBaseUrl());
		apiManager.getApiBuilder().setHeader("Accept", "application/json");

		return apiManager;

	}

	@Provides
	@Singleton
	DaoSession provideDaoSession() {

		DaoMaster.DevOpenHelper helper;
		SQLiteDatabase db;
		DaoMaster daoMaster;
		// Names the database FarePassengerDB; the repositories below all read and write this one
		// database through the shared session.
		helper = new DaoMaster.DevOpenHelper(mApplication, "FarePassengerDB", null);
		// Opens the database for writing at once, on whichever thread first asks for a DaoSession.
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);

		return daoMaster.newSession();
	}

	@Provides
	@Singleton
	PassengerRepository providePassengerRepository(DaoSession daoSession) {
		return new PassengerRepository(daoSession.getPassengerDao());
	}

	@Provides
	@Singleton
	TripRepository provideTripRepository(DaoSession daoSession) {
		return new TripRepository(daoSession.getTripDao());
	}

	@Provides
	@Singleton
	LocationRepository provideLocationRepository(DaoSession daoSession) {
		return new LocationRepository(daoSession.getFareLocationDao());
	}

	@Provides
	@Singleton
	CreditCardRepository provideCreditCardRepository(DaoSession daoSession) {
		return new CreditCardRepository(daoSession.getFareCreditCardDao());
	}

	@Provides
	@Singleton
	DriverRepository provideDriverRepository(DaoSession daoSession) {
		return new DriverRepository(daoSession.getDriverDao());
	}

	@Provides
	@Singleton
	ScheduleItemRepository provideScheduleItemRepository(DaoSession daoSession) {
		return new ScheduleItemRepository(daoSession.getScheduleItemDao());
	}

	@Provides
	@Singleton
	TripManager provideTripManager(TripRepository tripRepository, LocationRepository locationRepository) {
		return new TripManager(tripRepository, locationRepository);
	}

	@Provides
	@Singleton
	AddressRepository provideAddressRepository(DaoSession daoSession) {
		return new AddressRepository(daoSession.getFareAddressDao());
	}

	@Provides
	@Singleton
	VehicleRepository provideVehicleRepository(DaoSession daoSession) {
		return new VehicleRepository(daoSession.getVehicleDao());
	}

	@Provides
	@Singleton
	LogRepository provideLogRepository(DaoSession daoSession) {
		return new LogRepository(daoSession.getLogEntryDao());
	}

	@Provides
	@Singleton
	PushManager providePushManager() {
		return new PushManager();
	}

	@Provides
	@Singleton
	DataManager provideDataManager(ApiManager<FarePassengerAPI> apiManager, PreferencesManager preferencesManager, TripRepository tripRepository, ScheduleItemRepository scheduleItemRepository, PassengerRepository passengerRepository, CreditCardRepository creditCardRepository, LocationRepository locationRepository, DriverRepository driverRepository, VehicleRepository vehicleRepository, AddressRepository addressRepository, PushManager pushManager) {
		return new DataManager(apiManager, preferencesManager, tripRepository, scheduleItemRepository, passengerRepository, creditCardRepository, locationRepository, driverRepository, vehicleRepository, addressRepository, pushManager);
	}
}
