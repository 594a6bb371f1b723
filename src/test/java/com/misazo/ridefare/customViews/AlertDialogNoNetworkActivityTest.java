/*
 * Checks the offline flow from start to finish. A splash screen launched without a network
 * finishes and opens the no-network dialog. While that dialog is open, a second loss of
 * connectivity opens no other dialog. Retry leaves the dialog open while still offline. Once a
 * network is back, Retry restarts Splash in a cleared task. The "active" flag in the
 * NO_NETWORK_DIALOG preferences is the state shared across these steps: it is set while the dialog
 * exists and cleared when it is destroyed.
 */
package com.misazo.ridefare.customViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misazo.logservice.LogService;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogNoNetworkActivityTest {

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    /**
     * Switches the emulated connectivity by replacing the ConnectivityManager shadow's active
     * network. Pass true to get a connected Wi-Fi network, or false to have no active network at
     * all.
     */
    private static void setConnected(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When this is null, getActiveNetworkInfo() returns null, which is the usual Android sign
        // of being offline.
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void openedOnceWhenSplashIsOfflineAndRestartsTheAppWhenTheNetworkIsBack() {
        FareApplication app = (FareApplication) RuntimeEnvironment.getApplication();
        // The offline screens start the dialog from LogService.context, kept from the first application in this JVM.
        LogService.context = app;
        // The dialog's open state is kept in this private preferences file under the key "active".
        // The asserts read it before and after the dialog's lifetime.
        SharedPreferences dialogPrefs = app.getSharedPreferences("NO_NETWORK_DIALOG", Context.MODE_PRIVATE);
        // Connectivity has to be off before Splash is built, so that its start-up check sees no
        // network.
        setConnected(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper for 300 ms of pending work, so Splash can finish and start the
        // dialog.
        MainLooper.idleFor(300);
        assertTrue(splash.isFinishing());
        // Reads the activity that the application context started. The dialog is expected to come
        // from there, not from Splash.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDialogNoNetworkActivity.class.getName(), shown.getComponent().getClassName());

        // Builds the dialog from the exact intent that was started, so any extras Splash put on it
        // reach the dialog.
        ActivityController<AlertDialogNoNetworkActivity> dialog =
                Robolectric.buildActivity(AlertDialogNoNetworkActivity.class, shown).setup();
        // The default here is false, so the assert passes only if the dialog actually wrote true.
        assertTrue(dialogPrefs.getBoolean("active", false));
        // While it is open, losing the network again over a visible screen opens no second one.
        FareApplication.activityResumed();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        MainLooper.idleFor(100);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Still offline: trying again keeps the dialog.
        dialog.get().findViewById(R.id.retryButton).performClick();
        MainLooper.idleFor(100);
        assertFalse(dialog.get().isFinishing());
        // Still offline, so Retry must neither finish the dialog nor start any activity.
        assertNull(shadowOf(dialog.get()).getNextStartedActivity());

        setConnected(true);
        dialog.get().findViewById(R.id.retryButton).performClick();
        MainLooper.idleFor(100);
        assertTrue(dialog.get().isFinishing());
        // The restart intent is read from the dialog's own shadow, because the dialog starts
        // Splash itself.
        Intent restart = shadowOf(dialog.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Masks out the clear-task bit only, so other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        dialog.destroy();
        // The default here is true, so the assert passes only if destroying the dialog wrote
        // false.
        assertFalse(dialogPrefs.getBoolean("active", true));
    }
}
