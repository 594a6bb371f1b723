/*
 * Robolectric tests of the user, passenger, location and Google-backed services against the local
 * server. Tests that need a session first create or sign in their own account through Calls or
 * newDriver. In the location test, a driver's recorded points are flushed by the GPS timer and
 * then found by a new passenger's nearby-vehicle query. The Google test uses two fixed points and
 * checks the route bounds, the travel distance and the top place.
 */
package com.misazo.dataservice;

import static com.misazo.dataservice.Calls.at;
import static com.misazo.dataservice.Calls.newPassenger;
import static com.misazo.dataservice.Calls.result;
import static com.misazo.dataservice.Calls.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.misazo.dataservice.dataObjects.DriverLocation;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleBound;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleElement;
import com.misazo.dataservice.dataObjects.insuranceTypes.TrollingInsurance;
import com.misazo.dataservice.dataObjects.location.RequestVehicle;
import com.misazo.dataservice.dataObjects.overview.ReferralSummary;
import com.misazo.dataservice.dataObjects.registration.DriverCreateAccount;
import com.misazo.dataservice.dataObjects.support.ReportIssue;
import com.misazo.dataservice.dataObjects.users.UpdateProfile;
import com.misazo.dataservice.database.tables.GPSTable;
import com.misazo.dataservice.services.GoogleDirectionService;
import com.misazo.dataservice.services.GoogleDistanceMatrixService;
import com.misazo.dataservice.services.GooglePlacesService;
import com.misazo.dataservice.services.PhoneService;
import com.misazo.dataservice.services.location.FareLocationService;
import com.misazo.dataservice.services.location.RecordLocationService;
import com.misazo.dataservice.services.overviews.PassengerOverviewService;
import com.misazo.dataservice.services.preferred.PreferredDriverService;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.dataservice.services.profiles.UserService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.dataservice.services.trip.SupportService;
import com.misazo.localserver.LocalServer;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.ShadowRxPlatformDependent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;

import rx.Subscription;

