/*
 * Exposes the support action bar of the activity passed to the constructor.
 */
package com.misazo.ridefare.dagger;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import dagger.Provides;

@dagger.Module
public final class PassengerActivityModule {
    private final AppCompatActivity mActivity;

    public PassengerActivityModule(AppCompatActivity activity) {
        mActivity = activity;
    }

    /**
     * Unscoped, so every injection asks the activity for its action bar again.
     */
    @Provides
    ActionBar provideActionBar() {
        return mActivity.getSupportActionBar();
    }
}
