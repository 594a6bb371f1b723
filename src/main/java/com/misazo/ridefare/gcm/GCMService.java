/*
 * Checks each push with Gcm, then routes it on its action. An engagement push becomes a
 * NotificationItem built from every bundle entry. Any other action has its Data parsed into a
 * TripDetailsResponse and is matched to one PushManager fire method. The injected PushManager,
 * NotificationManager and Gson come from the application component. The system notification is
 * handled only after the PushManager call, and only while FareApplication reports no visible
 * activity.
 */
package com.misazo.ridefare.gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.misazo.dataservice.dataObjects.Gcm;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.NotificationManager;
import com.misazo.ridefare.entities.NotificationItem;
import com.misazo.ridefare.entities.TripDetailsResponse;

import javax.inject.Inject;

/**
 * Receives each push: its Action names the event, its Data holds the trip. Listeners always
 * hear of it; while no screen of the app is visible, a system notification shows it too.
 */
public class GCMService extends GcmListenerService {
    /**
     * Action value for engagement pushes; it is checked before any Data is parsed.
     */
    public static final String ENGAGEMENT_NOTIFICATION = "EngagementNotification";
    private static final String TITLE = "Title";
    private static final String BODY = "Body";

    @Inject PushManager mPushManager;
    @Inject NotificationManager mNotificationManager;
    @Inject Gson mGson;

    @Override
    public void onCreate() {
        // Injected first: pushes may arrive as soon as the service is created.
        FareApplication.getInstance().getApplicationComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Gcm gcm = new Gcm(data);
        // Pushes that Gcm rejects are dropped before anything is parsed or fired.
        if (!gcm.isValidGCM()) {
            return;
        }
        if (ENGAGEMENT_NOTIFICATION.equals(gcm.getAction())) {
            JsonObject json = new JsonObject();
            // Every entry, whatever its type, is stored as its String.valueOf text, so Gson sees
            // only string properties; a null value becomes the text "null".
            for (String key : data.keySet()) {
                json.addProperty(key, String.valueOf(data.get(key)));
            }
            NotificationItem item = mGson.fromJson(json, NotificationItem.class);
            mPushManager.fireEngagementNotification(item);
            if (!FareApplication.isActivityVisible()) {
                mNotificationManager.handleEngagementNotification(item);
            }
            return;
        }

        TripDetailsResponse trip = mGson.fromJson(gcm.getData(), TripDetailsResponse.class);
        // A null parse result ends handling with no listener call and no notification.
        if (trip == null) {
            return;
        }
        switch (gcm.getAction()) {
            case "TripAccepted":
                mPushManager.fireTripAccepted(trip);
                break;
            case "DriverEnRoute":
                mPushManager.fireDriverEnRoute(trip);
                break;
            case "DriverArrived":
                mPushManager.fireDriverArrived(trip);
                break;
            case "TripStarted":
                mPushManager.fireTripStarted(trip);
                break;
            case Gcm.TRIP_DESTINATION_CHANGE:
                mPushManager.fireTripDestinationChanged(trip);
                break;
            case Gcm.TRIP_CANCELLED:
                mPushManager.fireTripCancelled(trip);
                break;
            case "TripCompleted":
                mPushManager.fireTripCompleted(trip);
                break;
            case "TripNoShow":
                // Listeners get the push's Body text instead of the trip, yet the trip must still
                // have parsed to get this far; the Body may be null if absent.
                mPushManager.fireTripNoShow(data.getString(BODY));
                break;
            case "TripExpired":
                mPushManager.fireTripExpired(trip);
                break;
            // Unknown actions return here, so they reach neither listeners nor the notification
            // below.
            default:
                return;
        }
        // Reached only after a known trip action was fired; the notification takes the push's own
        // Title and Body together with the trip.
        if (!FareApplication.isActivityVisible()) {
            mNotificationManager.handleTripPush(data.getString(TITLE), data.getString(BODY), trip);
        }
    }
}
