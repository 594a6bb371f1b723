/*
 * Provides the app's own NotificationManager, from the application package rather than Android's,
 * by delegating each get to PassengerApplicationModule.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.application.NotificationManager;

import dagger.internal.Factory;

/**
 * Wraps provideNotificationManager. It has no dependencies, so only the module is needed.
 */
public final class PassengerApplicationModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
	private final PassengerApplicationModule module;

	public PassengerApplicationModule_ProvideNotificationManagerFactory(PassengerApplicationModule module) {
		// Enforced only when assertions are enabled; otherwise a null module fails in get.
		assert module != null;
		this.module = module;
	}

	public NotificationManager get() {
		NotificationManager provided = module.provideNotificationManager();
		// A null result throws here instead of being injected.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * Same as calling the constructor.
	 */
	public static Factory<NotificationManager> create(PassengerApplicationModule module) {
		return new PassengerApplicationModule_ProvideNotificationManagerFactory(module);
	}
}
