/*
 * Turns ActivityModule.provideFragmentBackStackController into a Factory that Dagger can call
 * whenever a FragmentBackStackController is injected; no instance is cached here.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.activity.FragmentBackStackController;

import dagger.internal.Factory;

/**
 * Wraps provideFragmentBackStackController. It has no dependencies, so only the module is needed.
 */
public final class ActivityModule_ProvideFragmentBackStackControllerFactory implements Factory<FragmentBackStackController> {
	private final ActivityModule module;

	public ActivityModule_ProvideFragmentBackStackControllerFactory(ActivityModule module) {
		assert module != null;
		this.module = module;
	}

	public FragmentBackStackController get() {
		FragmentBackStackController provided = module.provideFragmentBackStackController();
		// A null from the module throws at injection time, so the injected field never receives
		// null through this factory.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * Same as calling the constructor.
	 */
	public static Factory<FragmentBackStackController> create(ActivityModule module) {
		return new ActivityModule_ProvideFragmentBackStackControllerFactory(module);
	}
}
