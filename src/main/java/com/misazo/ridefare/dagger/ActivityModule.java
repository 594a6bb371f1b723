/*
 * Supplies objects tied to one AppCompatActivity to a Dagger graph, each cached once per activity
 * scope. The activity given to the constructor is the source of every binding: it is returned as
 * is, cast to two controller interfaces, or asked for its fragment manager and inflaters.
 */
package com.misazo.ridefare.dagger;

import android.location.Geocoder;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuInflater;

import com.misazo.ridefare.activity.FragmentBackStackController;
import com.misazo.ridefare.activity.LoadingDialogManager;

import dagger.Provides;

@dagger.Module
public final class ActivityModule {

    private final AppCompatActivity mActivity;

    public ActivityModule(AppCompatActivity activity) {
        mActivity = activity;
    }


    @PerActivity
    @Provides
    AppCompatActivity provideActivity() {
        return mActivity;
    }

    @PerActivity
    @Provides
    FragmentBackStackController provideFragmentBackStackController() {
        // The activity must implement FragmentBackStackController, or this cast throws
        // ClassCastException the first time the binding is requested.
        return (FragmentBackStackController) mActivity;
    }

    @PerActivity
    @Provides
    LoadingDialogManager provideLoadingDialogManager() {
        // Same precondition as above: the activity must also implement LoadingDialogManager.
        return (LoadingDialogManager) mActivity;
    }

    @PerActivity
    @Provides
    FragmentManager provideFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    @PerActivity
    @Provides
    LayoutInflater provideLayoutInflater() {
        return mActivity.getLayoutInflater();
    }

    @PerActivity
    @Provides
    MenuInflater provideMenuInflater() {
        return mActivity.getMenuInflater();
    }

    @PerActivity
    @Provides
    Geocoder provideGeocoder() {
        // A new Geocoder is built from the activity context, and the scope keeps that one instance
        // for this activity's graph.
        return new Geocoder(mActivity);
    }
}
