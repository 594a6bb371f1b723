/*
 * onCreate injects the API manager and preferences; onHandleIntent then runs on IntentService's
 * worker thread. It fetches a token for the configured sender id, skips the server when the token
 * equals the stored one, and otherwise subscribes it through the Retrofit API. Each path ends in
 * one sendResult call, which PushManager.registerGCM listens for.
 */
package com.misazo.ridefare.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.misazo.dataservice.DataService;
import com.misazo.dataservice.database.tables.GcmTable;
import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.entities.SubscribePushRequest;
import com.misazo.ridefare.service.ApiManager;
import com.misazo.ridefare.web.FarePassengerAPI;

import java.io.IOException;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Gets this install's push token and subscribes it with the server, then broadcasts
 * REGISTRATION_COMPLETE with whether that worked.
 */
public class RegistrationIntentService extends IntentService {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String REGISTRATION_SUCCEEDED = "registrationSucceeded";

    @Inject ApiManager<FarePassengerAPI> mApiManager;
    @Inject PreferencesManager mPrefsManager;

    private ILogger iLogger = new Logger(RegistrationIntentService.class);

    /**
     * IntentService needs a no-argument constructor; the name labels its worker thread.
     */
    public RegistrationIntentService() {
        super(RegistrationIntentService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onHandleIntent runs only after onCreate returns, so both fields are set before use.
        FareApplication.getInstance().getApplicationComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String token;
        try {
            // getToken blocks on the network, which is acceptable here because onHandleIntent runs
            // off the main thread.
            token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE);
        } catch (IOException e) {
            iLogger.error("Push token not available", e);
            sendResult(false);
            return;
        }
        // The stored token is the one the server already has for this user.
        if (token.equals(mPrefsManager.getGCMToken())) {
            // A matching token reports success with no server call; a new or changed token goes on
            // to subscribe.
            sendResult(true);
            return;
        }
        // The Callback form of the Retrofit call is asynchronous, so onHandleIntent may return
        // before success or failure runs.
        mApiManager.getApi().subscribePushNotifications(new SubscribePushRequest(false, token), new Callback<Response>() {
            @Override
            public void success(Response response, Response ignored) {
                // The token is stored only after the server accepts it, so a failed subscription
                // is tried again on the next registration.
                mPrefsManager.setGCMToken(token);
                // Logging out unsubscribes the token kept in the data service's table.
                new GcmTable().insertToken(DataService.getInstance().getSqLiteDatabase(), token);
                sendResult(true);
            }

            @Override
            public void failure(RetrofitError error) {
                iLogger.error("Push subscription failed", error);
                sendResult(false);
            }
        });
    }

    private void sendResult(boolean succeeded) {
        // Uses the application context, since the callback may run after this service has stopped.
        LocalBroadcastManager.getInstance(FareApplication.getInstance())
                .sendBroadcast(new Intent(REGISTRATION_COMPLETE).putExtra(REGISTRATION_SUCCEEDED, succeeded));
    }
}
