/*
 * Supplies DriverRepository by passing a DaoSession from its provider to the module's
 * provideDriverRepository. Every get repeats both calls and keeps nothing, so whether callers
 * share one repository depends on scoping outside this factory.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.database.DriverRepository;
import com.misazo.ridefare.entities.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerApplicationModule_ProvideDriverRepositoryFactory implements Factory<DriverRepository> {
    private final PassengerApplicationModule module;
    private final Provider<DaoSession> daoSessionProvider;

    public PassengerApplicationModule_ProvideDriverRepositoryFactory(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
        // These checks are Java asserts, active only when assertions are enabled. Otherwise a null
        // argument is stored and fails with a NullPointerException on the first get.
        assert module != null;
        this.module = module;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    public DriverRepository get() {
        DriverRepository provided = module.provideDriverRepository(this.daoSessionProvider.get());
        // A null from the module is rejected with a NullPointerException here, so a null
        // DriverRepository never reaches an injection site.
        if(provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Static creator matching the constructor, returning the Factory interface.
     */
    public static Factory<DriverRepository> create(PassengerApplicationModule module, Provider<DaoSession> daoSessionProvider) {
        return new PassengerApplicationModule_ProvideDriverRepositoryFactory(module, daoSessionProvider);
    }
}
