/*
 * Fills the injected fields of an EnRouteFragment. injectMembers first runs the SearchFragment
 * injector for inherited fields, then sets the input method manager and marker helper from their
 * providers. create builds the injector from those three dependencies.
 */
package com.misazo.ridefare.fragment;

import android.view.inputmethod.InputMethodManager;

import com.misazo.ridefare.utils.MarkerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnRouteFragment_MembersInjector implements MembersInjector<EnRouteFragment> {
  private final MembersInjector<SearchFragment> supertypeInjector;
  private final Provider<InputMethodManager> mInputMethodManagerProvider;
  private final Provider<MarkerHelper> mMarkerHelperProvider;

  public EnRouteFragment_MembersInjector(
      MembersInjector<SearchFragment> supertypeInjector,
      Provider<InputMethodManager> mInputMethodManagerProvider,
      Provider<MarkerHelper> mMarkerHelperProvider) {
    // These checks run only when assertions are enabled. Otherwise a null dependency surfaces
    // later, when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mInputMethodManagerProvider != null;
    this.mInputMethodManagerProvider = mInputMethodManagerProvider;
    assert mMarkerHelperProvider != null;
    this.mMarkerHelperProvider = mMarkerHelperProvider;
  }

  @Override
  public void injectMembers(EnRouteFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected first, so SearchFragment's dependencies are in place before
    // this class's own fields are set.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again, so whether instances are shared depends on the
    // provider's binding.
    instance.mInputMethodManager = mInputMethodManagerProvider.get();
    instance.mMarkerHelper = mMarkerHelperProvider.get();
  }

  /**
   * Static factory that passes the dependencies unchanged to the constructor.
   */
  public static MembersInjector<EnRouteFragment> create(
      MembersInjector<SearchFragment> supertypeInjector,
      Provider<InputMethodManager> mInputMethodManagerProvider,
      Provider<MarkerHelper> mMarkerHelperProvider) {
    return new EnRouteFragment_MembersInjector(
        supertypeInjector, mInputMethodManagerProvider, mMarkerHelperProvider);
  }
}
