/*
 * Lets Dagger inject a TextUtils from provideTextUtils, which constructs a new one each time the
 * module is asked.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.utils.TextUtils;

import dagger.internal.Factory;

/**
 * Wraps provideTextUtils. It has no dependencies, so only the module is needed.
 */
public final class ApplicationModule_ProvideTextUtilsFactory implements Factory<TextUtils> {
	private final ApplicationModule module;

	public ApplicationModule_ProvideTextUtilsFactory(ApplicationModule module) {
		// Active only with assertions enabled.
		assert module != null;
		this.module = module;
	}

	public TextUtils get() {
		TextUtils provided = module.provideTextUtils();
		// Non-null results pass through unchanged; null throws at injection time.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * Same as calling the constructor.
	 */
	public static Factory<TextUtils> create(ApplicationModule module) {
		return new ApplicationModule_ProvideTextUtilsFactory(module);
	}
}
