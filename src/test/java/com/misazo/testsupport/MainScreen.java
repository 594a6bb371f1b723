package com.misazo.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.GPSService;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.PlacesAutoCompleteActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Taps a passenger makes on MainActivity's screens, and what they show back. */
public final class MainScreen {

    private MainScreen() {
    }

    /** Taps a row of the navigation drawer, as a passenger does. */
    public static void open(MainActivity main, MainActivity.DrawerPosition item) {
        ListView drawer = main.getSupportFragmentManager().findFragmentById(R.id.fgtNavDrawer).getView().findViewById(R.id.listView);
        int position = item.getPos();
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, drawer.getItemIdAtPosition(position));
        MainLooper.idleFor(300);
    }

    /** Taps a view; the main looper then runs, as ButterKnife's clicks are taken again only after it has. */
    public static void tap(View view) {
        view.performClick();
        MainLooper.idleFor(300);
    }

    public static void tap(MainActivity main, int id) {
        tap(main.findViewById(id));
    }

    /** Whether the page's drawer shows at the bottom of the screen, the map filling the room above it. */
    public static boolean drawerBelowMap(MainActivity main, int drawerId) {
        MainLooper.idleFor(100);
        Rect map = new Rect();
        Rect drawer = new Rect();
        return main.findViewById(R.id.mapView).getGlobalVisibleRect(map)
                && main.findViewById(drawerId).getGlobalVisibleRect(drawer) && map.bottom == drawer.top;
    }

    public static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The fragment with this tag once its view is up. */
    public static Fragment await(MainActivity main, String tag) {
        MainLooper.idleUntil(() -> fragment(main, tag) != null && fragment(main, tag).getView() != null, 15000);
        return fragment(main, tag);
    }

    /** Waits for a toast with this text; fails naming the last toast otherwise. */
    public static void awaitToast(String expected) {
        try {
            MainLooper.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("expected toast \"" + expected + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    /** The title of the overlay (alert or confirmation) shown last, once it is up. */
    public static String overlayTitle(MainActivity main) {
        return ((TextView) await(main, "ConfirmationDialogFragment").getView().findViewById(R.id.titleTV)).getText().toString();
    }

    /** Waits for an AlertDialog (an error or a notice) and returns its message. */
    public static String dialogMessage() {
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Runs the place search a screen of MainActivity opened, in Android's order: the search covers
     * the screen, the first place found for the words is picked, and the screen takes the answer as
     * it comes back, before the search is gone.
     */
    public static void returnSearchResult(ActivityController<MainActivity> main, String words) {
        ShadowActivity.IntentForResult opened = shadowOf(main.get()).getNextStartedActivityForResult();
        main.pause();
        ActivityController<PlacesAutoCompleteActivity> search = Robolectric.buildActivity(PlacesAutoCompleteActivity.class, opened.intent).setup();
        main.stop();
        ((EditText) search.get().findViewById(R.id.search_edittext)).setText(words);
        RecyclerView list = search.get().findViewById(R.id.autocomplete_list);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1, 10000);
        list.getChildAt(0).performClick();
        MainLooper.idleUntil(() -> search.get().isFinishing(), 10000);
        search.pause();
        main.restart();
        shadowOf(main.get()).receiveResult(opened.intent, shadowOf(search.get()).getResultCode(), shadowOf(search.get()).getResultIntent());
        main.resume();
        search.stop().destroy();
    }

    /**
     * Lets the app have the device's location: grants the permission, runs the GPS service the
     * resumed screens asked for, and has the device report this position. End with stopLocating.
     */
    public static ServiceController<GPSService> locate(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ServiceController<GPSService> gps = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (GPSService.class.getName().equals(started.getComponent().getClassName())) {
                gps = gps == null ? Robolectric.buildService(GPSService.class, started).create() : gps;
                gps.withIntent(started).startCommand(0, 1);
            }
        }
        if (gps == null) {
            throw new AssertionError("GPSService was not started");
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        MainLooper.idleFor(500);
        return gps;
    }

    /**
     * Starts a test's use of the device's location as a new process would. Robolectric keeps the
     * local broadcast manager and the last fix across tests, and screens of earlier tests still
     * listen there for a first fix (RequestFareFragment drops its listener only on that fix).
     * Call before launching the app.
     */
    public static void forgetEarlierFixesAndListeners() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setField(GPSManager.getIGPS(), "location", null);
    }

    /** Stops the GPS service that {@link #locate} ran and forgets the fix, as a new process would. */
    public static void stopLocating(ServiceController<GPSService> gps) {
        if (gps != null) {
            gps.destroy();
        }
        ReflectionHelpers.setField(GPSManager.getIGPS(), "location", null);
    }
}
