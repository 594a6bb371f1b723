/*
 * Gives Dagger the activity held by ActivityModule; every get asks the module again, and this
 * class keeps nothing but the module reference.
 */
package com.misazo.ridefare.dagger;

import android.support.v7.app.AppCompatActivity;

import dagger.internal.Factory;

/**
 * Wraps provideActivity. It has no dependencies, so only the module is needed.
 */
public final class ActivityModule_ProvideActivityFactory implements Factory<AppCompatActivity> {
	private final ActivityModule module;

	public ActivityModule_ProvideActivityFactory(ActivityModule module) {
		// Checked only when assertions are enabled, so a null module may otherwise surface at the
		// first get.
		assert module != null;
		this.module = module;
	}

	public AppCompatActivity get() {
		AppCompatActivity provided = module.provideActivity();
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<AppCompatActivity> create(ActivityModule module) {
		return new ActivityModule_ProvideActivityFactory(module);
	}
}
