/*
 * Plays the passenger's side of a live trip against the local server: a MainActivity signed in as
 * a new passenger, with push registration run and a GCMService created so pushes reach the app. A
 * DriverSide moves the same trip along through the server. Helpers build up trip states in order:
 * requestTrip, driverOnTheWay, rideUnderWay, rideEnded and noShowReported, each calling the one
 * before it. Tests wait on fragment tags, titles and toasts with MainLooper.idleUntil. tripId is
 * shared with cleanup, which cancels or ends any trip a test left, destroys the activity and
 * clears the app-wide TripState.
 */
package com.misazo.ridefare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.misazo.testsupport.MainScreen.awaitToast;
import static com.misazo.testsupport.MainScreen.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.customViews.AlertDialogCanceledTripActivity;
import com.misazo.ridefare.entities.HistorySummaryItem;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.TripIdResponse;
import com.misazo.ridefare.entities.TripStatus;
import com.misazo.ridefare.gcm.GCMService;
import com.misazo.ridefare.gcm.RegistrationIntentService;
import com.misazo.ridefare.utils.TripState;
import com.misazo.testsupport.DriverSide;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.MainScreen;
import com.misazo.testsupport.RideFareApp;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The jobs of a trip under way, from the driver's moves and the passenger's taps. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {

    private ActivityController<MainActivity> main;
    private ServiceController<GCMService> pushes;
    private DriverSide driver;
    /**
     * Zero means no trip was created, so cleanup has nothing to cancel or end on the server.
     */
    private long tripId;

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    @Before
    public void signInWithPushes() {
        driver = new DriverSide("elena.driver", "drive2005");
        // TripState is a process-wide singleton; it is cleared before launch so the activity
        // cannot pick up a trip left by an earlier test.
        TripState.getInstance().clearTrip();
        RideFareApp.newPassenger(true);
        main = RideFareApp.launch(MainActivity.class);
        // This must follow the launch, because it runs the registration service that MainActivity
        // started.
        pushes = listenForPushes();
    }

    @After
    public void leaveNoTrip() {
        // pushes stays null when setup failed before the service was created.
        if (pushes != null) {
            pushes.destroy();
        }
        // Cancelling is tried first; when it fails with an AssertionError the trip is ended
        // instead, and a second failure means the test itself already ended or cancelled it.
        if (tripId != 0) {
            try {
                driver.cancel(tripId);
            } catch (AssertionError startedOrOver) {
                try {
                    driver.end(tripId, 30.2747, -97.7404, "1100 Congress Ave, Austin, TX 78701, USA", 0);
                } catch (AssertionError over) {
                    // the test ended or cancelled it
                }
            }
        }
        main.pause().stop().destroy();
        // Cleared again so the next test starts with no trip, whatever state the activity left
        // behind.
        TripState.getInstance().clearTrip();
    }

    /** A ride accepted without the driver's details shows that no estimate is available. */
    @Test
    public void anAcceptedRideWithoutDriverDetailsShowsNoEstimate() {
        // A hand-made TripAccepted push, with a pickup but no driver details, goes straight to the
        // service's onMessageReceived. No trip exists on the server, so tripId stays 0 and cleanup
        // has nothing to undo.
        Bundle push = new Bundle();
        push.putString("Action", "TripAccepted");
        push.putString("Data", "{\"TripId\":41,\"TripStatus\":2,\"RequestType\":1,\"RequestedVehicleType\":1,\"StartTime\":\"2026-12-17T10:00:00\","
                + "\"PickupLocation\":{\"Address\":\"1100 Congress Ave\",\"Latitude\":30.2747,\"Longitude\":-97.7404}}");
        push.putString("Body", "TripAccepted body");
        pushes.get().onMessageReceived("sender", push);
        Fragment accepted = awaitDialog("TripAccepted");
        // The dialog fills its text after it shows, so the looper runs a little longer before the
        // text is read.
        MainLooper.idleFor(200);
        assertEquals(main.get().getString(R.string.estimateUnavailable),
                ((TextView) accepted.getView().findViewById(R.id.etaTV)).getText().toString());
    }

    @Test
    public void acceptedDriverIsFollowedToPickupUntilTheRideStarts() {
        tripId = requestTrip();
        driver.accept(tripId);
        Fragment accepted = awaitDialog("TripAccepted");
        TextView eta = accepted.getView().findViewById(R.id.etaTV);
        // The estimate arrives later than the dialog does, so the test waits until the text holds
        // a whole number of minutes.
        MainLooper.idleUntil(() -> eta.getText().toString().matches("Your driver will arrive in \\d+ min\\."), 10000);
        assertEquals("700105", ((TextView) accepted.getView().findViewById(R.id.fareIdTv)).getText().toString());

        // Closing the accepted dialog leads to the en-route screen, whose radar shows the minutes
        // left once the driver's position has been polled.
        tap(accepted.getView().findViewById(R.id.okButton));
        // The driver's position, polled from the server, gives the time to the pickup on the radar.
        MainLooper.idleUntil(() -> fragment("EnRoute") != null && radarText().matches("\\d+ min"), 15000);
        assertEquals("Driver en route", title());
        // The en-route drawer shows at the bottom, below the map.
        MainLooper.idleUntil(() -> MainScreen.drawerBelowMap(main.get(), R.id.enRouteDrawer), 5000);

        driver.arrive(tripId);
        Fragment arrived = awaitDialog("DriverArrived");
        // The app counts down to the ride's automatic start from the push, until the ride starts.
        long countdown = dataManager().getRemainingCountdownTime();
        assertTrue(countdown > 0 && countdown < 5 * 60000);
        TextView note = arrived.getView().findViewById(R.id.noteTV);
        MainLooper.idleUntil(() -> note.getText().toString().startsWith("Your driver waits for 5 minutes"), 10000);
        // The tap closes the dialog and stores the choice, which the preference check below reads
        // back.
        tap(arrived.getView().findViewById(R.id.dontShowAgainTV));
        MainLooper.idleUntil(() -> title().equals("Your driver is waiting"), 10000);
        assertEquals("Ride starts in", ((TextView) main.get().findViewById(R.id.timerLabel)).getText().toString());
        assertFalse(FareApplication.getInstance().getApplicationComponent().providePreferencesManager().shouldShowArrivedDialog());

        driver.start(tripId, 30.2656, -97.7511);
        MainLooper.idleUntil(() -> title().equals("On your way"), 10000);
        // After the ride starts, the remaining time is back at the full 300,000 ms rather than the
        // value it had reached while counting down.
        assertEquals(5 * 60000, dataManager().getRemainingCountdownTime());
    }

    /** The arrival dialog, restored without its trip after a turn, closes instead of crashing. */
    @Test
    public void theArrivedDialogRestoredAfterARotationClosesInsteadOfCrashing() {
        driverOnTheWay();
        driver.arrive(tripId);
        awaitDialog("DriverArrived");
        // recreate rebuilds the activity, and the fragment manager restores the arrival dialog
        // without the trip it was opened with. After one second it must have closed itself rather
        // than crashed.
        main.recreate();
        MainLooper.idleFor(1000);
        assertNull(fragment("DriverArrived"));
    }

    @Test
    public void scheduledRideTellsWhoTookItThenOffersTheTripWhenTheDriverSetsOff() {
        // A start 45 × 60000 ms from now makes this a booked ride, sent through scheduleFare
        // rather than as an on-demand request.
        tripId = requestTrip(new Date(System.currentTimeMillis() + 45 * 60000));
        driver.accept(tripId);
        // The notice is matched by its start, because its end holds the booking time, which
        // differs from run to run.
        answer("Elena Petrova accepted your ride from 710 W Cesar Chavez St, Austin, TX 78701, USA on ", R.id.closeButton);
        driver.enRoute(tripId);
        // Once the driver sets off, a second dialog offers the trip; yes opens the en-route page.
        answer("A driver is on the way to you. Do you want to see the trip?", R.id.yesButton);
        MainLooper.idleUntil(() -> fragment("EnRoute") != null && title().equals("Driver en route"), 10000);
    }

    @Test
    public void destinationChangesFromTheSearchAndFromTheDriverReachTheTrip() {
        driverOnTheWay();
        tap(main.get().findViewById(R.id.destinationLayout));
        // The destination search is answered with a query result, and the toast shows the address
        // the app then sends for the trip.
        MainScreen.returnSearchResult(main, "Zilker");
        awaitToast("Destination changed: 2100 Barton Springs Rd, Austin, TX 78746, USA");

        // A change made on the driver's side reaches the app with no tap: the destination field
        // shows it once a poll or push brings it, and the latest toast names it too.
        driver.setDestination(tripId, 30.2849, -97.7341, "110 Inner Campus Dr, Austin, TX 78712, USA");
        MainLooper.idleUntil(() -> "110 Inner Campus Dr, Austin, TX 78712, USA".equals(destinationText()), 10000);
        assertEquals("Destination changed: 110 Inner Campus Dr, Austin, TX 78712, USA", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driverIsCalledOrTextedAtTheNumberTheServerGives() {
        driverOnTheWay();
        tap(main.get().findViewById(R.id.contactButton));
        Fragment contact = awaitDialog("ContactDriver");
        // The dialog shows the number with spaces and a dash; both intents below carry it with
        // those removed, in tel: and sms: URIs.
        assertEquals("+1 512-555-0205", ((TextView) contact.getView().findViewById(R.id.phoneNumberTV)).getText().toString());

        tap(contact.getView().findViewById(R.id.phoneButton));
        Intent dial = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals("+15125550205", dial.getData().getSchemeSpecificPart());
        tap(contact.getView().findViewById(R.id.smsButton));
        Intent text = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("sms", text.getData().getScheme());
        assertEquals("+15125550205", text.getData().getSchemeSpecificPart());
    }

    @Test
    public void etaIsSharedThroughTheChooser() {
        driverOnTheWay();
        tap(main.get().findViewById(R.id.shareEtaButton));
        // Sharing goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent carrying
        // the text.
        Intent chooser = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("I'll be there soon.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cancellingWhileTheDriverIsOnTheWayNamesTheFeeAndSendsTheReason() {
        cancelWhileTheDriverIsOnTheWay();
        // The toast is checked before the reason dialog is awaited, because the helper has already
        // passed through the cancellation steps.
        assertEquals("Your ride was cancelled.", ShadowToast.getTextOfLatestToast());

        Fragment reason = awaitDialog("CancelledFareFragment");
        tap(reason.getView().findViewById(R.id.plansChangedRow));
        ((EditText) reason.getView().findViewById(R.id.moreET)).setText("Found a closer ride");
        tap(reason.getView().findViewById(R.id.submitButton));
        awaitToast("Thank you for your feedback.");
        // After the feedback is sent, the app returns to the request page.
        MainLooper.idleUntil(() -> fragment("RequestFareFragment") != null && fragment("RequestFareFragment").isResumed(), 10000);
    }

    /** The reason asked for after a cancellation still goes with its trip when the screen is rebuilt, as on a turn. */
    @Test
    public void aCancellationReasonIsStillSentForTheTripAfterTheScreenIsRebuilt() {
        cancelWhileTheDriverIsOnTheWay();
        awaitDialog("CancelledFareFragment");

        // The rebuild comes while the reason dialog is showing; the restored dialog must still
        // hold its trip, and the thank-you toast is the sign that the reason was sent.
        main.recreate();
        Fragment reason = awaitDialog("CancelledFareFragment");
        tap(reason.getView().findViewById(R.id.plansChangedRow));
        tap(reason.getView().findViewById(R.id.submitButton));
        awaitToast("Thank you for your feedback.");
    }

    @Test
    public void driversNoShowReportEndsTheTripOnceThePassengerHasReadIt() {
        ActivityController<AlertDialogCanceledTripActivity> notice = noShowReported();
        tap(notice.get().findViewById(R.id.okButton));
        // Robolectric does not hand the finished notice's result back by itself. The test
        // therefore pauses the notice and passes its result code to MainActivity for the notice's
        // own intent. It then resumes MainActivity as Android would, and only then destroys the
        // notice.
        assertTrue(notice.get().isFinishing());
        notice.pause();
        shadowOf(main.get()).receiveResult(notice.get().getIntent(), shadowOf(notice.get()).getResultCode(), null);
        main.resume();
        notice.stop().destroy();
        MainLooper.idleUntil(() -> fragment("RequestFareFragment") != null && fragment("RequestFareFragment").isResumed(), 10000);
        // Once the report has been read, the trip is over: the request page is back and TripStatus
        // is NONE.
        assertEquals(TripStatus.NONE, TripState.getInstance().getTripStatus());
    }

    @Test
    public void aSecondNoShowPushWhileTheReportIsOpenOpensNoSecondReport() {
        ActivityController<AlertDialogCanceledTripActivity> notice = noShowReported();
        FareApplication.getInstance().getApplicationComponent().providePushManager().fireTripNoShow("The driver waited and left.");
        MainLooper.idleFor(300);
        // Drains every activity MainActivity started for a result since the first report; the loop
        // ends when the queue returns null, and any entry that is a second report fails the test.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main.get()).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(AlertDialogCanceledTripActivity.class.getName(), started.intent.getComponent().getClassName());
        }
        // MainActivity was left paused by noShowReported, so it is resumed here before cleanup
        // destroys it.
        notice.pause().stop().destroy();
        main.resume();
    }

    @Test
    public void finishedRideIsRatedWithTipCommentAndPreferredDriver() {
        rideEnded();
        View rating = awaitDialog("YouHaveArrived").getView();
        TextView price = rating.findViewById(R.id.priceTV);
        // The shown price is parsed without its dollar sign. For example, "$12.34" gives 12.34,
        // and after the five-dollar tip the label must read "$17.34", formatted with Locale.US to
        // two decimals.
        double cost = Double.parseDouble(price.getText().toString().replace("$", ""));
        tap(rating.findViewById(R.id.yesButton));
        tap(rating.findViewById(R.id.btnFiveDollars));
        assertEquals(String.format(Locale.US, "$%.2f", cost + 5), price.getText().toString());
        ((EditText) rating.findViewById(R.id.commentsET)).setText("Smooth ride");
        tap(rating.findViewById(R.id.makePreferredButton));
        // Making the driver preferred goes through the server, so the test waits for the label to
        // be hidden rather than checking it at once.
        MainLooper.idleUntil(() -> rating.findViewById(R.id.makePreferredTV).getVisibility() == View.GONE, 10000);

        tap(rating.findViewById(R.id.submitButton));
        awaitToast("Your ride is complete.");
        MainLooper.idleUntil(() -> fragment("RequestFareFragment") != null && fragment("RequestFareFragment").isResumed(), 10000);
        assertNull(fragment("YouHaveArrived"));
        // The server charged the fare shown and the tip.
        assertEquals(cost + 5, history().get(0).getTotalPassengerCost(), 0.001);
    }

    @Test
    public void ratingMissedWhileAwayIsAskedOnReturnAndAtTheNextLaunch() {
        rideUnderWay();
        // The ride ends while MainActivity is paused: TripState records that feedback is due, but
        // no rating dialog opens until the activity resumes.
        main.pause();
        driver.end(tripId, 30.2747, -97.7404, "1100 Congress Ave, Austin, TX 78701, USA", 2500);
        MainLooper.idleUntil(() -> TripState.getInstance().feedbackRequired(), 10000);
        assertNull(fragment("YouHaveArrived"));
        main.resume();
        awaitDialog("YouHaveArrived");
        // The rating dialog is left unanswered and the activity destroyed, so the next launch
        // through SplashActivity must ask again.
        main.pause().stop().destroy();

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        MainLooper.idleUntil(() -> splash.get().getSupportFragmentManager().findFragmentByTag("YouHaveArrived") != null, 15000);
        tap(splash.get().getSupportFragmentManager().findFragmentByTag("YouHaveArrived").getView().findViewById(R.id.submitButton));
        MainLooper.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 10000);
        assertEquals("Your ride is complete.", ShadowToast.getTextOfLatestToast());
        // main is replaced by the MainActivity that Splash started, so the checks below and
        // cleanup use that activity.
        main = RideFareApp.follow(splash.get(), MainActivity.class);
        splash.pause().stop().destroy();
        assertNull(fragment("YouHaveArrived"));
    }

    @Test
    public void ratingRefusesATipOverTheMaximumAndAsksBeforeBlockingTheDriver() {
        rideEnded();
        View rating = awaitDialog("YouHaveArrived").getView();
        ((EditText) rating.findViewById(R.id.otherAmountET)).setText("10000.01");
        tap(rating.findViewById(R.id.submitButton));
        assertEquals("That tip is larger than allowed.", ShadowToast.getTextOfLatestToast());

        ((EditText) rating.findViewById(R.id.otherAmountET)).setText("");
        tap(rating.findViewById(R.id.neverButton));
        tap(rating.findViewById(R.id.submitButton));
        answer("Are you sure you never want to ride with this driver again?", R.id.noButton);
        assertNotNull(fragment("YouHaveArrived"));
        assertEquals("That tip is larger than allowed.", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the dialog that asks the question (or tells the news), then presses one of its buttons. */
    /** Cancels the ride that a driver is on the way to, answering yes up to the question why. */
    private void cancelWhileTheDriverIsOnTheWay() {
        driverOnTheWay();
        tap(main.get().findViewById(R.id.cancelButton));
        // Three dialogs come in turn: the fee warning, the confirmation and the offer to give a
        // reason; each is answered yes.
        answer("Your driver is enroute.\n Cancelling a fare may result in a $5.00 convenience charge.", R.id.yesButton);
        answer("Are you sure you want to cancel this ride?", R.id.yesButton);
        answer("You have cancelled your ride. Will you tell us why?", R.id.yesButton);
    }

    private void answer(String question, int button) {
        // A one-element array holds the match, because a lambda can only capture effectively final
        // locals.
        Fragment[] shown = new Fragment[1];
        MainLooper.idleUntil(() -> {
            for (Fragment each : main.get().getSupportFragmentManager().getFragments()) {
                // Each poll checks every fragment for a DialogFragment whose titleTV starts with
                // the text, so a dialog is matched by its question alone, whatever its tag.
                TextView title = each instanceof DialogFragment && each.getView() != null ? each.getView().findViewById(R.id.titleTV) : null;
                if (title != null && title.getText().toString().startsWith(question)) {
                    shown[0] = each;
                    return true;
                }
            }
            return false;
        }, 10000);
        tap(shown[0].getView().findViewById(button));
    }

    private String destinationText() {
        return ((TextView) main.get().findViewById(R.id.destinationTV)).getText().toString();
    }

    /** The driver has picked the passenger up. */
    private void rideUnderWay() {
        driverOnTheWay();
        driver.arrive(tripId);
        // The arrival dialog must be closed before the driver starts the ride.
        tap(awaitDialog("DriverArrived").getView().findViewById(R.id.okButton));
        driver.start(tripId, 30.2656, -97.7511);
        MainLooper.idleUntil(() -> title().equals("On your way"), 10000);
    }

    /** The driver has taken the passenger to the Capitol and ended the ride. */
    private void rideEnded() {
        rideUnderWay();
        driver.end(tripId, 30.2747, -97.7404, "1100 Congress Ave, Austin, TX 78701, USA", 2500);
    }

    /**
     * The driver waited at the pickup and reported a no-show: MainActivity opened the report, which
     * now shows over it.
     */
    private ActivityController<AlertDialogCanceledTripActivity> noShowReported() {
        driverOnTheWay();
        driver.arrive(tripId);
        tap(awaitDialog("DriverArrived").getView().findViewById(R.id.okButton));
        driver.noShow(tripId, 30.2656, -97.7511);
        // MainActivity opens the report for a result; the test waits until the next such start
        // carries request code 49.
        MainLooper.idleUntil(() -> shadowOf(main.get()).peekNextStartedActivityForResult().requestCode == 49, 10000);
        ShadowActivity.IntentForResult opened = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(AlertDialogCanceledTripActivity.class.getName(), opened.intent.getComponent().getClassName());

        // MainActivity is paused, and the report is built from the very intent it started, as
        // Android would show it on top.
        main.pause();
        return Robolectric.buildActivity(AlertDialogCanceledTripActivity.class, opened.intent).setup();
    }

    /** A ride asked for and accepted, its accepted dialog closed: the trip screen follows the driver. */
    private void driverOnTheWay() {
        tripId = requestTrip();
        driver.accept(tripId);
        tap(awaitDialog("TripAccepted").getView().findViewById(R.id.okButton));
        // The radar only shows whole minutes once the driver's position has been polled, so this
        // wait marks the trip screen as following the driver.
        MainLooper.idleUntil(() -> fragment("EnRoute") != null && radarText().matches("\\d+ min"), 15000);
    }

    private String radarText() {
        // The radar's text is read by reflection from the view's field named text.
        return ReflectionHelpers.getField(main.get().findViewById(R.id.radarView), "text");
    }

    private String title() {
        // The screen title sits in the action bar's custom view, not in the activity title.
        return ((TextView) main.get().getSupportActionBar().getCustomView().findViewById(R.id.titleTV)).getText().toString();
    }

    private Fragment fragment(String tag) {
        return MainScreen.fragment(main.get(), tag);
    }

    private Fragment awaitDialog(String tag) {
        return MainScreen.await(main.get(), tag);
    }

    private static DataManager dataManager() {
        return FareApplication.getInstance().getApplicationComponent().provideDataManager();
    }

    /** The passenger's finished rides, as the server gives them to the app. */
    private static List<HistorySummaryItem> history() {
        return RideFareApp.answer(dataManager()::getHistory);
    }

    /** A ride from the Central Library to the Capitol, asked for now through the app's own client. */
    private long requestTrip() {
        return requestTrip(null);
    }

    /** The same ride booked for a later time when one is given. */
    private long requestTrip(Date later) {
        ScheduleItem item = RideFareApp.ride(later == null ? new Date() : later, "710 W Cesar Chavez St, Austin, TX 78701, USA",
                "1100 Congress Ave, Austin, TX 78701, USA");
        if (later == null) {
            // With no later time the ride is asked for now through requestOnDemandFare; otherwise
            // it is booked through scheduleFare, which also takes the fragment manager. Either way
            // only the trip id of the answer is kept.
            return RideFareApp.<TripIdResponse>answer(callback -> dataManager().requestOnDemandFare(item, callback)).TripId;
        }
        return RideFareApp.<TripIdResponse>answer(callback -> dataManager().scheduleFare(item, main.get().getSupportFragmentManager(), callback)).TripId;
    }

    /**
     * Runs the services Android would start: the push registration MainActivity asked for, until
     * the server has the token, then the listener that pulls the pushes.
     */
    private ServiceController<GCMService> listenForPushes() {
        // The registration intent MainActivity started is taken from Robolectric's queue of
        // started services and handled on this thread. The wait then lasts until the token is
        // stored, before GCMService is created.
        Intent registration = nextStartedService(RegistrationIntentService.class);
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();
        MainLooper.idleUntil(() -> FareApplication.getInstance().getApplicationComponent().providePreferencesManager().getGCMToken() != null, 10000);
        return Robolectric.buildService(GCMService.class).create();
    }

    private static Intent nextStartedService(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService removes each intent it returns, so services started before the
        // registration are dropped on the way; if the queue runs out, an AssertionError names the
        // missing service.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }
}
