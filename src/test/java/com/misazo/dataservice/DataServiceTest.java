/*
 * Robolectric tests of the DataService's local state. setUp sets the server URL property and
 * initializes the service. The session test writes rows straight into the service's SQLite tables,
 * runs initialize again and waits on the main looper for the restored values. A shadowed Geocoder
 * gives the address test a fixed answer, so it does not depend on the device's geocoder.
 */
package com.misazo.dataservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.database.tables.AccessTokenTable;
import com.misazo.dataservice.database.tables.CurrentUserTable;
import com.misazo.dataservice.utilities.AvailableRequestHandler;
import com.misazo.dataservice.utilities.LocationCheck;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.ShadowRxPlatformDependent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The session the DataService keeps in its tables, and the local helpers beside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatformDependent.class)
public class DataServiceTest {

    private Application context;
    private DataService dataService;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dataService = DataService.getInstance();
        // No request reaches a server here; logoff only builds its service.
        System.setProperty("fare.server.url", "http://127.0.0.1:9");
        dataService.initialize(context);
        // Lets startup work posted to the main looper run before each test begins.
        MainLooper.idleFor(100);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps this URL from leaking into later test classes in the same
        // JVM.
        System.clearProperty("fare.server.url");
    }

    @Test
    public void aStartRestoresTheStoredSessionAndLogoffClearsIt() {
        Token earlier = new Token();
        earlier.setId("stored-token");
        earlier.setType("bearer");
        // The token and user are written directly into the tables, so the following initialize has
        // a stored session to restore.
        new AccessTokenTable().insertToken(dataService.getSqLiteDatabase(), earlier);
        new CurrentUserTable().insertUser(dataService.getSqLiteDatabase(), "driver@example.com");

        dataService.initialize(context);
        // The restore is asynchronous, so the looper is idled for up to five seconds until the
        // token with this id appears.
        MainLooper.idleUntil(() -> dataService.getToken() != null
                && "stored-token".equals(dataService.getToken().getId()), 5000);
        assertEquals("driver@example.com", dataService.getCurrentUser());
        assertTrue(dataService.validToken());

        // After logoff, both the in-memory token and the stored token row are expected to be gone.
        dataService.logoff(null, null, null);
        MainLooper.idleUntil(() -> dataService.getToken() == null, 5000);
        assertNull(new AccessTokenTable().getToken(dataService.getSqLiteDatabase()));
    }

    @Test
    public void deniedTripsAreRememberedUntilRemoved() {
        AvailableRequestHandler handler = new AvailableRequestHandler();
        handler.addDeniedTrip(5);
        handler.addDeniedTrip(7);
        // Denials 5, 7 and 5 again, then removing 7, must leave one entry, keyed 5 with value 5,
        // so the repeated 5 adds no second entry.
        handler.addDeniedTrip(5);
        handler.removeDeniedTrip(7);

        // A new start purges only denials older than a week.
        dataService.initialize(context);
        MainLooper.idleFor(100);
        assertEquals(1, handler.getMapOfDeniedTrips().size());
        assertEquals(Integer.valueOf(5), handler.getMapOfDeniedTrips().get(5));
    }

    /** The device's geocoder, knowing one address for every point. */
    @Implements(Geocoder.class)
    public static class KnownAddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "12 Main St");
            address.setAddressLine(1, "Springfield, IL 62701");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = KnownAddressGeocoder.class)
    public void aLocationReadsAsItsAddressLines() {
        Location location = new Location("test");
        location.setLatitude(39.78);
        location.setLongitude(-89.65);

        AtomicReference<String> result = new AtomicReference<>();
        // The address arrives through an observable; result::set stores it and the looper is idled
        // until it is there.
        new LocationCheck().getCurrentAddress(context, location).subscribe(result::set);
        MainLooper.idleUntil(() -> result.get() != null, 5000);
        // The expected text is the two address lines joined by a comma and a space.
        assertEquals("12 Main St, Springfield, IL 62701", result.get());
    }
}
