/*
 * Runs rate, estimate and ride flows for a passenger and drivers against the shared LocalServer.
 * The static helpers from Calls create a passenger or sign one in; result takes the value a call
 * emits, and error is used where a call must fail. The ride test passes the trip id from step to
 * step, switching between the driver and the passenger login. It then reads the driver's and the
 * passenger's histories and the pushes the server queued under the test's own push key. The
 * offline tests point "fare.server.url" at an unused local port, re-run initialize so the calls
 * fail and get queued, and call LocalServer.shared() again to reconnect. The last tests only
 * serialize trip objects with the service's ObjectMapper or an Android Parcel.
 */
package com.misazo.dataservice;

import static com.misazo.dataservice.Calls.at;
import static com.misazo.dataservice.Calls.error;
import static com.misazo.dataservice.Calls.newPassenger;
import static com.misazo.dataservice.Calls.result;
import static com.misazo.dataservice.Calls.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;

import com.fasterxml.jackson.databind.JsonNode;
import com.misazo.dataservice.dataObjects.Gcm;
import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.misazo.dataservice.dataObjects.insuranceTypes.InTripInsurance;
import com.misazo.dataservice.dataObjects.trip.ArrivedTrip;
import com.misazo.dataservice.dataObjects.trip.DriverFinishTrip;
import com.misazo.dataservice.dataObjects.trip.EndTripInfo;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.PassengerFinishTrip;
import com.misazo.dataservice.dataObjects.trip.RequestPostBody;
import com.misazo.dataservice.dataObjects.trip.RequestedTrip;
import com.misazo.dataservice.dataObjects.trip.tripInfo.EstimateInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.EstimatePost;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.database.tables.DriverStartTripTable;
import com.misazo.dataservice.database.tables.RatesTable;
import com.misazo.dataservice.database.tables.SubmitDriverFinishTable;
import com.misazo.dataservice.dataObjects.history.DriverHistory;
import com.misazo.dataservice.dataObjects.history.PassengerHistory;
import com.misazo.dataservice.services.AllTimeDriverStatsService;
import com.misazo.dataservice.services.GcmSenderService;
import com.misazo.dataservice.services.overviews.DriverOverviewService;
import com.misazo.dataservice.services.overviews.PassengerOverviewService;
import com.misazo.dataservice.services.trip.RequestService;
import com.misazo.dataservice.services.trip.RouteService;
import com.misazo.dataservice.services.trip.TripInfoService;
import com.misazo.localserver.LocalServer;
import com.misazo.testsupport.ShadowRxPlatformDependent;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Rates, estimates and a ride from request to ratings, with both sides' calls, against the local
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatformDependent.class)
public class TripServicesTest {

    /**
     * Fixed coordinates shared by every request, offer lookup and route call in this class.
     */
    private static final Location PICKUP = at(30.2747, -97.7404);
    private static final Location DESTINATION = at(30.2669, -97.7729);

    @Before
    public void setUp() {
        // Also called in the offline tests to bring the service back from the unreachable URL to
        // the local server.
        LocalServer.shared();
        DataService.getIDataService().initialize(RuntimeEnvironment.getApplication());
    }

    private static FareLocation place(Location location, String address) {
        // Every place is sent with an accuracy of 5 and the given address text.
        return new FareLocation.Builder().address(address).latitude(location.getLatitude())
                .longitude(location.getLongitude()).accuracy(5).build();
    }

    /** The passenger asks one driver for a Standard car; returns the trip id. */
    private static int request(int driverId) {
        // Vehicle type 1 is the Standard car. Naming the preferred driver means that driver, once
        // signed in, finds the request among the open ones.
        RequestPostBody body = new RequestPostBody.Builder().requestLocation(place(PICKUP, "1100 Congress Ave"))
                .destinationLocation(place(DESTINATION, "Zilker Park")).vehicleType(1).preferredDriverID(driverId).build();
        return result(new RequestService(body, PICKUP).getRequestedTrip()).getTripID();
    }

    /** The open request with this id, as the signed-in driver finds it. */
    private static TripInfo offered(int tripId) {
        // Searches the open requests the signed-in driver sees near the pickup. An AssertionError
        // naming the trip id fails the test when the trip was not offered.
        for (TripInfo trip : result(new TripInfoService(PICKUP).findDriveRequests(PICKUP))) {
            if (trip.getTripID() == tripId) {
                return trip;
            }
        }
        throw new AssertionError("trip " + tripId + " was not offered");
    }

