/*
 * Delegates each get to provideCircleTransform, which builds a fresh CircleTransform, so sharing
 * one instance relies on the component's @Singleton scope rather than on this factory.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.utils.CircleTransform;

import dagger.internal.Factory;

/**
 * Wraps provideCircleTransform. It has no dependencies, so only the module is needed.
 */
public final class ApplicationModule_ProvideCircleTransformFactory implements Factory<CircleTransform> {
	private final ApplicationModule module;

	public ApplicationModule_ProvideCircleTransformFactory(ApplicationModule module) {
		// A null module is caught here only with assertions enabled; otherwise the first get
		// throws.
		assert module != null;
		this.module = module;
	}

	public CircleTransform get() {
		CircleTransform provided = module.provideCircleTransform();
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<CircleTransform> create(ApplicationModule module) {
		return new ApplicationModule_ProvideCircleTransformFactory(module);
	}
}
