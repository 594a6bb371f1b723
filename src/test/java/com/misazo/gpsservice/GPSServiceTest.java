/*
 * Exercises GPSManager and the GPSService it starts under Robolectric. startGPS() has the manager
 * ask Android for the service, then builds that service from the recorded intent, runs its start
 * command and drains the main looper. The tests check four things: fixes reaching a listener until
 * GPS stops, the callbacks error listeners get when permission is missing, a settings prompt for
 * disabled location that a shared-preferences flag keeps from opening twice, and the text of
 * GPSError's popup. Some state outlives a test, namely GPSService's static prompt flag and the
 * last fix GPSManager holds, so setUp resets the flag and the fix test waits for its own fix.
 */
package com.misazo.gpsservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.misazo.gpsservice.errorHandling.AlertDialogNoGPSActivity;
import com.misazo.gpsservice.errorHandling.gpsErrors.GPSError;
import com.misazo.gpsservice.interfaces.AbsGpsError;
import com.misazo.gpsservice.interfaces.AbsLocationListener;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.ShadowRxPlatformDependent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatformDependent.class)
public class GPSServiceTest {
    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow of this manager is used to switch providers on and off, feed fixes and list
        // update listeners.
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The service's prompt flag is static: start each test as a fresh process.
        ReflectionHelpers.setStaticField(GPSService.class, "resolvingError", false);
    }

    /** Starts GPS as the app does, then runs the service the intent asks for, as Android would. */
    private ServiceController<GPSService> startGPS() {
        GPSManager.getIGPS().startGPS(app, 1000L);
        // The manager only asks Android to start the service; Robolectric records the intent and
        // runs nothing. The service is therefore created and started by hand, and posted work is
        // drained.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<GPSService> service = Robolectric.buildService(GPSService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private static Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }

    @Test
    public void fixesReachARegisteredListenerUntilGpsStops() {
        // Fine location is granted before the start, so the service can request updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<GPSService> service = startGPS();
        final List<Location> received = new ArrayList<>();
        AbsLocationListener listener = new AbsLocationListener() {
            @Override
            public void onLocationReceived(Location location) {
                received.add(location);
            }
        };
        GPSManager.getIGPS().addGPSListener(app, listener);

        // A listener is first handed the last fix GPSManager knows, which an earlier run may have left.
        shadowOf(locationManager).simulateLocation(fix(30.2672, -97.7431, 1000));
        // The wait is for this fix's latitude, not for any fix, since an older one may arrive
        // first.
        MainLooper.idleUntil(() -> !received.isEmpty() && received.get(received.size() - 1).getLatitude() == 30.2672, 5000);
        assertEquals(-97.7431, GPSManager.getIGPS().getCurrentLocation().getLongitude(), 1e-9);

        GPSManager.getIGPS().stopGPS(app);
        // Stopping GPS asks Android to stop the service, which is then destroyed by hand as
        // Android would do.
        assertEquals(GPSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        int fixes = received.size();
        shadowOf(locationManager).simulateLocation(fix(30.3, -97.8, 100000));
        MainLooper.idleFor(300);
        // After the stop, a new fix must leave the listener's count unchanged once the looper has
        // run for 300 ms.
        assertEquals(fixes, received.size());
        // Removed so the listener cannot collect fixes in later tests.
        GPSManager.getIGPS().removeGPSListener(app, listener);
    }

    /**
     * Records callbacks in the order they arrive, plus the throwable passed to onError.
     */
    private static class RecordingError extends AbsGpsError {
        final List<String> calls = new ArrayList<>();
        Throwable error;

        @Override
        public void gpsDenied() {
            calls.add("denied");
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            calls.add("failed");
        }

        @Override
        public void onConnectionSuspended(int cause) {
            calls.add("suspended " + cause);
        }

        @Override
        public void onError(Throwable e) {
            calls.add("error");
            error = e;
        }
    }

    @Test
    public void missingPermissionIsReportedToErrorListenersAndErrorsCarryTheirThrowable() {
        RecordingError errors = new RecordingError();
        GPSManager.getIGPS().addErrorListener(app, errors);
        // No location permission has been granted in this test.
        assertFalse(GPSManager.getIGPS().hasGPSPermission(app));

        ServiceController<GPSService> service = startGPS();
        IllegalStateException failure = new IllegalStateException("no fix");
        // The service's private error method is called with a known throwable, so the listener can
        // be checked to receive the same object.
        ReflectionHelpers.callInstanceMethod(service.get(), "error",
                ReflectionHelpers.ClassParameter.from(Throwable.class, failure));
        service.get().onConnectionSuspended(2);
        shadowOf(Looper.getMainLooper()).idle();

        // The denial comes from starting without permission, then the error, then the suspension
        // with its cause.
        assertEquals("[denied, error, suspended 2]", errors.calls.toString());
        assertSame(failure, errors.error);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Coarse location alone is enough for hasGPSPermission to answer true.
        assertTrue(GPSManager.getIGPS().hasGPSPermission(app));
        GPSManager.getIGPS().removeErrorListener(app, errors);
    }

    @Test
    public void locationTurnedOffAsksOnceToEnableItInSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location is permitted but the GPS provider is off, which is the case that opens the
        // prompt.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        startGPS();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDialogNoGPSActivity.class.getName(), prompt.getComponent().getClassName());

        ActivityController<AlertDialogNoGPSActivity> dialog = Robolectric.buildActivity(AlertDialogNoGPSActivity.class, prompt).setup();
        // Showing the dialog sets "active" in NO_GPS_DIALOG, and that flag makes the second start
        // open no new prompt.
        assertTrue(app.getSharedPreferences("NO_GPS_DIALOG", Context.MODE_PRIVATE).getBoolean("active", false));
        startGPS();
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity activity = dialog.get();
        activity.findViewById(R.id.btnNoGpsOkay).performClick();
        // The Okay button opens the location source settings and finishes the dialog activity.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
        dialog.destroy();
        // The read defaults to true, so false here proves that destroying the dialog stored false.
        assertFalse(app.getSharedPreferences("NO_GPS_DIALOG", Context.MODE_PRIVATE).getBoolean("active", true));
    }

    @Test
    public void withoutPermissionAStartAfterThePromptRequestsNoUpdates() {
        startGPS();
        startGPS();
        // With no permission, neither start leaves an update listener on the location manager.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theLocationErrorPopupShowsItsMessageWithAClose() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The popup is shown through the fragment manager, and the idle runs the pending fragment
        // work so the dialog exists.
        new GPSError(activity).showPopup(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your location could not be found. Please turn on location services.", shadowOf(dialog).getMessage());
        // The positive button carries the app's "close" string.
        assertEquals(app.getString(R.string.close), dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).getText());
    }
}
