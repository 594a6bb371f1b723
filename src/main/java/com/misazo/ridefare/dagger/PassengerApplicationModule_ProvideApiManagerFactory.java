/*
 * Supplies the ApiManager for FarePassengerAPI by calling the module's provideApiManager, which
 * takes no dependencies. Because that method builds and registers a new manager on every call,
 * each get here yields a new instance unless scoping wraps the factory.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.web.FarePassengerAPI;

import dagger.internal.Factory;

public final class PassengerApplicationModule_ProvideApiManagerFactory implements Factory<ApiManager<FarePassengerAPI>> {
	private final PassengerApplicationModule module;

	public PassengerApplicationModule_ProvideApiManagerFactory(PassengerApplicationModule module) {
		assert module != null;
		this.module = module;
	}

	public ApiManager<FarePassengerAPI> get() {
		ApiManager<FarePassengerAPI> provided = module.provideApiManager();
		// Turns a null from the module into an immediate NullPointerException instead of passing
		// null on to consumers.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<ApiManager<FarePassengerAPI>> create(PassengerApplicationModule module) {
		return new PassengerApplicationModule_ProvideApiManagerFactory(module);
	}
}
