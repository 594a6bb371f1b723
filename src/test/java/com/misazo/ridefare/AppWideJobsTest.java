/*
 * Checks, under Robolectric against the shared test server, that pressing back on the ride-request
 * screen asks for confirmation and that its yes button finishes the activity. Before launch the
 * test runs the GPS service once, feeds the shadow location manager a fix and waits until the GPS
 * manager reports it, so the main screen opens with a location already known. The single field
 * holds the launched controller so close can tear it down after each test.
 */
package com.misazo.ridefare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.GPSService;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The small app-wide jobs that no screen's own test covers. */
@RunWith(RobolectricTestRunner.class)
public class AppWideJobsTest {

    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startServer() {
        // Started once for the class; every test here runs against it.
        RideFareApp.server();
    }

    @After
    public void close() {
        // The controller the test launched is taken through pause, stop and destroy, in lifecycle
        // order.
        main.pause().stop().destroy();
    }

    @Test
    public void backOnTheRequestScreenAsksBeforeQuitting() {
        // The phone knows where it is, as a phone does, before the app opens.
        FareApplication app = FareApplication.getInstance();
        // The grant comes before startGPS, so the service starts with the permission already in
        // place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GPSManager.getIGPS().startGPS(app);
        // startGPS only asks for the service; Robolectric does not run started services by itself,
        // so the test builds it from the started intent and drives create and one start command.
        ServiceController<GPSService> gps = Robolectric.buildService(GPSService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2747);
        here.setLongitude(-97.7404);
        // The fix goes in through the shadow location manager; the wait below returns once the GPS
        // manager has taken it in, or gives up after 5000 ms.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        MainLooper.idleUntil(() -> GPSManager.getIGPS().getCurrentLocation() != null, 5000);
        // GPS is stopped and the service destroyed before launch, so the screen finds the location
        // already stored rather than a live feed.
        GPSManager.getIGPS().stopGPS(app);
        gps.destroy();

        RideFareApp.newPassenger(false);
        main = RideFareApp.launch(MainActivity.class);
        // Waits up to 10 s for the request fragment by its tag, then idles one more second so the
        // screen settles before back is pressed.
        MainLooper.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("RequestFareFragment") != null, 10000);
        MainLooper.idleFor(1000);

        // Back here does not finish at once; it shows a confirmation dialog fragment, looked up by
        // tag after a short idle.
        main.get().onBackPressed();
        MainLooper.idleFor(100);
        Fragment confirm = main.get().getSupportFragmentManager().findFragmentByTag("ConfirmationDialogFragment");
        assertEquals(main.get().getString(R.string.sureYouWantToQuit),
                ((TextView) confirm.getView().findViewById(R.id.titleTV)).getText().toString());
        assertFalse(main.get().isFinishing());
        confirm.getView().findViewById(R.id.yesButton).performClick();
        assertTrue(main.get().isFinishing());
    }
}