/**
 * The passenger's lookups and the shared user, location and Google calls, against the local
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatformDependent.class)
public class PassengerServicesTest {

    @Before
    public void setUp() {
        LocalServer.shared();
        DataService.getIDataService().initialize(RuntimeEnvironment.getApplication());
    }

    /** A new driver, signed in. */
    private static void newDriver() {
        DriverCreateAccount account = new DriverCreateAccount();
        // Eight random characters keep each new driver's email unused.
        String email = "d" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        account.setEmail(email);
        account.setPassword("secret1");
        // Unlike the registration test's account, only email and password are set here.
        result(new DriverRegistrationService(null).createAccount(account));
        signIn(email, "secret1");
    }

    @Test
    public void aUserChecksFareIdsAndUpdatesTheProfile() {
        UserService users = new UserService(null);
        // 700101 must read as a valid fare id and 000000 as invalid; both checks run before any
        // sign-in in this test.
        assertTrue(result(users.isValidFareID("700101")).isValid());
        assertFalse(result(users.isValidFareID("000000")).isValid());

        newDriver();
        UpdateProfile update = new UpdateProfile();
        update.setFirstName("Robin");
        // The update goes through UserService and is read back through DriverProfileService, so
        // the check sees what the server stored.
        result(new UserService(null).updateProfile(update));
        assertEquals("Robin", result(new DriverProfileService(null).getProfile()).getFirstName());
    }

    @Test
    public void aPassengerKeepsPreferredDriversAndCallsThem() {
        newPassenger(null);
        PreferredDriverService preferred = new PreferredDriverService(null);
        // Driver 2003 is added, found in the list and again by fare id 700103, then removed, after
        // which the list must be empty.
        result(preferred.addDriver(2003));
        assertEquals("Aisha", result(preferred.getDrivers()).get(0).getFirstName());
        assertEquals(2003, result(preferred.getDriverByFareID(700103)).getDriverID());
        result(preferred.removeDriver(2003));
        assertTrue(result(preferred.getDrivers()).isEmpty());

        PhoneService phones = new PhoneService(null);
        // The phone lookups take ids as strings, while the preferred-driver calls take ints.
        assertEquals("+15125550203", result(phones.getDriverPhoneNumber("2003")).getPhoneNumber());
        assertEquals("+15125550101", result(phones.getPassengerPhoneNumber("1002")).getPhoneNumber());
    }

    @Test
    public void aReferrerSeesWhoJoinedWithTheCode() {
        newDriver();
        // The new driver's fare id serves as the invite code. The driver's email is saved first
        // because newPassenger signs in as the passenger.
        String fareId = result(new DriverProfileService(null).getProfile()).getFareID();
        String referrer = DataService.getIDataService().getCurrentUser();
        newPassenger(fareId);
        // The password matches the one newDriver registers with.
        signIn(referrer, "secret1");
        ReferralSummary summary = result(new PassengerOverviewService(null).getReferralSummary());
        assertEquals(1, summary.getReferralCount());
        // One referral so far, with 5.0 remaining. The amount is a double, so it is compared
        // within 0.001.
        assertEquals(5.0, summary.getRemainingReferralAmount(), 0.001);
    }

    @Test
    public void anIssueIsReported() {
        newPassenger(null);
        // Support type 11 with a short description; the test passes if the call completes without
        // an error.
        result(new SupportService(null).reportIssue(new ReportIssue.Builder().supportType(11).description("The app froze").build()));
    }

    @Test
    public void theNewestRecordedPointIsWhereDriversSeeTheCar() {
        signIn("james.driver", "drive2002");
        DataService.getIDataService().setCurrentInsurance(new TrollingInsurance());
        RecordLocationService recorder = new RecordLocationService(null);
        Location older = at(30.3100, -97.7100);
        // The older point is stamped 60000 ms earlier. The nearby query must later report the
        // newer point's coordinates, 30.3000, -97.7000.
        older.setTime(System.currentTimeMillis() - 60000);
        Location newer = at(30.3000, -97.7000);
        result(recorder.recordLocation(older));
        result(recorder.recordLocation(newer));

        // The looper is idled for up to 20 seconds until the GPSTable holds no recorded points.
        // Only then is the timer unsubscribed, so it stops.
        Subscription timer = recorder.setGPSTimer().subscribe();
        GPSTable table = new GPSTable();
        MainLooper.idleUntil(() -> table.getListOfRecordLocations(DataService.getInstance().getSqLiteDatabase()).isEmpty(), 20000);
        timer.unsubscribe();

        newPassenger(null);
        // The request holds the point 30.30, -97.70 and two more points 0.005 degrees to its
        // north-east and south-west, a box containing the newer point. Exactly one vehicle must be
        // found there.
        List<DriverLocation> nearby = result(new FareLocationService(null).getNearbyVehicles(
                new RequestVehicle(0, new LatLng(30.30, -97.70), new LatLng(30.305, -97.695), new LatLng(30.295, -97.705))));
        assertEquals(1, nearby.size());
        assertEquals(30.3000, nearby.get(0).getLatitude(), 0.00001);
        assertEquals(-97.7000, nearby.get(0).getLongitude(), 0.00001);
    }

    @Test
    public void googleAnswersRoutesTravelTimesAndPlaces() {
        Location capitol = at(30.2747, -97.7404);
        Location zilker = at(30.2669, -97.7729);
        GoogleDirection direction = result(new GoogleDirectionService().getDirection(capitol, zilker));
        // A route line needs at least its two end points.
        assertTrue(direction.getRouteLine().size() >= 2);
        GoogleBound bounds = direction.getBounds();
        // The north edge must equal the first point's latitude and the west edge the second
        // point's longitude, each within 0.0001, since those are the outer ends of the route.
        assertEquals(30.2747, bounds.getNorthEast().getLatLng().latitude, 0.0001);
        assertEquals(-97.7729, bounds.getSouthWest().getLatLng().longitude, 0.0001);

        GoogleElement eta = result(new GoogleDistanceMatrixService().getEta(capitol, zilker)).getEta();
        // The distance must be within 50 of Location.distanceTo, the straight-line distance in
        // metres between the two points.
        assertEquals(capitol.distanceTo(zilker), eta.getDistance().getValue(), 50);
        assertTrue(eta.getDuration().getValue() > 0);

        // The first place for the query, searched near the second point, must be named Texas State
        // Capitol.
        assertEquals("Texas State Capitol", result(new GooglePlacesService().getPlaces("state capitol", zilker)).get(0).getName());
    }
}
