/*
 * Provides the InputMethodManager that ApplicationModule fetches from the Application's system
 * services, asking again on every get.
 */
package com.misazo.ridefare.dagger;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;

/**
 * Wraps provideInputMethodManager. It has no dependencies, so only the module is needed.
 */
public final class ApplicationModule_ProvideInputMethodManagerFactory implements Factory<InputMethodManager> {
	private final ApplicationModule module;

	public ApplicationModule_ProvideInputMethodManagerFactory(ApplicationModule module) {
		assert module != null;
		this.module = module;
	}

	public InputMethodManager get() {
		InputMethodManager provided = module.provideInputMethodManager();
		// If the system returns no input method service, the null reaches this check and injection
		// fails with NullPointerException.
		if(provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	/**
	 * Creates a factory bound to the given module.
	 */
	public static Factory<InputMethodManager> create(ApplicationModule module) {
		return new ApplicationModule_ProvideInputMethodManagerFactory(module);
	}
}
