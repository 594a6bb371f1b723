/*
 * Fills the injectable fields of a MainActivity from providers. injectMembers first runs the
 * BaseActivity injector for the inherited fields. It then assigns the preferences manager, the
 * driver and schedule item repositories and the trip manager, each from its own provider. get() is
 * called on every injection, so whether instances are shared is decided by each provider, not
 * here.
 */
package com.misazo.ridefare.activity;

import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.application.TripManager;
import com.misazo.ridefare.database.DriverRepository;
import com.misazo.ridefare.database.ScheduleItemRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<PreferencesManager> mPrefsManagerProvider;
    private final Provider<DriverRepository> mDriverRepositoryProvider;
    private final Provider<ScheduleItemRepository> mScheduleItemRepositoryProvider;
    private final Provider<TripManager> mTripManagerProvider;

    public MainActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
            Provider<PreferencesManager> mPrefsManagerProvider,
            Provider<DriverRepository> mDriverRepositoryProvider,
            Provider<ScheduleItemRepository> mScheduleItemRepositoryProvider,
            Provider<TripManager> mTripManagerProvider) {
        // These asserts reject null arguments only when the JVM runs with assertions enabled.
        // Otherwise a null provider shows up later as a NullPointerException inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mPrefsManagerProvider != null;
        this.mPrefsManagerProvider = mPrefsManagerProvider;
        assert mDriverRepositoryProvider != null;
        this.mDriverRepositoryProvider = mDriverRepositoryProvider;
        assert mScheduleItemRepositoryProvider != null;
        this.mScheduleItemRepositoryProvider = mScheduleItemRepositoryProvider;
        assert mTripManagerProvider != null;
        this.mTripManagerProvider = mTripManagerProvider;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null instance fails at once with an explicit message, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype fields are injected before this class's own, so anything BaseActivity receives
        // is already in place when the MainActivity fields are set.
        supertypeInjector.injectMembers(instance);
        instance.mPrefsManager = mPrefsManagerProvider.get();
        instance.mDriverRepository = mDriverRepositoryProvider.get();
        instance.mScheduleItemRepository = mScheduleItemRepositoryProvider.get();
        instance.mTripManager = mTripManagerProvider.get();
    }

    /**
     * Static factory taking the same arguments as the constructor; the result is typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<MainActivity> create(MembersInjector<BaseActivity> supertypeInjector,
            Provider<PreferencesManager> mPrefsManagerProvider,
            Provider<DriverRepository> mDriverRepositoryProvider,
            Provider<ScheduleItemRepository> mScheduleItemRepositoryProvider,
            Provider<TripManager> mTripManagerProvider) {
        return new MainActivity_MembersInjector(supertypeInjector, mPrefsManagerProvider, mDriverRepositoryProvider, mScheduleItemRepositoryProvider, mTripManagerProvider);
    }
}
