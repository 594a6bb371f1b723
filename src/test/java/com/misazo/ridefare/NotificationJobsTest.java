/*
 * Tests engagement notifications: pushes from the test server that land in the system tray, or as
 * an in-app banner while the main screen is in front, and the notification list a tap opens.
 * launch() starts the splash activity with a given intent, follows its next started activity to
 * the main screen and waits for a signed-in user; splash and main keep those controllers for
 * close(). The push test runs the registration intent service by hand and builds a GCM listener
 * from the intent the app started. The other two tests skip push, hand an item straight to the
 * app's notification manager and launch with the tray entry's saved intent.
 */
package com.misazo.ridefare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.adapter.notifications.NotificationAdapter;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.application.NotificationManager;
import com.misazo.ridefare.entities.NotificationItem;
import com.misazo.ridefare.entities.PagedNotificationResult;
import com.misazo.ridefare.gcm.GCMService;
import com.misazo.ridefare.gcm.RegistrationIntentService;
import com.misazo.ridefare.utils.TripState;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.text.DateFormat;
import java.util.Date;

/** Engagement notifications in the tray, and the notification list they open. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    private ActivityController<SplashActivity> splash;
    private ActivityController<MainActivity> main;
    /**
     * Only the push test builds this, so close checks it for null.
     */
    private ServiceController<GCMService> listener;

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    @After
    public void close() {
        if (listener != null) {
            listener.destroy();
        }
        // Splash is torn down before main, each through pause, stop and destroy.
        splash.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    private static FareApplication app() {
        return FareApplication.getInstance();
    }

    /** Starts the launcher as the intent asks and follows it to the main screen, signed in as a new passenger. */
    private void launch(Intent intent) {
        RideFareApp.newPassenger(false);
        splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Splash moves on by starting another activity; peeking waits for that intent without
        // taking it off the queue, so follow can still read it.
        MainLooper.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 20000);
        main = RideFareApp.follow(splash.get(), MainActivity.class);
        // The current user is set once sign-in finishes; tests read its fare id after this.
        MainLooper.idleUntil(() -> app().getApplicationComponent().provideDataManager().getCurrentUser() != null, 10000);
    }

    /** The service intent the app (or the push replacement) started last for this class. */
    private static Intent started(Class<?> service) {
        // Each call takes the next intent off the shadow's queue, so intents of other services are
        // dropped on the way and a second call for the same class finds only a later start.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Reached when the queue runs dry with no match.
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    @Test
    public void anEngagementPushWhileAwayGoesToTheTrayWhoseTapOpensTheAppAndWhileOpenShowsABanner() throws Exception {
        launch(null);
        // Robolectric does not run intent services by itself; building one from the started intent
        // and calling handleIntent runs the registration once, and the idle lets its result
        // settle.
        Robolectric.buildIntentService(RegistrationIntentService.class, started(RegistrationIntentService.class))
                .create().handleIntent();
        MainLooper.idleFor(500);
        // The listener is created but given no start command; it is kept so close can destroy it.
        listener = Robolectric.buildService(GCMService.class, started(GCMService.class)).create();
        // Pausing main puts the app in the background, so the coming push should go to the tray,
        // not to a banner.
        main.pause();

        // Someone joins with the passenger's invite code; the server tells the passenger by push.
        String fareId = app().getApplicationComponent().provideDataManager().getCurrentUser().getFareId();
        SignedInMain.newPassenger("Jo", fareId);

        android.app.NotificationManager tray = (android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        MainLooper.idleUntil(() -> !shadowOf(tray).getAllNotifications().isEmpty(), 10000);
        // Main is resumed before the banner check, which shows that resuming alone does not turn a
        // push already in the tray into a banner.
        main.resume();
        Notification shown = shadowOf(tray).getAllNotifications().get(0);
        assertEquals("New referral", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Jo Test joined with your invite code.", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("engagementDialog"));
        // The tray entry's pending intent leads to splash, not to main, so a tap opens the app
        // through sign-in again.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());

        // This second join arrives while main is resumed, so it should come as a banner fragment
        // tagged engagementDialog.
        SignedInMain.newPassenger("Kim", fareId);
        MainLooper.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("engagementDialog") != null, 10000);
        Fragment banner = main.get().getSupportFragmentManager().findFragmentByTag("engagementDialog");
        assertEquals("New referral", ((TextView) banner.getView().findViewById(R.id.titleTV)).getText().toString());
    }

    @Test
    public void openingFromAnEngagementNotificationKeepsTheTripStatus() {
        // Gson fills the item from the Title and Body keys of the JSON.
        NotificationItem item = new Gson().fromJson("{\"Title\":\"New referral\",\"Body\":\"Jo joined.\"}", NotificationItem.class);
        app().getApplicationComponent().provideNotificationManager().handleEngagementNotification(item);
        android.app.NotificationManager tray = (android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The launch intent is the one saved in the tray entry's pending intent, the same one a
        // tap would send.
        launch(shadowOf(shadowOf(tray).getAllNotifications().get(0).contentIntent).getSavedIntent());
        MainLooper.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("NotificationFragment") != null, 5000);
        // Pause and resume run the resume path again while the list shows; the trip status must
        // still be set afterwards.
        main.pause().resume();
        assertNotNull(TripState.getInstance().getTripStatus());
    }

    @Test
    public void aTappedEngagementNotificationOpensTheListWhereDeletingADayRemovesIt() {
        NotificationItem item = new Gson().fromJson("{\"Title\":\"New referral\",\"Body\":\"Jo joined.\"}", NotificationItem.class);
        NotificationManager notifications = app().getApplicationComponent().provideNotificationManager();
        notifications.handleEngagementNotification(item);
        android.app.NotificationManager tray = (android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        launch(shadowOf(shadowOf(tray).getAllNotifications().get(0).contentIntent).getSavedIntent());

        // The seed's two notifications, from two days: a header and an item each.
        MainLooper.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("NotificationFragment") != null, 5000);
        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.recyclerView);
        // Two seeded days give four rows: a header then its item, twice.
        MainLooper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4, 10000);
        // A RecyclerView makes view holders only after measure and layout; the fixed 1080 by 1920
        // frame leaves room for every row checked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the first day's header; its delete button removes that whole day, leaving
        // two rows.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton).performClick();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10000);

        // The server's own list is read as well, so the delete is shown to have reached the server
        // and not only the adapter.
        PagedNotificationResult left = RideFareApp.answer(app().getApplicationComponent().provideDataManager()::getEngagementNotifications);
        assertEquals(1, left.getValues().size());
        assertTrue(left.getValues().get(0).getTitle().startsWith("Welcome"));

        // Two friends join today: the list, shown again, puts both under one header that shows the date.
        String fareId = app().getApplicationComponent().provideDataManager().getCurrentUser().getFareId();
        SignedInMain.newPassenger("Kim", fareId);
        SignedInMain.newPassenger("Lou", fareId);
        // Pause then resume makes the screen load the list again with the two new items.
        main.pause();
        main.resume();
        // Five rows: today's header, the two new items, then the older day's header and its item,
        // which puts a header at index 3.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 5, 10000);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The header shows today's date in the default locale's long format.
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dateTV)).getText().toString());
        for (int position = 1; position <= 2; position++) {
            assertEquals("New referral", ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.titleTV)).getText().toString());
        }
        assertEquals(NotificationAdapter.HEADER, list.getAdapter().getItemViewType(3));
    }
}
