/*
 * Runs once per process as the Application. onCreate starts the log and data libraries, installs
 * the crash handler, and starts Fabric with Twitter and Digits. It then builds the Dagger
 * component, injects its own fields, registers the network receiver and passes any saved upload
 * token to the logger. Other code reaches it through the static getInstance and the component
 * getter. As an ApiResponseListener it handles two server outcomes: showing an update prompt and
 * signing the user out completely.
 */
package com.misazo.ridefare.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;

import com.digits.sdk.android.Digits;
import com.misazo.dataservice.DataService;
import com.misazo.dataservice.errorHandling.serverErrors.OutOfDateError;
import com.misazo.logservice.LogManager;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.dagger.ApplicationModule;
import com.misazo.ridefare.dagger.DaggerPassengerApplicationComponent;
import com.misazo.ridefare.dagger.PassengerApplicationComponent;
import com.misazo.ridefare.dagger.PassengerApplicationModule;
import com.misazo.ridefare.database.CreditCardRepository;
import com.misazo.ridefare.database.PassengerRepository;
import com.misazo.ridefare.entities.Token;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.service.ApiResponseListener;
import com.misazo.ridefare.service.NetworkManager;
import com.misazo.ridefare.utils.ErrorCatcher;
import com.misazo.ridefare.utils.TripState;
import com.misazo.ridefare.web.FarePassengerAPI;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

/**
 * The app object: starts the libraries, builds the Dagger graph and handles the app-wide API
 * outcomes (session expired, update required).
 */
public class FareApplication extends Application implements ApiResponseListener {

    private static FareApplication sInstance;
    /**
     * volatile so that a value written by activityResumed or activityPaused on one thread is seen
     * by readers on other threads.
     */
    private static volatile boolean sActivityVisible;

    @Inject CreditCardRepository mCreditCardRepository;
    @Inject PassengerRepository mPassengerRepository;
    @Inject PreferencesManager mPrefsManager;
    @Inject ApiManager<FarePassengerAPI> mApiManager;
    @Inject NetworkManager mNetworkManager;

    private PassengerApplicationComponent mApplicationComponent;

    public static FareApplication getInstance() {
        return sInstance;
    }

    public static void activityResumed() {
        sActivityVisible = true;
    }

    public static void activityPaused() {
        sActivityVisible = false;
    }

    public static boolean isActivityVisible() {
        return sActivityVisible;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code that runs during the initialization below can already call
        // getInstance.
        sInstance = this;

        // The libraries come first: every Logger and every dataservice call needs them.
        LogManager.getILogManager().initialize(this);
        DataService.getIDataService().initialize(this);
        // Replaces the default handler for uncaught exceptions on every thread of the process.
        Thread.setDefaultUncaughtExceptionHandler(new ErrorCatcher());
        Fabric.with(this, new TwitterCore(new TwitterAuthConfig(getString(R.string.twitter_consumer_key),
                getString(R.string.twitter_consumer_secret))), new Digits());

        mApplicationComponent = DaggerPassengerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .passengerApplicationModule(new PassengerApplicationModule(this))
                .build();
        // Fills the @Inject fields. mPrefsManager, mNetworkManager and the others are null until
        // this runs, so every step below must come after it.
        mApplicationComponent.inject(this);

        // From here on the receiver gets CONNECTIVITY_ACTION broadcasts.
        registerReceiver(mNetworkManager, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        TripState.getInstance().init(mApplicationComponent.providePushManager());

        Token token = mPrefsManager.getTokenForUploadServices();
        // Without a stored token, the logger gets no auth token at startup.
        if (token != null) {
            LogManager.getILogManager().setAuthToken(token.access_token);
        }
    }

    public PassengerApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    public ApiManager<FarePassengerAPI> getApiManager() {
        return mApiManager;
    }

    public NetworkManager getNetworkManager() {
        return mNetworkManager;
    }

    @Override
    public void onUpdateRequired(Context context) {
        // Only a FragmentActivity has the fragment manager the popup needs, so any other context
        // gets no prompt.
        if (context instanceof FragmentActivity) {
            new OutOfDateError().showPopup(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    /**
     * The server no longer accepts the session: forget it and the user's data, and sign in again.
     */
    @Override
    public void onUnauthorized() {
        // Clears the stored token and the API auth first, then the passenger and card data held on
        // the device.
        mPrefsManager.clearStoredToken();
        mApiManager.clearAuth();
        mPassengerRepository.deleteAll();
        mCreditCardRepository.deleteAllCards();
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // removes every existing activity, so Back cannot return to a signed-in screen.
        startActivity(new Intent(this, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
