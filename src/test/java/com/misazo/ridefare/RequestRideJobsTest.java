/*
 * Robolectric tests of the request-a-ride screen. Each test calls open, which creates a new
 * passenger with a card, grants location permission, primes the device geocoder with the address,
 * launches MainActivity, runs the services it started and feeds a GPS fix until the pickup shows
 * that address. Helpers read and click views of the fragment tagged RequestFareFragment, wait for
 * fragments by tag, answer dialogs, and count the map's markers and polylines by reflection.
 * PassengerSide and DriverSide act on the server, which lets tests read the current trip or make a
 * driver accept, cancel or decline it. TripState and the location fixes are per process, so they
 * are cleared before and after each test.
 */
package com.misazo.ridefare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.misazo.gpsservice.GPSService;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.errorHandling.ErrorDialogFragment;
import com.misazo.ridefare.gcm.GCMService;
import com.misazo.ridefare.gcm.RegistrationIntentService;
import com.misazo.ridefare.popups.phoneList.PhoneListDialog;
import com.misazo.ridefare.utils.RadarDialog;
import com.misazo.ridefare.utils.TripState;
import com.misazo.testsupport.DriverSide;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.MainScreen;
import com.misazo.testsupport.PassengerSide;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.ShadowDeviceGeocoder;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The request-a-ride screen's jobs, each from where its user starts it, through the app
 * and the local server, to what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = ShadowDeviceGeocoder.class)
public class RequestRideJobsTest {
    /** Where the passenger stands: south-west of downtown, away from the peak zone. */
    private static final double HERE_LAT = 30.2600;
    private static final double HERE_LNG = -97.7500;
    /**
     * The pickup text for HERE_LAT/HERE_LNG; open gives it to the geocoder with ", United States"
     * appended, and the screen shows it without that ending.
     */
    private static final String HERE = "201 W 2nd St, Austin, TX 78701";
    /**
     * The text the pickup or destination shows after searching "capitol"; unlike HERE it keeps its
     * ", USA" ending.
     */
    private static final String CAPITOL = "1100 Congress Ave, Austin, TX 78701, USA";
    /**
     * Every screen helper looks this tag up, so they fail with a null pointer while the request
     * fragment is not attached.
     */
    private static final String TAG = "RequestFareFragment";

    /**
     * Held as a controller, not as the activity, so that close can pause, stop and destroy it and
     * a test can recreate it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Built at the first GPSService start in runStartedServices and reused, so one service
     * instance receives every later start command.
     */
    private ServiceController<GPSService> gps;
    private ServiceController<GCMService> pushes;
    /**
     * Set by open; close uses it to cancel any trip still current.
     */
    private PassengerSide passenger;

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    /**
     * Starts as a new process would: TripState is one per process, and a trip another test left
     * there would block this test's requests; so are the last fix and the location listeners.
     */
    @Before
    public void forgetOtherTests() {
        TripState.getInstance().clearTrip();
        MainScreen.forgetEarlierFixesAndListeners();
    }

    @After
    public void close() {
        // Each teardown step is guarded, since a test can fail before open has set these fields.
        if (passenger != null) passenger.cancelCurrentTrip();
        if (main != null) main.pause().stop().destroy();
        if (gps != null) gps.destroy();
        if (pushes != null) pushes.destroy();
        forgetOtherTests();
    }

    /**
     * A new passenger with a card signs in and stands at the given place, which the device's
     * geocoder names; the screen opens there with that pickup.
     */
    private void open(double latitude, double longitude, String address) {
        Application app = RuntimeEnvironment.getApplication();
        passenger = new PassengerSide(RideFareApp.newPassenger(true));
        // Permission is granted before launch, so the activity already has location access when it
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Primed before the fix is simulated; the wait below compares against the bare address, so
        // the ", United States" ending must not appear on screen.
        ShadowDeviceGeocoder.answer(address + ", United States");
        main = RideFareApp.launch(MainActivity.class);
        // The started services run before the fix is simulated, so the GPS service is already
        // running when the fix arrives.
        runStartedServices();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time so that the fix is recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        MainLooper.idleUntil(() -> address.equals(text(R.id.pickupLocationTV)), 10000);
    }

