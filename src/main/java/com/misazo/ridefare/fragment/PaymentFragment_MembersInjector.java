/*
 * Fills an injected PaymentFragment by running the superclass's injector first and then taking
 * mDataManager from its provider. The asserts check the constructor arguments only when assertions
 * are enabled.
 */
package com.misazo.ridefare.fragment;

import com.misazo.ridefare.application.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public PaymentFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    // A null target fails fast here instead of reaching the superclass injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get runs on every injection, so whether fragments share one DataManager depends on the
    // provider.
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<PaymentFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new PaymentFragment_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
