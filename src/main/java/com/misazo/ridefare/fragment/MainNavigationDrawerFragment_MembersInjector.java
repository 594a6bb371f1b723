/*
 * Fills the drawer fragment's injected fields in the Dagger style: the BaseFragment injector fills
 * the inherited fields, then mInputMethodManager is set from its provider. Instances come from
 * create, and injectMembers rejects a null fragment with a NullPointerException.
 */
package com.misazo.ridefare.fragment;

import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainNavigationDrawerFragment_MembersInjector
    implements MembersInjector<MainNavigationDrawerFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<InputMethodManager> mInputMethodManagerProvider;

  public MainNavigationDrawerFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<InputMethodManager> mInputMethodManagerProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null argument is
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mInputMethodManagerProvider != null;
    this.mInputMethodManagerProvider = mInputMethodManagerProvider;
  }

  @Override
  public void injectMembers(MainNavigationDrawerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so the base fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so the provider decides whether the same manager is
    // reused.
    instance.mInputMethodManager = mInputMethodManagerProvider.get();
  }

  public static MembersInjector<MainNavigationDrawerFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<InputMethodManager> mInputMethodManagerProvider) {
    return new MainNavigationDrawerFragment_MembersInjector(
        supertypeInjector, mInputMethodManagerProvider);
  }
}