    /** Runs the services the app started (Robolectric only records them), as Android would. */
    private void runStartedServices() {
        // Drains Robolectric's queue of started-service intents until it returns null, so a
        // service started while another one runs here is picked up by the same loop.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String service = intent.getComponent().getClassName();
            if (service.equals(GPSService.class.getName())) {
                if (gps == null) gps = Robolectric.buildService(GPSService.class, intent).create();
                gps.withIntent(intent).startCommand(0, 1);
            } else if (service.equals(RegistrationIntentService.class.getName())) {
                // The registration service handles its intent synchronously here, and 500 ms of
                // main-looper time then lets whatever it posted run.
                Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().handleIntent();
                MainLooper.idleFor(500);
            } else if (service.equals(GCMService.class.getName()) && pushes == null) {
                pushes = Robolectric.buildService(GCMService.class, intent).create();
            }
        }
    }

    private View screen() {
        return main.get().getSupportFragmentManager().findFragmentByTag(TAG).getView();
    }

    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        screen().findViewById(id).performClick();
        MainLooper.idleFor(200);
    }

    /**
     * Polls for the tag for up to 15 s; the cast is unchecked, so a wrong T shows up as a
     * ClassCastException at the caller.
     */
    private <T extends Fragment> T shown(String tag) {
        MainLooper.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag(tag) != null, 15000);
        return (T) main.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Matches by class over every attached fragment, with no waiting, so it checks absence as well
     * as presence.
     */
    private boolean isShown(Class<?> dialog) {
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(fragment)) return true;
        }
        return false;
    }

    /** Taps a button of the dialog shown under the tag. */
    private void answer(String tag, int button) {
        Fragment dialog = shown(tag);
        dialog.getView().findViewById(button).performClick();
        MainLooper.idleFor(300);
    }

    /** Waits for the yes/no question with this text and taps the given answer. */
    private void answerQuestion(String text, int button) {
        // The title is compared so that a confirmation with other text under the same tag is not
        // answered by mistake; 75 s leaves room for the question that comes after a minute in the
        // preferred-driver test.
        MainLooper.idleUntil(() -> {
            Fragment dialog = main.get().getSupportFragmentManager().findFragmentByTag("ConfirmationDialogFragment");
            return dialog != null && dialog.getView() != null
                    && text.equals(dialog.getView().<TextView>findViewById(R.id.titleTV).getText().toString());
        }, 75000);
        answer("ConfirmationDialogFragment", button);
    }

    private void cancelOnRadar() {
        // The radar dialog is tagged with its class name.
        answer(RadarDialog.class.getName(), R.id.cancelButton);
    }

    private String drawerHomeTitle() {
        // Position 0 of the drawer list is the home entry; its view is built straight from the
        // adapter to read the title, which becomes goToMap once a ride is requested.
        ListView drawer = main.get().findViewById(R.id.listView);
        View home = drawer.getAdapter().getView(0, null, drawer);
        return ((TextView) home.findViewById(R.id.titleTV)).getText().toString();
    }

    private GoogleMap map() {
        // getMapAsync answers through a callback, so a one-element array carries the map out of
        // the lambda; the wait allows 2 s, and null comes back if the callback never runs.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen().findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        MainLooper.idleUntil(() -> map[0] != null, 2000);
        return map[0];
    }

    /** What the stand-in map holds, which a device's renderer would draw. */
    private static int drawn(GoogleMap map, String what) {
        // Reads the map's private list field named by what, e.g. "markers" or "polylines", and
        // counts its entries.
        return ReflectionHelpers.<List<?>>getField(map, what).size();
    }

    /** Taps a search bar and runs the places search the app opens (MainScreen.returnSearchResult). */
    private void search(int bar, String words) {
        click(bar);
        MainScreen.returnSearchResult(main, words);
        MainLooper.idleFor(300);
    }

    /** Sets the pickup shown and asks for a ride. */
    private void requestRide() {
        // The pickup must be set before the request button is pressed; with no pickup the app
        // shows mustSetPickupLocation instead, as the pickup test checks.
        click(R.id.setPickupLocationButton);
        click(R.id.requestFareButton);
    }

    /** The trip the server holds once the request has gone out (after the 5 s grace, in real time). */
    private JsonNode requestedTrip() {
        MainLooper.idleUntil(() -> passenger.currentTrip() != null, 15000);
        return passenger.currentTrip();
    }

    @Test
    public void theMapShowsMyPositionNearbyCarsTheirEtaTheMinimumFareAndMyCard() {
        open(HERE_LAT, HERE_LNG, HERE);
        // The ETA appears only after nearby cars have been fetched, so the text is polled until it
        // reads like "4 min".
        MainLooper.idleUntil(() -> text(R.id.tvStandardETA).matches("\\d+ min"), 20000);

        GoogleMap map = map();
        assertEquals(HERE_LAT, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(HERE_LNG, map.getCameraPosition().target.longitude, 1e-6);
        assertTrue("my position, the pickup pin and cars around", drawn(map, "markers") > 2);
        assertEquals("$5.00", text(R.id.minFareTV));
        assertEquals("Pat Test  **** 4242", text(R.id.cardTV));

        // The camera is first moved away so the zoom button must recentre it: afterwards the
        // target is back at HERE and the zoom is exactly 15.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.30, -97.70), 12));
        click(R.id.zoomButton);
        assertEquals(HERE_LAT, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void thePickupIsWhereIStandOrFoundBySearchOrTappedOnTheMapAndCanBeCleared() {
        open(HERE_LAT, HERE_LNG, HERE);

        search(R.id.pickupSearchBar, "capitol");
        assertEquals(CAPITOL, text(R.id.pickupLocationTV));

        ShadowDeviceGeocoder.answer("300 Bowie St, Austin, TX 78703, United States");
        MapView mapView = screen().findViewById(R.id.mapView);
        // A down and an up at the same point 10 ms apart make a tap at the map's centre; the
        // geocoder is primed first so that the tapped place is named 300 Bowie St.
        float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        MainLooper.idleUntil(() -> "300 Bowie St, Austin, TX 78703".equals(text(R.id.pickupLocationTV)), 10000);

        assertEquals(View.VISIBLE, screen().findViewById(R.id.removePickupButton).getVisibility());
        click(R.id.removePickupButton);
        assertEquals("", text(R.id.pickupLocationTV));
        // The drawer knows it too: without a pickup it asks for one.
        click(R.id.setPickupLocationButton);
        assertEquals(main.get().getString(R.string.mustSetPickupLocation), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDestinationDrawsTheRouteFitsTheMapToItAndCanBeCleared() {
        open(HERE_LAT, HERE_LNG, HERE);
        search(R.id.destinationLayout, "capitol");
        assertEquals(CAPITOL, text(R.id.destinationTV));

        GoogleMap map = map();
        MainLooper.idleUntil(() -> drawn(map, "polylines") == 1, 10000);
        // The route fit puts the camera midway between HERE and the capitol at (30.2747,
        // -97.7404), within 0.002 degrees: (30.2600 + 30.2747) / 2 = 30.26735 and (-97.7500 -
        // 97.7404) / 2 = -97.7452.
        assertEquals((HERE_LAT + 30.2747) / 2, map.getCameraPosition().target.latitude, 0.002);
        assertEquals((HERE_LNG - 97.7404) / 2, map.getCameraPosition().target.longitude, 0.002);

        assertEquals(View.VISIBLE, screen().findViewById(R.id.removeDestButton).getVisibility());
        click(R.id.removeDestButton);
        assertEquals("", text(R.id.destinationTV));
        assertEquals(0, drawn(map, "polylines"));
    }

    @Test
    public void choosingPremiumShowsItsMinimumFareAndTheNearestPremiumCarsEta() {
        open(HERE_LAT, HERE_LNG, HERE);
        click(R.id.premiumLayout);

        assertTrue(screen().findViewById(R.id.premiumIV).isSelected());
        // Choosing premium shows the premium minimum fare, replaces the standard ETA with the
        // tap_for_eta prompt and fetches the premium ETA.
        assertEquals("$10.00", text(R.id.minFareTV));
        assertEquals(main.get().getString(R.string.tap_for_eta), text(R.id.tvStandardETA));
        MainLooper.idleUntil(() -> text(R.id.tvPremiumETA).matches("\\d+ min"), 20000);
    }

    @Test
    public void fareDetailsShowTheRatesAndAnEstimateOnceADestinationIsSet() {
        open(HERE_LAT, HERE_LNG, HERE);
        click(R.id.expandedDrawerDetailsTV);
        DialogFragment details = shown("FareDetailsFragment");
        // The header fills in once the rates arrive, so it is polled before any rate is read.
        MainLooper.idleUntil(() -> details.getView().<TextView>findViewById(R.id.headerTV).length() > 0, 10000);
        assertEquals("Standard car rates", details.getView().<TextView>findViewById(R.id.headerTV).getText().toString());
        assertEquals("$2.00", details.getView().<TextView>findViewById(R.id.baseFareTV).getText().toString());
        assertEquals("Destination must be set for an estimate", details.getView().<TextView>findViewById(R.id.estimateTV).getText().toString());
        details.dismiss();
        MainLooper.idleFor(300);

        search(R.id.destinationLayout, "capitol");
        // The estimate needs the route, so the test waits for the polyline and another 1.5 s
        // before reopening details, then expects a range such as "$12.34 - $15.67".
        MainLooper.idleUntil(() -> drawn(map(), "polylines") == 1, 10000);
        MainLooper.idleFor(1500);
        click(R.id.expandedDrawerDetailsTV);
        DialogFragment estimated = shown("FareDetailsFragment");
        assertTrue(estimated.getView().<TextView>findViewById(R.id.estimateTV).getText().toString()
                .matches("\\$\\d+\\.\\d\\d - \\$\\d+\\.\\d\\d"));
    }

    @Test
    public void theScheduleDialogRestoredAfterATurnCloses() {
        open(HERE_LAT, HERE_LNG, HERE);
        click(R.id.scheduleButton);
        shown("ScheduleFareRequestDF");
        // recreate rebuilds the activity as a rotation does, and the schedule dialog must not come
        // back with the restored fragments.
        main.recreate();
        MainLooper.idleFor(1000);
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("ScheduleFareRequestDF"));
    }

    @Test
    public void aRideIsRequestedAfterFiveSecondsUnderTheRadar() {
        open(HERE_LAT, HERE_LNG, HERE);
        requestRide();
        // The radar shows at once while the request itself is held back.
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag(RadarDialog.class.getName()));
        assertNull("nothing is sent during the grace", passenger.currentTrip());

        JsonNode trip = requestedTrip();
        assertEquals(1, trip.get("TripStatus").asInt());
        assertEquals(1, trip.get("RequestedVehicleType").asInt());
        assertEquals(HERE, trip.get("PickupLocation").get("Address").asText());
        // Once the ride is requested the drawer's first entry is retitled goToMap.
        MainLooper.idleUntil(() -> main.get().getString(R.string.goToMap).equals(drawerHomeTitle()), 5000);
    }

    @Test
    public void aSecondRequestIsNotSentWhileOneIsPending() {
        open(HERE_LAT, HERE_LNG, HERE);
        requestRide();
        long first = requestedTrip().get("TripId").asLong();

        // A second tap while a request is pending must create no second trip and no error dialog
        // from a refused request.
        click(R.id.requestFareButton);
        MainLooper.idleFor(6000);
        assertEquals("no second request, so no refusal shown", false, isShown(ErrorDialogFragment.class));
        assertEquals(first, passenger.currentTrip().get("TripId").asLong());

        // Nor once the passenger, asked whether to cancel, keeps the ride.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        cancelOnRadar();
        answerQuestion(main.get().getString(R.string.areYouSureCancelFare), R.id.noButton);
        assertTrue(isShown(RadarDialog.class));
        MainLooper.idleFor(6000);
        assertEquals(false, isShown(ErrorDialogFragment.class));
        assertEquals(first, passenger.currentTrip().get("TripId").asLong());
    }

    @Test
    public void peakPricingIsAskedFirstDecliningClosesTheRadarAcceptingSendsTheRequest() {
        // A pickup in the peak zone, named E 6th St, where the peak dialog shows a 1.5x
        // multiplier.
        open(30.2671, -97.7368, "E 6th St, Austin, TX 78701");
        // The peak pricing dialog is shown under the string of DataManager's class as its tag.
        String peakTag = DataManager.class.toString();
        requestRide();
        Fragment peak = shown(peakTag);
        assertEquals("1.5x", peak.getView().<TextView>findViewById(R.id.peak_pricing_multiplier).getText().toString());

        // Declining closes the radar, and no trip reaches the server.
        answer(peakTag, R.id.button_decline_fare);
        assertEquals(false, isShown(RadarDialog.class));
        assertNull(passenger.currentTrip());

        click(R.id.requestFareButton);
        MainLooper.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag(peakTag) != null, 15000);
        answer(peakTag, R.id.button_accept_fare);
        assertTrue(isShown(RadarDialog.class));
        assertEquals(1, requestedTrip().get("TripStatus").asInt());
    }

    @Test
    public void aPreferredDriverIsAskedInTheirCarsTypeAndAfterAMinuteTheWholeNetwork() {
        open(HERE_LAT, HERE_LNG, HERE);
        // Aisha is made a preferred driver on the server before the list opens.
        passenger.post("/api/v1/PassengerPreferredDriver/PreferDriver?driverId=2003", "\"\"");
        MainScreen.open(main.get(), MainActivity.DrawerPosition.PREFERRED_DRIVERS);
        RecyclerView drivers = this.<Fragment>shown("PreferredDriversFrag").getView().findViewById(R.id.recyclerDrivers);
        // Each poll also moves the looper clock 20 ms so that delayed work building the rows can
        // run; the wait needs the ride button, not only the row.
        MainLooper.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return drivers.getChildCount() > 0 && drivers.getChildAt(0).findViewById(R.id.rideButton) != null;
        }, 10000);
        // The row's ride button returns to the request screen with Aisha as the chosen driver and
        // her car type selected.
        drivers.getChildAt(0).findViewById(R.id.rideButton).performClick();
        MainLooper.idleUntil(() -> HERE.equals(text(R.id.pickupLocationTV)), 10000);
        assertEquals("Set your pickup location to request AISHA.", text(R.id.specificDriverTV));
        assertTrue("Aisha drives a Premium SUV", screen().findViewById(R.id.premiumSuvIV).isSelected());

        requestRide();
        // Read without waiting: a request for a chosen driver is expected on the server within the
        // 200 ms idle after the tap, with no five-second grace.
        JsonNode trip = passenger.currentTrip();
        assertEquals(2003, trip.get("RequestedDriverId").asInt());
        assertEquals(3, trip.get("RequestedVehicleType").asInt());
        assertEquals("Requesting AISHA…", text(R.id.specificDriverTV));

        // When Aisha does not answer, yes to driverNotAvailable asks the whole network; the trip
        // keeps the same TripId, so the request is widened rather than replaced.
        answerQuestion(main.get().getString(R.string.driverNotAvailable, "AISHA"), R.id.yesButton);
        MainScreen.awaitToast("Fare requested!");
        assertTrue(isShown(RadarDialog.class));
        assertEquals(trip.get("TripId").asLong(), passenger.currentTrip().get("TripId").asLong());
    }

    @Test
    public void cancellingWithinFiveSecondsSendsNothingLaterTheServerCancelsTheRide() {
        open(HERE_LAT, HERE_LNG, HERE);
        requestRide();
        // Cancelled straight after the request, within the grace: the radar closes with no
        // question, and 6 s later there is still no trip.
        cancelOnRadar();
        assertEquals(false, isShown(RadarDialog.class));
        MainLooper.idleFor(6000);
        assertNull(passenger.currentTrip());

        click(R.id.requestFareButton);
        requestedTrip();
        // Past the grace a cancel asks twice, first areYouSureCancelFare and then
        // youHaveCancelled, answered no; the trip is then gone and the pickup button shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        cancelOnRadar();
        answerQuestion(main.get().getString(R.string.areYouSureCancelFare), R.id.yesButton);
        answerQuestion(main.get().getString(R.string.youHaveCancelled), R.id.noButton);
        assertEquals(main.get().getString(R.string.tripCancelled), ShadowToast.getTextOfLatestToast());
        assertNull(passenger.currentTrip());
        assertEquals(View.VISIBLE, screen().findViewById(R.id.setPickupLocationButton).getVisibility());
    }

    /** Elena takes the ride, then cancels it; the passenger asks for it again and the radar shows. */
    private long theDriverCancelsAndIAskAgain() {
        open(HERE_LAT, HERE_LNG, HERE);
        requestRide();
        long first = requestedTrip().get("TripId").asLong();
        DriverSide elena = new DriverSide("elena.driver", "drive2005");
        // After Elena accepts, the TripAccepted dialog is acknowledged and the EnRoute screen is
        // awaited before she cancels.
        elena.accept(first);
        answer("TripAccepted", R.id.okButton);
        shown("EnRoute");
        MainLooper.idleFor(1000);

        elena.cancel(first);
        // Yes to driverRequestCanceled asks for the ride again, which brings the radar back.
        answerQuestion(main.get().getString(R.string.driverRequestCanceled), R.id.yesButton);
        assertTrue(isShown(RadarDialog.class));
        return first;
    }

    @Test
    public void whenTheDriverCancelsTheRideIsRequestedAgainFromTheSamePickup() {
        long first = theDriverCancelsAndIAskAgain();
        // The repeat is a new trip, with a TripId other than first, from the same pickup HERE.
        MainLooper.idleUntil(() -> passenger.currentTrip() != null, 15000);
        JsonNode again = passenger.currentTrip();
        assertTrue(again.get("TripId").asLong() != first);
        assertEquals(HERE, again.get("PickupLocation").get("Address").asText());
    }

    @Test
    public void aRideAskedForAgainThenDroppedLeavesTheNextRequestToTheNewPickup() {
        theDriverCancelsAndIAskAgain();
        // Dropping the repeated request and searching a new pickup must leave no trace of the old
        // pickup in the next request.
        cancelOnRadar();
        search(R.id.pickupSearchBar, "capitol");
        requestRide();
        assertEquals(CAPITOL, requestedTrip().get("PickupLocation").get("Address").asText());
    }

    @Test
    public void whenNoDriverCanComeTheAppOffersToScheduleOrToCallAlternateServices() {
        open(HERE_LAT, HERE_LNG, HERE);
        // The passenger is marked on the server as having mobility needs before requesting; the
        // test ends expecting the phone list dialog.
        passenger.post("/api/v1/PassengerOverview/HasMobilityNeeds", "{\"HasMobilityNeeds\":\"true\"}");
        DriverSide aisha = new DriverSide("aisha.driver", "drive2003");
        // An SUV is chosen, and Aisha declines each request by its TripId.
        click(R.id.suvLayout);
        requestRide();
        aisha.decline(requestedTrip().get("TripId").asLong());
        // Yes to thereAreNoDrivers opens the schedule dialog, which is dismissed before trying
        // again; no to the second refusal leads to the phone list.
        answerQuestion(main.get().getString(R.string.thereAreNoDrivers), R.id.yesButton);
        this.<DialogFragment>shown("ScheduleFareRequestDF").dismiss();

        click(R.id.requestFareButton);
        aisha.decline(requestedTrip().get("TripId").asLong());
        answerQuestion(main.get().getString(R.string.thereAreNoDrivers), R.id.noButton);
        MainLooper.idleUntil(() -> isShown(PhoneListDialog.class), 10000);
    }
}
