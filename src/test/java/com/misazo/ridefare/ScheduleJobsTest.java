/*
 * Drives the Schedule page of a signed-in MainActivity against the local test server. scheduleList
 * signs a new passenger in, sets a GPS fix, waits for the map bounds and opens the list.
 * scheduleOn opens the booking dialog from a day's footer, and search answers the dialog's place
 * search the way the autocomplete activity would. Booked rides are read back from the adapter's
 * day groups or through the app's DataManager. Tests that leave a ride on the server cancel it
 * with cancelOnServer, and close stops the fake location and restores the default locale.
 */
package com.misazo.ridefare;

import static com.misazo.testsupport.MainScreen.await;
import static com.misazo.testsupport.MainScreen.open;
import static com.misazo.testsupport.MainScreen.overlayTitle;
import static com.misazo.testsupport.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.misazo.gpsservice.GPSService;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.MainActivity.DrawerPosition;
import com.misazo.ridefare.activity.PlacesAutoCompleteActivity;
import com.misazo.ridefare.adapter.ScheduleDateListItem;
import com.misazo.ridefare.adapter.ScheduleListAdapter;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.CancellationRequest;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.TripIdResponse;
import com.misazo.ridefare.fragment.ScheduleFragment;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.MainScreen;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.client.Response;

/** Scheduling: a ride booked for later from the Schedule list, listed by day, and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    private ServiceController<GPSService> gps;
    private MainActivity main;
    /**
     * Captured when the test instance is built, before any test changes the default, so close can
     * put it back; without that, the German locale set by one test would stay in force for the
     * tests run after it.
     */
    private final Locale startLocale = Locale.getDefault();

    @BeforeClass
    public static void startServer() {
        // Runs once per class; every test here talks to the same local server.
        RideFareApp.server();
    }

    @After
    public void close() {
        // Both steps undo process-wide state: the location service started by scheduleList, and a
        // default locale a test may have changed.
        MainScreen.stopLocating(gps);
        Locale.setDefault(startLocale);
    }

    /** Signs a new passenger with a card in, where the map knows its bounds, and opens the Schedule list. */
    private ExpandableListView scheduleList() {
        MainScreen.forgetEarlierFixesAndListeners();
        main = SignedInMain.start(RideFareApp.newPassenger(true)).get();
        gps = MainScreen.locate(30.2656, -97.7511);
        // The Schedule page is opened only once the map reports bounds, which follow the fix set
        // on the line above.
        MainLooper.idleUntil(() -> main.getLatLngBounds() != null, 10000);
        open(main, DrawerPosition.SCHEDULE);
        ExpandableListView list = await(main, "ScheduleFragment").getView().findViewById(R.id.scheduleList);
        // The adapter appears only once the page has loaded its schedule, so the list is handed
        // back after that; callers read day groups from it straight away.
        MainLooper.idleUntil(() -> list.getExpandableListAdapter() != null, 10000);
        return list;
    }

    /** Taps "schedule new fare" at the foot of a day's rides and returns the dialog it opens. */
    private View scheduleOn(ExpandableListView list, int day) {
        ScheduleListAdapter days = (ScheduleListAdapter) list.getExpandableListAdapter();
        // The last child of a day group is the row holding the new-fare button, after that day's
        // rides; a day with no rides has only that row, at index 0.
        View footer = days.getChildView(day, days.getChildrenCount(day) - 1, true, null, list);
        tap(footer.findViewById(R.id.scheduleNewFareButton));
        // The dialog is found by its fragment tag once it shows, and its view is returned so
        // fields and buttons can be looked up in it.
        return await(main, "ScheduleFareRequestDF").getView();
    }

    /** Taps a search bar of the dialog and hands back the place the passenger picks. */
    private void search(View dialog, int barId, String address, double latitude, double longitude) {
        tap(dialog.findViewById(barId));
        // The tap must have started the autocomplete activity; the test checks that and then
        // answers that same intent itself.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(PlacesAutoCompleteActivity.class.getName(), search.getComponent().getClassName());
        PlaceEntity place = new PlaceEntity.zza().zza(new LatLng(latitude, longitude)).zzld(address).zzbqx();
        // The result goes back to MainActivity as the answer to the intent just started, with the
        // place under "place"; 300 ms of the main looper then let the dialog take it.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("place", place));
        MainLooper.idleFor(300);
    }

    /** The weekday picker's button for this day (Calendar.DAY_OF_WEEK). */
    private static View dayButton(View picker, int day) {
        // A depth-first search over the picker's tree for the Button whose tag is this
        // Calendar.DAY_OF_WEEK value, for example 1 for Sunday. Integer.valueOf(day).equals also
        // copes with views that have no tag; null is returned when no button matches.
        if (picker instanceof Button && Integer.valueOf(day).equals(picker.getTag())) {
            return picker;
        }
        if (picker instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) picker).getChildCount(); i++) {
                View found = dayButton(((ViewGroup) picker).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Group i holds the rides i days from today, as the tests below rely on: a ride booked two
     * days ahead is looked for under group 2, and one booked from tomorrow's footer under group 1.
     */
    private static List<TripDetailsResponse> ridesOn(ExpandableListView list, int day) {
        ScheduleListAdapter days = (ScheduleListAdapter) list.getExpandableListAdapter();
        return ((ScheduleDateListItem) days.getGroup(day)).getScheduleItems();
    }

    @Test
    public void aRideBookedForTomorrowAtPeakTimeIsSentAndListedUnderItsDay() {
        ExpandableListView list = scheduleList();
        // Day 1 is tomorrow, so after the reload the new ride must be listed under group 1.
        View dialog = scheduleOn(list, 1);
        search(dialog, R.id.pickupSearchBar, "Sixth Street Historic District", 30.2671, -97.7368);
        search(dialog, R.id.destinationLayout, "Texas State Capitol", 30.2747, -97.7404);
        assertEquals("Sixth Street Historic District", ((TextView) dialog.findViewById(R.id.pickupLocationTV)).getText().toString());
        tap(dialog.findViewById(R.id.suvLayout));
        ((EditText) dialog.findViewById(R.id.commentsET)).setText("Two large bags");

        tap(dialog.findViewById(R.id.yesButton));
        // The pickup lies in the peak zone: the fare's multiplier is offered first, and accepting it sends the request again.
        Fragment peak = await(main, DataManager.class.toString());
        tap(peak.getView().findViewById(R.id.button_accept_fare));
        // Accepting sends the request again, so the test waits up to ten seconds for the overlay
        // to say it was sent.
        MainLooper.idleUntil(() -> main.getString(R.string.scheduleRequestSent).equals(overlayTitle(main)), 10000);

        // Each poll looks the page up again, because the list may be rebuilt when the schedule
        // reloads; the list read at the start would keep showing the old days.
        MainLooper.idleUntil(() -> ridesOn((ExpandableListView) await(main, "ScheduleFragment").getView()
                .findViewById(R.id.scheduleList), 1).size() == 1, 10000);
        ExpandableListView reloaded = await(main, "ScheduleFragment").getView().findViewById(R.id.scheduleList);
        TripDetailsResponse ride = ridesOn(reloaded, 1).get(0);
        assertEquals("Two large bags", ride.getAdditionalRequestInformation());
        assertEquals("Texas State Capitol", ride.getDestinationLocation().getAddress());
        ScheduleListAdapter days = (ScheduleListAdapter) reloaded.getExpandableListAdapter();
        // Child 0 of group 1 is the new ride's row, built fresh from the adapter with no view to
        // recycle, so the shown pickup comes from the server's ride.
        View row = days.getChildView(1, 0, false, null, reloaded);
        assertEquals("Sixth Street Historic District", ((TextView) row.findViewById(R.id.pickupAddressTV)).getText().toString());
        // The ride is removed from the shared server once checked.
        cancelOnServer(ride.getTripId());
    }

    @Test
    public void schedulingWantsAPickupAndAtLeastThirtyFiveMinutes() {
        ExpandableListView list = scheduleList();
        // Group 0 is today; confirming with no pickup set fails on the pickup check before
        // anything is sent.
        View dialog = scheduleOn(list, 0);
        tap(dialog.findViewById(R.id.yesButton));
        assertEquals(main.getString(R.string.mustSetPickupLocation), overlayTitle(main));
        // The error dialog is closed so the booking dialog can be used again.
        tap(await(main, "ConfirmationDialogFragment").getView().findViewById(R.id.closeButton));

        search(dialog, R.id.pickupSearchBar, "Austin Central Library", 30.2656, -97.7511);
        Calendar soon = Calendar.getInstance();
        // Today's weekday button together with a time ten minutes from now gives a start too close
        // to be accepted.
        tap(dayButton(dialog.findViewById(R.id.weekdayPicker), soon.get(Calendar.DAY_OF_WEEK)));
        soon.add(Calendar.MINUTE, 10);
        TimePicker time = dialog.findViewById(R.id.timePicker);
        time.setHour(soon.get(Calendar.HOUR_OF_DAY));
        time.setMinute(soon.get(Calendar.MINUTE));
        tap(dialog.findViewById(R.id.yesButton));
        assertEquals(main.getString(R.string.cantScheduleLessThanHalfHour), overlayTitle(main));
        // The refusal sent nothing, so today's group is still empty.
        assertEquals(0, ridesOn(list, 0).size());
    }

    /** Where weeks start on Monday, a weekday picked is still booked within the coming seven days. */
    @Test
    public void aWeekdayPickedWhereWeeksStartOnMondayIsBookedWithinTheComingWeek() {
        // A German default locale starts weeks on Monday, so Sunday falls at the end of the
        // picker's week, not the start.
        Locale.setDefault(Locale.GERMANY);
        ExpandableListView list = scheduleList();
        View dialog = scheduleOn(list, 0);
        search(dialog, R.id.pickupSearchBar, "Austin Central Library", 30.2656, -97.7511);
        Calendar expected = Calendar.getInstance();
        int today = expected.get(Calendar.DAY_OF_WEEK);
        // Sunday is the day a Monday-first week puts last; when today is Sunday, Wednesday is used
        // instead, so the chosen day is never today. For example, today Tuesday (3) and Sunday (1)
        // give (1 - 3 + 7) % 7 = 5 days ahead.
        int day = today == Calendar.SUNDAY ? Calendar.WEDNESDAY : Calendar.SUNDAY;
        expected.add(Calendar.DAY_OF_MONTH, (day - today + 7) % 7);
        tap(dayButton(dialog.findViewById(R.id.weekdayPicker), day));
        TimePicker time = dialog.findViewById(R.id.timePicker);
        time.setHour(12);
        time.setMinute(0);
        tap(dialog.findViewById(R.id.yesButton));
        assertEquals(main.getString(R.string.scheduleRequestSent), overlayTitle(main));

        // The new passenger has only this ride, so the first scheduled trip the server returns is
        // the one just booked.
        TripDetailsResponse ride = RideFareApp.<List<TripDetailsResponse>>answer(FareApplication.getInstance()
                .getApplicationComponent().provideDataManager()::getScheduledTrips).get(0);
        // %tF formats as year-month-day, so only the date is compared, not the time of day.
        assertEquals(String.format("%tF", expected), String.format("%tF", ride.getStartTime()));
        cancelOnServer(ride.getTripId());
    }

    @Test
    public void anUpcomingRideIsListedAndCancelledFromTheList() {
        // No location fix or bounds are needed here; the ride is booked on the server before the
        // page is opened.
        main = SignedInMain.start(RideFareApp.newPassenger(true)).get();
        scheduleOnServer();
        open(main, DrawerPosition.SCHEDULE);
        ExpandableListView list = await(main, "ScheduleFragment").getView().findViewById(R.id.scheduleList);
        MainLooper.idleUntil(() -> list.getExpandableListAdapter() != null, 10000);
        ScheduleListAdapter days = (ScheduleListAdapter) list.getExpandableListAdapter();
        // The list always shows seven day groups, from today on.
        assertEquals(7, days.getGroupCount());
        assertEquals(1, ridesOn(list, 2).size());
        View row = days.getChildView(2, 0, false, null, list);
        assertEquals("Austin Central Library", ((TextView) row.findViewById(R.id.pickupAddressTV)).getText().toString());

        // Cancel, confirm with yes, wait for the overlay saying the ride was cancelled, then
        // answer no to the dialog that follows.
        tap(row.findViewById(R.id.cancelButton));
        tap(await(main, "ConfirmationDialogFragment").getView().findViewById(R.id.yesButton));
        MainLooper.idleUntil(() -> main.getString(R.string.youHaveCancelled).equals(overlayTitle(main)), 10000);
        tap(await(main, "ConfirmationDialogFragment").getView().findViewById(R.id.noButton));

        open(main, DrawerPosition.SCHEDULE);
        ExpandableListView after = await(main, "ScheduleFragment").getView().findViewById(R.id.scheduleList);
        // Reopening the page must bring a new adapter; waiting for one other than days makes sure
        // the count below comes from a reload, not from the list as it was before the cancel.
        MainLooper.idleUntil(() -> after.getExpandableListAdapter() != null && after.getExpandableListAdapter() != days, 10000);
        assertEquals(0, ridesOn(after, 2).size());
    }

    /** A day's list holds a ride at its midnight and one late on a day the clocks go back. */
    @Test
    public void ridesAtMidnightAndLateOnTheDayTheClocksGoBackAreListedUnderThatDay() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is process-wide; it is restored in finally so the tests run after this
        // one keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        try {
            Calendar midnight = Calendar.getInstance();
            // clear() zeroes every field, so after set the calendar is exactly 00:00:00.000 on
            // that day.
            midnight.clear();
            // In that zone the clocks go back on this day, so it lasts 25 hours: 23:30 is 24.5
            // hours after midnight, and a day taken as midnight plus 24 hours would leave the late
            // ride out.
            midnight.set(2030, Calendar.NOVEMBER, 3);
            Calendar late = (Calendar) midnight.clone();
            late.set(Calendar.HOUR_OF_DAY, 23);
            late.set(Calendar.MINUTE, 30);
            Calendar noon = (Calendar) midnight.clone();
            noon.set(Calendar.HOUR_OF_DAY, 12);
            // Only the second constructor argument is given a value; every other argument is null.
            List<TripDetailsResponse> rides = Arrays.asList(
                    new TripDetailsResponse(null, midnight.getTime(), null, null, null, null, null, null),
                    new TripDetailsResponse(null, late.getTime(), null, null, null, null, null, null));
            // Noon on the same day is the day asked for, and both rides must be counted: the one
            // at its very first instant and the one at 23:30.
            assertEquals(2, new ScheduleFragment().getScheduleItemsForDay(rides, noon.getTime()).size());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A ride two days ahead, booked through the app's own client. */
    private void scheduleOnServer() {
        ScheduleItem item = new ScheduleItem();
        item.setVehicleType(1);
        // Two days are 2 × 86,400,000 = 172,800,000 ms ahead of now, which puts the ride in group
        // 2 of the list.
        item.setScheduledTime(new Date(System.currentTimeMillis() + 2 * 86400000L));
        item.setRequestLocation(new FareAddress(null, "Austin Central Library", 30.2656, -97.7511, 5.0));
        // The returned trip id is not kept; the test finds the ride through the list instead.
        RideFareApp.<TripIdResponse>answer(callback -> FareApplication.getInstance().getApplicationComponent().provideDataManager()
                .scheduleFare(item, main.getSupportFragmentManager(), callback));
    }

    private void cancelOnServer(long tripId) {
        // The cancellation is stamped with the current time.
        RideFareApp.<Response>answer(callback -> FareApplication.getInstance().getApplicationComponent().provideDataManager()
                .cancelTrip(new CancellationRequest(tripId, new Date()), callback));
    }
}
