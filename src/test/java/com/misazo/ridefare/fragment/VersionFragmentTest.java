/*
 * Opens Help from the drawer, taps its version row, and checks that VersionFragment shows "Version
 * 1.0 (build 1)". Each step lets the main looper run for 300 ms, so the fragment transactions
 * finish before the next step.
 */
package com.misazo.ridefare.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionFragmentTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    @BeforeClass
    public static void startServer() {
        // Starts the test server once for the class, before any test method runs.
        RideFareApp.server();
    }

    @Test
    public void helpsVersionRowShowsTheInstalledVersion() {
        MainActivity main = SignedInMain.start(RideFareApp.SEED_PASSENGER_PHONE).get();
        // Calls the drawer's selection handler directly instead of tapping a drawer row.
        main.onNavigationDrawerItemSelected(MainActivity.DrawerPosition.HELP);
        MainLooper.idleFor(300);
        main.findViewById(R.id.versionTV).performClick();
        MainLooper.idleFor(300);

        // The fragment is looked up by its tag, so that tag has to match the one the activity
        // uses.
        VersionFragment version = (VersionFragment) main.getSupportFragmentManager().findFragmentByTag("VersionFragment");
        assertEquals("Version 1.0 (build 1)", ((TextView) version.getView().findViewById(R.id.versionTV)).getText().toString());
    }
}
