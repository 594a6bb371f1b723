/*
 * Each get call takes a DaoSession from the injected provider and passes it to the module's
 * provideVehicleRepository, then returns the result. The factory does not cache, so any reuse of
 * one instance comes from whatever wraps it. The static create method is how a module and provider
 * are wired into a new factory.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.database.VehicleRepository;
import com.misazo.ridefare.entities.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerApplicationModule_ProvideVehicleRepositoryFactory
    implements Factory<VehicleRepository> {
  private final PassengerApplicationModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public PassengerApplicationModule_ProvideVehicleRepositoryFactory(
      PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
    assert module != null;
    this.module = module;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public VehicleRepository get() {
    VehicleRepository provided =
        module.provideVehicleRepository(daoSessionProvider.get());
    // A null from the module fails here, when the binding is resolved, rather than reaching the
    // injection site as a null field.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<VehicleRepository> create(
      PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
    return new PassengerApplicationModule_ProvideVehicleRepositoryFactory(
        module, daoSessionProvider);
  }
}
