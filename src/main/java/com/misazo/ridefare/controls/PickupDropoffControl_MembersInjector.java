/*
 * Fills the injected field of a PickupDropoffControl. injectMembers first lets the RelativeLayout
 * injector handle inherited members, then takes a FragmentManager from its provider and stores it
 * in mFragmentManager. create is a static factory over the same two dependencies.
 */
package com.misazo.ridefare.controls;

import android.support.v4.app.FragmentManager;
import android.widget.RelativeLayout;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickupDropoffControl_MembersInjector implements MembersInjector<PickupDropoffControl> {
  private final MembersInjector<RelativeLayout> supertypeInjector;
  private final Provider<FragmentManager> mFragmentManagerProvider;

  /**
   * The asserts check for null only when Java assertions are enabled; otherwise the arguments are
   * stored as given.
   */
  public PickupDropoffControl_MembersInjector(MembersInjector<RelativeLayout> supertypeInjector, Provider<FragmentManager> mFragmentManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFragmentManagerProvider != null;
    this.mFragmentManagerProvider = mFragmentManagerProvider;
  }

  @Override
  public void injectMembers(PickupDropoffControl instance) {  
    // Rejects a null instance before any injection step runs.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether controls share one FragmentManager depends on
    // how the provider is scoped.
    instance.mFragmentManager = mFragmentManagerProvider.get();
  }

  public static MembersInjector<PickupDropoffControl> create(MembersInjector<RelativeLayout> supertypeInjector, Provider<FragmentManager> mFragmentManagerProvider) {  
      return new PickupDropoffControl_MembersInjector(supertypeInjector, mFragmentManagerProvider);
  }
}
