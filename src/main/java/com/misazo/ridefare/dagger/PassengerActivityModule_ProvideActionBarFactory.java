/*
 * Hands Dagger the ActionBar from PassengerActivityModule, asking the module again on every get.
 */
package com.misazo.ridefare.dagger;

import android.support.v7.app.ActionBar;

import dagger.internal.Factory;

/**
 * Wraps provideActionBar. It has no dependencies, so only the module is needed.
 */
public final class PassengerActivityModule_ProvideActionBarFactory implements Factory<ActionBar> {
	private final PassengerActivityModule module;

	public PassengerActivityModule_ProvideActionBarFactory(PassengerActivityModule module) {
		// Takes effect only when assertions are enabled; a null module otherwise fails at the
		// first get.
		assert module != null;
		this.module = module;
	}

	public ActionBar get() {
		ActionBar provided = module.provideActionBar();
		// A null ActionBar from the module ends injection here with NullPointerException.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<ActionBar> create(PassengerActivityModule module) {
		return new PassengerActivityModule_ProvideActionBarFactory(module);
	}
}
