/*
 * Supplies the MainActivity it was constructed with to the graph, returning that one instance each
 * time it is requested.
 */
package com.misazo.ridefare.dagger;

import com.misazo.ridefare.activity.MainActivity;

import dagger.Provides;

@dagger.Module
public final class MainActivityModule {
    private final MainActivity mMainActivity;

    public MainActivityModule(MainActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    @Provides
    @PerActivity
    MainActivity provideMainActivity() {
        return mMainActivity;
    }
}
