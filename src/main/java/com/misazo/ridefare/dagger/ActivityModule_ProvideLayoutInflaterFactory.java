/*
 * Lets Dagger obtain a LayoutInflater by delegating each get to
 * ActivityModule.provideLayoutInflater.
 */
package com.misazo.ridefare.dagger;

import android.view.LayoutInflater;

import dagger.internal.Factory;

/**
 * Wraps provideLayoutInflater. It has no dependencies, so only the module is needed.
 */
public final class ActivityModule_ProvideLayoutInflaterFactory implements Factory<LayoutInflater> {
	private final ActivityModule module;

	public ActivityModule_ProvideLayoutInflaterFactory(ActivityModule module) {
		assert module != null;
		this.module = module;
	}

	public LayoutInflater get() {
		LayoutInflater provided = module.provideLayoutInflater();
		// Null is refused with an exception here, so a module returning null breaks injection at
		// once instead of leaving a null inflater in the target.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<LayoutInflater> create(ActivityModule module) {
		return new ActivityModule_ProvideLayoutInflaterFactory(module);
	}
}
