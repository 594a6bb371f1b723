/*
 * Injects a ScheduleFareRequestDialogFragment. injectMembers rejects a null instance and runs the
 * BaseDialogFragment injector for inherited members. It then pulls a DataManager and an
 * AddressRepository from their providers into the fragment's fields. create builds an injector
 * from the same three dependencies, in the same order as the constructor.
 */
package com.misazo.ridefare.controls;

import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.database.AddressRepository;
import com.misazo.ridefare.fragment.BaseDialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleFareRequestDialogFragment_MembersInjector implements MembersInjector<ScheduleFareRequestDialogFragment> {
  private final MembersInjector<BaseDialogFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<AddressRepository> mAddressRepositoryProvider;

  /**
   * Each assert checks its argument only when Java assertions are enabled; otherwise null
   * providers are stored as given.
   */
  public ScheduleFareRequestDialogFragment_MembersInjector(MembersInjector<BaseDialogFragment> supertypeInjector, Provider<DataManager> mDataManagerProvider, Provider<AddressRepository> mAddressRepositoryProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mAddressRepositoryProvider != null;
    this.mAddressRepositoryProvider = mAddressRepositoryProvider;
  }

  @Override
  public void injectMembers(ScheduleFareRequestDialogFragment instance) {  
    // A null instance is rejected before the supertype injector or either provider is touched.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled first, so they are in place before this class's own two fields
    // are set.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    // Each provider is asked once per injectMembers call; whether that yields a shared or a new
    // object depends on its binding.
    instance.mAddressRepository = mAddressRepositoryProvider.get();
  }

  public static MembersInjector<ScheduleFareRequestDialogFragment> create(MembersInjector<BaseDialogFragment> supertypeInjector, Provider<DataManager> mDataManagerProvider, Provider<AddressRepository> mAddressRepositoryProvider) {  
      return new ScheduleFareRequestDialogFragment_MembersInjector(supertypeInjector, mDataManagerProvider, mAddressRepositoryProvider);
  }
}