    private static Location fix(double latitude, double longitude, float accuracy) {
        // The accuracy is set as well, since the route test relies on a low-accuracy fix being
        // dropped.
        Location location = at(latitude, longitude);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void ratesComeStandardSuvPremiumPremiumSuvAndAreKept() {
        newPassenger(null);
        List<RateDetails> rates = result(new TripInfoService(null).getRates(null));
        // The vehicle type numbers in the order the server lists them: Standard, SUV, Premium,
        // Premium SUV.
        int[] order = {1, 4, 2, 3};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], rates.get(i).getVehicleTypeInt());
        }
        // Reads the rates the call stored in the local database, not what it returned.
        List<RateDetails> stored = new RatesTable().getRateDetails(DataService.getInstance().getSqLiteDatabase());
        assertEquals(4, stored.size());
        assertEquals(1, stored.get(0).getVehicleTypeInt());
        assertEquals("$2.00", stored.get(0).getFlagDropFee());
        // These are the same Standard figures the estimate test adds up.
        assertEquals("$1.25", stored.get(0).getFeePerMile());
    }

    @Test
    public void anEstimateAnswersForItsId() {
        newPassenger(null);
        // The id "est" is chosen by the caller and must come back unchanged on the matching
        // estimate.
        EstimatePost post = new EstimatePost.Builder().id("est").distanceInMiles(3).timeInMinutes(10).vehicleType(1)
                .startLat(30.2747).startLong(-97.7404).timeStamp(new Date()).build();
        EstimateInfo estimate = result(new TripInfoService(null).getEsitmates(post)).get(0);
        assertEquals("est", estimate.getId());
        // Standard: 2.00 flag drop + 3 mi x 1.25 + 10 min x 0.20 + 1.50 fare fee.
        assertEquals(9.25, estimate.getLowerCost(), 0.01);
        // The estimate is a range, and its upper cost is strictly above the lower.
        assertTrue(estimate.getUpperCost() > estimate.getLowerCost());
    }

    @Test
    public void aRideGoesFromRequestToRatingsWithPushesAndHistory() throws Exception {
        String passenger = newPassenger(null);
        // A random key keeps the pull below to pushes sent for this registration only.
        String pushKey = "gcm-" + UUID.randomUUID();
        result(new GcmSenderService(null).sendGcmToken(pushKey, false));
        // Driver 2005 is the account signed in below with "drive2005", so that driver is the one
        // the request is offered to.
        int tripId = request(2005);
        assertEquals(1, result(new TripInfoService(PICKUP).getCurrentForPassenger()).getTripStatus());

        signIn("elena.driver", "drive2005");
        RouteService route = new RouteService(offered(tripId), PICKUP);
        result(route.acceptTrip());
        result(route.driverEnRoute());
        // The trip status the server reports once the driver is en route, after acceptance.
        assertEquals(3, result(new TripInfoService(PICKUP).getTripInfo(String.valueOf(tripId))).getTripStatus());
        result(route.driverArriveAtStart());
        result(route.startTrip(PICKUP));
        // The trip is marked current, with in-trip insurance, before any route point is recorded.
        DataService.getIDataService().setCurrentTripID(tripId);
        DataService.getIDataService().setCurrentInsurance(new InTripInsurance());
        // Five fixes; the third has 500 m accuracy, and the fourth lies well over 305 m from the
        // second.
        Location[] fixes = {fix(30.2747, -97.7404, 5), fix(30.2740, -97.7420, 5), fix(30.2735, -97.7430, 500),
                fix(30.2710, -97.7600, 5), fix(30.2700, -97.7620, 5)};
        for (Location location : fixes) {
            route.insertRouteGPS(location);
        }
        // The 500 m fix is dropped and the jump over 305 m is not counted.
        double driven = fixes[0].distanceTo(fixes[1]) + fixes[3].distanceTo(fixes[4]);
        // With the third fix dropped, the kept pairs are 0→1, 1→3 and 3→4. Pair 1→3 is the
        // uncounted jump, so the distance must equal 0→1 plus 3→4, within half a metre.
        EndTripInfo end = result(route.endTrip(DESTINATION, "Zilker Park"));
        assertEquals(driven, end.getDistanceMeters(), 0.5);
        result(route.submitDriverFinish(new DriverFinishTrip.Builder().approvePassenger(true).build()));

        // The driver's newest history entry is expected to be this trip.
        PassengerHistory driven1 = result(new DriverOverviewService(null).getHistory()).get(0);
        assertEquals(String.valueOf(tripId), driven1.getTripID());
        // These totals are checked with "at least" because earlier runs against the same server
        // add to them.
        assertTrue(result(new DriverOverviewService(null).getClientOverview()).getClientCount() >= 1);
        assertTrue(result(new AllTimeDriverStatsService(null).getAllTimeDriverStats()).getTotalTrips() >= 1);
        // An end date one hour ahead keeps this trip inside the earnings period.
        assertTrue(result(new DriverOverviewService(null).getEarnings(new Date(System.currentTimeMillis() + 3600000))).size() >= 1);

        // The password is the one newPassenger gave the account it created.
        signIn(passenger, "secret1");
        TripInfo unrated = result(new TripInfoService(null).getUnratedTrips()).get(0);
        assertEquals(tripId, unrated.getTripID());
        // The fare the server answered the driver's end with is the one the passenger is charged.
        assertTrue(end.getCost() > 0);
        // The cost from the driver's end-trip answer must match the passenger's transaction to
        // within a tenth of a cent.
        assertEquals(end.getCost(), unrated.getTransaction().getCost(), 0.001);
        // The cast selects the RouteService constructor that takes a Location.
        result(new RouteService(unrated, (Location) null).submitPassengerFinish(
                new PassengerFinishTrip.Builder().tipAmount(2).approveDriver(true).build()));
        DriverHistory ride = result(new PassengerOverviewService(null).getHistory()).get(0);
        assertEquals("Elena", ride.getFirstName());
        assertEquals("Zilker Park", ride.getDropoffLocation());

        // Pulls the pushes queued for this test's key; the first one is the acceptance sent when
        // the driver took the trip.
        JsonNode pushes = new ObjectMapper().readTree(Calls.post("/gcm/pull?token=" + pushKey, null));
        Bundle accepted = new Bundle();
        // Each JSON field is copied as text into a Bundle, which is the form Gcm reads.
        for (Iterator<Map.Entry<String, JsonNode>> it = pushes.get(0).fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> field = it.next();
            accepted.putString(field.getKey(), field.getValue().asText());
        }
        Gcm gcm = new Gcm(accepted);
        assertEquals("TripAccepted", gcm.getAction());
        assertEquals(tripId, gcm.getTripInfo().getTripID());
        assertEquals("Elena", gcm.getTripInfo().getDriver().getFirstName());
    }

    @Test
    public void aPassengerChangesTheDestinationThenCancels() {
        newPassenger(null);
        int tripId = request(2005);
        TripInfoService trips = new TripInfoService(PICKUP);
        // The route is built from the passenger's own current trip, not from a driver's offer.
        RouteService route = new RouteService(result(trips.getCurrentForPassenger()), PICKUP);
        result(route.setDestination(at(30.2849, -97.7341), "UT Austin"));
        TripInfo current = result(trips.getCurrentForPassenger());
        assertEquals(tripId, current.getTripID());
        assertEquals("UT Austin", current.getDestinationLocation().getAddress());

        result(route.cancel());
        // After the cancel, the passenger has no current trip.
        assertNull(result(trips.getCurrentForPassenger()));
    }

    @Test
    public void aStartSentWhileOfflineIsQueuedAndSentLater() {
        newPassenger(null);
        int tripId = request(2002);
        signIn("james.driver", "drive2002");
        TripInfo trip = offered(tripId);
        result(new RouteService(trip, PICKUP).acceptTrip());

        // Nothing is expected to listen on port 9 of the loopback address, so the start call
        // fails. initialize is re-run so the new URL is used.
        System.setProperty("fare.server.url", "http://127.0.0.1:9");
        DataService.getIDataService().initialize(RuntimeEnvironment.getApplication());
        error(new RouteService(trip, PICKUP).startTrip(PICKUP));
        DriverStartTripTable queue = new DriverStartTripTable();
        // The failed start is kept as exactly one queued row.
        assertEquals(1, queue.getListOfDriverStart(DataService.getInstance().getSqLiteDatabase()).size());

        LocalServer.shared();
        DataService.getIDataService().initialize(RuntimeEnvironment.getApplication());
        RouteService route = new RouteService(trip, PICKUP);
        // Sending the queued items must empty the queue and move the trip to the started status.
        result(route.sendQueuedItems());
        assertTrue(queue.getListOfDriverStart(DataService.getInstance().getSqLiteDatabase()).isEmpty());
        assertEquals(5, result(new TripInfoService(PICKUP).getTripInfo(String.valueOf(tripId))).getTripStatus());
        // Ending the trip succeeds only because the queued start was applied.
        result(route.endTrip(DESTINATION, "Zilker Park"));
    }

    @Test
    public void queuedDriverFinishesSurviveAResendWhileStillOffline() {
        signIn("james.driver", "drive2002");
        SubmitDriverFinishTable queue = new SubmitDriverFinishTable();
        SQLiteDatabase db = DataService.getInstance().getSqLiteDatabase();
        // Clearing the table first makes the count below cover only the two finishes inserted
        // here.
        queue.clearTable(db);
        queue.insertDriverFinishTrip(db, new DriverFinishTrip.Builder().tripID(901).approvePassenger(true).build());
        queue.insertDriverFinishTrip(db, new DriverFinishTrip.Builder().tripID(902).approvePassenger(true).build());

        // The first resend fails: it and the finish not yet tried both stay queued.
        System.setProperty("fare.server.url", "http://127.0.0.1:9");
        DataService.getIDataService().initialize(RuntimeEnvironment.getApplication());
        // An empty TripInfo is enough, since each queued finish carries its own trip id.
        error(new RouteService(new TripInfo(), PICKUP).sendQueuedDriverFinish());
        // The handle is fetched again because initialize was re-run after the first one was taken.
        db = DataService.getInstance().getSqLiteDatabase();
        assertEquals(2, queue.getListOfDriverFinishTrip(db).size());
        queue.clearTable(db);
        // Clears the leftovers and reconnects to the local server for later tests.
        LocalServer.shared();
    }

    @Test
    public void aServerTimeWithASevenDigitFractionReadsItAsTicks() throws Exception {
        TripInfo trip = DataService.getInstance().getObjectMapper()
                .readValue("{\"StartTime\":\"2017-01-05T15:04:05.1230000-0500\"}", TripInfo.class);
        // The fraction ".1230000" is 1,230,000 ticks of 100 ns, which is 123 ms added to the same
        // time without a fraction.
        assertEquals(DateFormatStrings.getDate("2017-01-05T15:04:05-0500").getTime() + 123, trip.getStartTime().getTime());
    }

    @Test
    public void anArrivalKeepsThePassengersMobilityNeedsThroughAParcel() throws Exception {
        ArrivedTrip arrived = DataService.getInstance().getObjectMapper()
                .readValue("{\"PassengerHasMobilityNeeds\":true}", ArrivedTrip.class);
        // A round trip through a Parcel; the position is reset to 0 so reading starts where
        // writing began.
        Parcel parcel = Parcel.obtain();
        arrived.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(ArrivedTrip.CREATOR.createFromParcel(parcel).getPassengerHasMobilityNeeds());
        parcel.recycle();
    }

    @Test
    public void tripRequestBodiesSendTheirOwnTimestamp() {
        ObjectMapper mapper = DataService.getInstance().getObjectMapper();
        // A passenger's finish built without date() is still stamped.
        JsonNode finish = mapper.valueToTree(new PassengerFinishTrip.Builder().tipAmount(2).approveDriver(true).build());
        // The finish builder sets a Timestamp even though date() was never called.
        assertFalse(finish.get("Timestamp").isNull());

        // A stored request, such as a queued arrival, is sent with the time it was stamped.
        RequestedTrip queued = new RequestedTrip();
        queued.setTimestamp(new Date(1700000000123L));
        JsonNode sent = mapper.valueToTree(queued);
        // The queued time survives to the millisecond, including the 123 ms part.
        assertEquals(1700000000123L, DateFormatStrings.getDate(sent.get("Timestamp").asText()).getTime());
    }
}
