/*
 * Fills ConfirmRequestOverlay's injected field. injectMembers runs the LinearLayout injector
 * first, then sets mDataManager from the provider, asking it for a DataManager on every call.
 * create builds this injector.
 */
package com.misazo.ridefare.controls;

import android.widget.LinearLayout;

import com.misazo.ridefare.application.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmRequestOverlay_MembersInjector implements MembersInjector<ConfirmRequestOverlay> {
  private final MembersInjector<LinearLayout> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

  /**
   * The asserts check their arguments only when assertions are enabled; otherwise null providers
   * are stored as given.
   */
  public ConfirmRequestOverlay_MembersInjector(MembersInjector<LinearLayout> supertypeInjector, Provider<DataManager> mDataManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ConfirmRequestOverlay instance) {  
    // A null instance fails at once with an explicit message instead of failing later inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<ConfirmRequestOverlay> create(MembersInjector<LinearLayout> supertypeInjector, Provider<DataManager> mDataManagerProvider) {  
      return new ConfirmRequestOverlay_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
