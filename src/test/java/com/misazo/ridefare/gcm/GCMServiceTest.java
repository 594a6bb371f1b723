/*
 * Feeds the GCM service one push for each trip action while the app is in the background. The test
 * checks that PushManager passes each push to its matching listener, in the order received. All
 * the pushes are about trip 41, and each one replaces the same tray notification. So only one
 * notification is left: the last push's body, with an intent that opens Splash carrying that
 * push's trip status.
 */
package com.misazo.ridefare.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.TripStatus;
import com.misazo.testsupport.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GCMServiceTest {

    /**
     * The payload every push carries. %d is filled with the trip status, and the TripId is always
     * 41.
     */
    private static final String TRIP = "{\"TripId\":41,\"TripStatus\":%d,\"RequestType\":1,\"RequestedVehicleType\":1,"
            + "\"StartTime\":\"2026-12-17T10:00:00\",\"AutoTripStartTime\":\"2026-12-17T10:05:00\","
            + "\"PickupLocation\":{\"Address\":\"1100 Congress Ave\",\"Latitude\":30.2747,\"Longitude\":-97.7404},"
            + "\"DestinationLocation\":{\"Address\":\"Zilker Park\",\"Latitude\":30.2669,\"Longitude\":-97.7729}}";

    /**
     * Builds the push extras: the action name, the trip JSON with the given status, and a body of
     * the action name followed by " body".
     */
    private static Bundle push(String action, int status) {
        Bundle data = new Bundle();
        data.putString("Action", action);
        data.putString("Data", String.format(TRIP, status));
        data.putString("Body", action + " body");
        return data;
    }

    @Test
    public void eachTripPushReachesItsListenersAndTheTrayOpensSplashWithTheStatus() {
        FareApplication app = (FareApplication) RuntimeEnvironment.getApplication();
        // Marks the app as not visible, which is the case where pushes go to the tray.
        FareApplication.activityPaused();
        // The data manager listens too, as it does once the app has built it.
        app.getApplicationComponent().provideDataManager();
        PushManager pushManager = app.getApplicationComponent().providePushManager();
        final List<String> heard = new ArrayList<>();
        pushManager.addTripAcceptedListener(trip -> heard.add("TripAccepted " + trip.getTripId()));
        pushManager.addDriverEnRouteListener(trip -> heard.add("DriverEnRoute " + trip.getTripId()));
        pushManager.addDriverArrivedListener(trip -> heard.add("DriverArrived " + trip.getTripId()));
        pushManager.addTripStartedListener(trip -> heard.add("TripStarted " + trip.getTripId()));
        pushManager.addTripDestinationChangedListener(trip -> heard.add("TripDestinationChanged " + trip.getTripId()));
        pushManager.addTripCancelledListener(trip -> heard.add("TripCancelled " + trip.getTripId()));
        pushManager.addTripCompletedListener(trip -> heard.add("TripCompleted " + trip.getTripId()));
        // The no-show listener receives the message text and not a trip, so it hears "TripNoShow
        // body".
        pushManager.addTripNoShowListener(message -> heard.add("TripNoShow " + message));
        pushManager.addTripExpiredListener(trip -> heard.add("TripExpired " + trip.getTripId()));

        // Only create() is called. The test then calls onMessageReceived directly for each action.
        ServiceController<GCMService> service = Robolectric.buildService(GCMService.class).create();
        List<String> actions = Arrays.asList("TripAccepted", "DriverEnRoute", "DriverArrived", "TripStarted",
                "TripDestinationChanged", "TripCancelled", "TripCompleted", "TripNoShow", "TripExpired");
        // The trip status for each action, in order. For example, "TripExpired" is sent with
        // status 7.
        int[] statuses = {2, 3, 4, 5, 5, 7, 6, 7, 7};
        for (int i = 0; i < actions.size(); i++) {
            service.get().onMessageReceived("sender", push(actions.get(i), statuses[i]));
        }
        // Lets any work the pushes posted to the main looper run before the checks.
        MainLooper.idleFor(100);
        service.destroy();

        assertEquals(Arrays.asList("TripAccepted 41", "DriverEnRoute 41", "DriverArrived 41", "TripStarted 41",
                "TripDestinationChanged 41", "TripCancelled 41", "TripCompleted 41", "TripNoShow TripNoShow body",
                "TripExpired 41"), heard);
        // Each push of the trip replaces its tray notification, which opens Splash with the last status.
        NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(tray).getAllNotifications();
        // All nine pushes are about trip 41, and each replaced the previous notification, so
        // exactly one is left.
        assertEquals(1, shown.size());
        assertEquals("TripExpired body", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        // The last push, "TripExpired", carried status 7, and the notification's intent holds it
        // as TripStatus.CANCELLED.
        assertEquals(TripStatus.CANCELLED, opens.getBundleExtra("ENGAGEMENT_NOTIFICATION_BUNDLE").getSerializable("trip_status"));
    }
}
