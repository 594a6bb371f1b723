/*
 * Checks the fare history screen for a new passenger with a card: empty at first, then one row
 * once a ride has finished. The ride is requested through the app's own data manager, then
 * accepted, started and ended from the driver side of the test server, so the passenger screen
 * only sees it when history loads again. The test leaves and reopens history through the drawer to
 * force that reload, waits for exactly one adapter row and checks its fields.
 */
package com.misazo.ridefare;

import static com.misazo.testsupport.MainScreen.await;
import static com.misazo.testsupport.MainScreen.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.MainActivity.DrawerPosition;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.TripIdResponse;
import com.misazo.testsupport.DriverSide;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Trip history: a finished ride is listed with its date, car, price, distance and addresses. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aFinishedRideIsListedAndANewPassengerHasNoTrips() {
        MainActivity main = SignedInMain.start(RideFareApp.newPassenger(true)).get();
        open(main, DrawerPosition.FARE_HISTORY);
        View history = await(main, "HistoryFragment").getView();
        // The empty state appears only after the server answers, so the test waits up to 10 s for
        // the no-trips text instead of checking at once.
        MainLooper.idleUntil(() -> history.findViewById(R.id.noTripsTV).getVisibility() == View.VISIBLE, 10000);

        long tripId = requestTrip();
        DriverSide maria = DriverSide.maria();
        // The driver side runs accept, start and end in that order, each with the trip id that
        // requestTrip returned.
        maria.accept(tripId);
        maria.start(tripId, 30.2656, -97.7511);
        maria.end(tripId, 30.2747, -97.7404, "Texas State Capitol", 1800);

        // Moving to help and back rebuilds the history fragment, which fetches the list again and
        // so sees the finished trip.
        open(main, DrawerPosition.HELP);
        open(main, DrawerPosition.FARE_HISTORY);
        ListView list = await(main, "HistoryFragment").getView().findViewById(R.id.listView);
        MainLooper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000);
        // The row is built straight from the adapter rather than found on screen, so no layout
        // pass is needed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Austin Central Library", text(row, R.id.pickupAddressTV));
        assertEquals("Texas State Capitol", text(row, R.id.dropoffAddressTV));
        assertEquals("1.1 mi", text(row, R.id.distanceTV));
        // The price is only checked for form: a dollar sign, no leading zero and two decimals, so
        // "$12.34" passes and "$0.50" does not; the failure message is the text itself.
        assertTrue(text(row, R.id.priceTV), text(row, R.id.priceTV).matches("\\$[1-9]\\d*\\.\\d\\d"));
        assertTrue(text(row, R.id.carTV).trim().length() > 0);
    }

    /** A ride from the Central Library to the Capitol, asked for through the app's own client. */
    private long requestTrip() {
        // The ride is dated now, so it is asked for at once.
        ScheduleItem item = RideFareApp.ride(new Date(), "Austin Central Library", "Texas State Capitol");
        // answer turns the callback call into a returned value; TripId from the response is the id
        // the driver side acts on.
        return RideFareApp.<TripIdResponse>answer(callback -> FareApplication.getInstance().getApplicationComponent().provideDataManager()
                .requestOnDemandFare(item, callback)).TripId;
    }
}
