/*
 * Robolectric tests of the Preferred drivers screen for a freshly signed-in passenger. Each test
 * goes through preferredDrivers, which saves the given driver IDs through the data manager, opens
 * the drawer entry near a GPS fix and waits until the list holds one row per driver plus a
 * trailing footer row. row forces a measure and layout so that view holders exist, and text reads
 * a TextView. Tests check row contents, add a driver through the footer's search form, reject
 * blank and unmatched IDs, and remove a driver after a confirmation dialog; close stops the GPS
 * service each test started.
 */
package com.misazo.ridefare;

import static com.misazo.testsupport.MainScreen.await;
import static com.misazo.testsupport.MainScreen.open;
import static com.misazo.testsupport.MainScreen.tap;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.misazo.gpsservice.GPSService;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.MainActivity.DrawerPosition;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.MainScreen;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import retrofit.client.Response;

/** Preferred drivers: listed with their status and time away, added by RideFare ID, removed. */
@RunWith(RobolectricTestRunner.class)
public class PreferredDriverJobsTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    /**
     * Set in preferredDrivers by MainScreen.locate and handed to MainScreen.stopLocating in close
     * after every test.
     */
    private ServiceController<GPSService> gps;
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    @After
    public void close() {
        MainScreen.stopLocating(gps);
    }

    /** A new passenger who already prefers these drivers opens Preferred drivers, near downtown Austin. */
    private RecyclerView preferredDrivers(long... driverIds) {
        // Cleared before signing in so that a fix or listener left by an earlier test in the same
        // process cannot answer for this one.
        MainScreen.forgetEarlierFixesAndListeners();
        main = SignedInMain.start(RideFareApp.newPassenger(false)).get();
        // The preferences are saved before the screen opens, so the list's first load already
        // holds them; each is sent through the data manager's preferDriver with the callback
        // RideFareApp.answer supplies.
        for (long driverId : driverIds) {
            prefer(driverId);
        }
        gps = MainScreen.locate(30.2672, -97.7431);
        open(main, DrawerPosition.PREFERRED_DRIVERS);
        RecyclerView list = await(main, "PreferredDriversFrag").getView().findViewById(R.id.recyclerDrivers);
        // The list is ready when it holds one row per driver plus the footer, e.g. 3 items for two
        // IDs and 1 for none; the extra 500 ms lets later main-thread work run.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == driverIds.length + 1, 10000);
        MainLooper.idleFor(500);
        return list;
    }

    private void prefer(long driverId) {
        RideFareApp.<Response>answer(callback -> FareApplication.getInstance().getApplicationComponent().provideDataManager()
                .preferDriver(driverId, callback));
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView in a test is not laid out on its own, so it is measured and laid out at a
        // fixed 1080 x 4000 px; without this findViewHolderForAdapterPosition returns null and
        // reading itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void preferredDriversShowWhetherTheyAreLiveAndHowFarAway() {
        RecyclerView list = preferredDrivers(2001, 2004);
        assertEquals("Maria Lopez", text(row(list, 0), R.id.nameTV));
        // Maria's time away arrives after her name, so the status is polled until it reads like
        // "12 min".
        MainLooper.idleUntil(() -> text(row(list, 0), R.id.statusTV).matches("\\d+ min"), 10000);
        assertEquals("700101", text(row(list, 0), R.id.fareIdTv));
        assertEquals("Tom Nguyen", text(row(list, 1), R.id.nameTV));
        assertEquals(main.getString(R.string.offline), text(row(list, 1), R.id.statusTV));

        // Maria's row is reused for Tom before her time away comes back.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        // Binding position 0 and then 1 on one holder mimics recycling; after 2 s the late
        // time-away answer for Maria must not have overwritten Tom's offline status.
        list.getAdapter().onBindViewHolder(reused, 0);
        list.getAdapter().onBindViewHolder(reused, 1);
        MainLooper.idleFor(2000);
        assertEquals(main.getString(R.string.offline), text(reused.itemView, R.id.statusTV));
    }

    @Test
    public void aDriverFoundByRideFareIdIsAdded() {
        // With no preferred drivers the footer is the only row, at position 0.
        RecyclerView list = preferredDrivers();
        View footer = row(list, 0);
        // The add button opens the ID field and search button inside the footer, and the search
        // result row with its nameTV appears in that same footer view.
        tap(footer.findViewById(R.id.addPreferredDriverButton));
        ((EditText) footer.findViewById(R.id.enterFareIdET)).setText("700103");
        tap(footer.findViewById(R.id.searchButton));
        MainLooper.idleUntil(() -> footer.findViewById(R.id.driverSearchResultRow).getVisibility() == View.VISIBLE, 10000);
        assertEquals("Aisha Khan", text(footer, R.id.nameTV));

        tap(footer.findViewById(R.id.addDriverButton));
        // After adding, the count goes from 1 to 2 and the new driver takes position 0, ahead of
        // the footer.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10000);
        assertEquals("Aisha Khan", text(row(list, 0), R.id.nameTV));
    }

    @Test
    public void anEmptyOrUnknownRideFareIdFindsNoDriver() {
        RecyclerView list = preferredDrivers();
        View footer = row(list, 0);
        tap(footer.findViewById(R.id.addPreferredDriverButton));
        ((EditText) footer.findViewById(R.id.enterFareIdET)).setText("  ");
        // Whitespace-only input is refused with a toast straight away, with no wait on the main
        // looper.
        tap(footer.findViewById(R.id.searchButton));
        assertEquals(main.getString(R.string.invalidFareId), ShadowToast.getTextOfLatestToast());

        ((EditText) footer.findViewById(R.id.enterFareIdET)).setText("999999");
        tap(footer.findViewById(R.id.searchButton));
        // An unmatched ID needs a server round trip, so the toast is polled; afterwards the result
        // row must still be hidden.
        MainLooper.idleUntil(() -> main.getString(R.string.noDriversFound).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(View.GONE, footer.findViewById(R.id.driverSearchResultRow).getVisibility());
    }

    @Test
    public void aPreferredDriverIsRemovedOnceConfirmed() {
        RecyclerView list = preferredDrivers(2003);
        // The row is tapped before its delete button is pressed, and is looked up again after the
        // tap.
        tap(row(list, 0));
        tap(row(list, 0).findViewById(R.id.deleteButton));
        View confirm = await(main, "ConfirmationDialogFragment").getView();
        assertEquals(main.getString(R.string.areYouSureRemovePreferredDriver), text(confirm, R.id.titleTV));
        tap(confirm.findViewById(R.id.yesButton));
        // Only the footer row remains once the driver is removed.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
    }
}
