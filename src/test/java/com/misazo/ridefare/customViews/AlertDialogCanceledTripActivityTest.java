package com.misazo.ridefare.customViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.TripStatus;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.utils.TripState;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogCanceledTripActivityTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    /** The next start of the dialog from main, skipping the other activities started before it. */
    private static ShadowActivity.IntentForResult nextDialog(MainActivity main) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent().getClassName().equals(AlertDialogCanceledTripActivity.class.getName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void aNoShowPushOpensItOnceAndOkClearsTheTrip() {
        MainActivity main = SignedInMain.start(RideFareApp.SEED_PASSENGER_PHONE).get();
        main.setNavDrawerTripStatus(TripStatus.DRIVER_ARRIVED);
        PushManager pushManager = FareApplication.getInstance().getApplicationComponent().providePushManager();
        SharedPreferences dialogPrefs = main.getSharedPreferences("CANCELED_TRIP_DIALOG", Context.MODE_PRIVATE);

        pushManager.fireTripNoShow("The driver waited and left.");
        MainLooper.idleFor(300);
        ShadowActivity.IntentForResult shown = nextDialog(main);
        assertEquals(49, shown.requestCode);
        ActivityController<AlertDialogCanceledTripActivity> dialog =
                Robolectric.buildActivity(AlertDialogCanceledTripActivity.class, shown.intent).setup();
        assertTrue(dialogPrefs.getBoolean("active", false));
        // A second push while it is open opens no second dialog.
        pushManager.fireTripNoShow("The driver waited and left.");
        MainLooper.idleFor(300);
        assertNull(nextDialog(main));

        dialog.get().findViewById(R.id.okButton).performClick();
        MainLooper.idleFor(100);
        assertTrue(dialog.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog.get()).getResultCode());
        dialog.destroy();
        assertFalse(dialogPrefs.getBoolean("active", true));

        shadowOf(main).receiveResult(shown.intent, Activity.RESULT_OK, null);
        MainLooper.idleFor(300);
        assertEquals(TripStatus.NONE, TripState.getInstance().getTripStatus());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("RequestFareFragment"));
    }
}
