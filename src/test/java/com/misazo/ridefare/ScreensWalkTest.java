package com.misazo.ridefare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.adapter.GoogleSearchAddressListAdapter;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.controls.ConfirmRequestOverlay;
import com.misazo.ridefare.controls.FareCountdownBox;
import com.misazo.ridefare.controls.FareRequestBanner;
import com.misazo.ridefare.controls.UserRatingControl;
import com.misazo.ridefare.entities.CancellationRequest;
import com.misazo.ridefare.entities.HelpFile;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.search.PlacesResponse;
import com.misazo.ridefare.entities.TripIdResponse;
import com.misazo.ridefare.fragment.RemoveCreditCardFragment;
import com.misazo.ridefare.fragment.SecurityCodeFragment;
import com.misazo.ridefare.fragment.VerifyAccountFragment;
import com.misazo.ridefare.fragment.WhiteOverlayFragment;
import com.misazo.testsupport.DriverSide;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.MainScreen;
import com.misazo.testsupport.RideFareApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import butterknife.ButterKnife;
import retrofit.client.Response;

/**
 * Opens, through its own class and as the app opens it, each page, dialog, control and list row that
 * no job or screen test opens, signed in against the local server: each layout inflates and each
 * ButterKnife binder binds (a missing id or a wrong view class throws). Every checked-in binder is
 * bound, here or by the tests that open its class (BOUND_BY_OTHER_TESTS); and the request drawer
 * shows below the map.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensWalkTest {

    private static final long HOUR = 3600000;
    /** The classes, under com.misazo.ridefare, whose checked-in binders the job and screen tests bind as they open them. */
    private static final List<String> BOUND_BY_OTHER_TESTS = Arrays.asList(
            "activity.PlacesAutoCompleteActivity", "activity.SlideShowActivity",
            "adapter.PlacesAutoCompleteAdapter$ItemViewHolder", "adapter.ReferralsAdapter$ChildViewHolder",
            "adapter.ReferralsAdapter$GroupViewHolder", "adapter.ScheduleListAdapter$PendingChildViewHolder",
            "adapter.TripHistoryAdapter$TripHistoryViewHolder", "adapter.notifications.NotificationAdapter$HeaderViewHolder",
            "adapter.notifications.NotificationAdapter$ItemViewHolder", "controls.EnRouteDrawer", "controls.EngagementNotificationDialog",
            "controls.PeakPricingDialogFragment", "controls.ScheduleFareRequestDialogFragment", "controls.WeekdayPicker",
            "customViews.AlertDialogCanceledTripActivity", "customViews.AlertDialogNoNetworkActivity",
            "fragment.CancelledFareFragment", "fragment.ContactDriverDialogFragment", "fragment.CreateAccountFragment",
            "fragment.CreditCardFragment", "fragment.DriverArrivedDialogFragment", "fragment.EditCreditCard", "fragment.EnRouteFragment",
            "fragment.FareDetailsFragment", "fragment.HelpFragment", "fragment.HistoryFragment",
            "fragment.NotificationFragment", "fragment.PaymentFragment", "fragment.PreferredDriversFragment",
            "fragment.ProfileFragment", "fragment.ProfilePhotoConfirmationFragment", "fragment.ReferralsFragment",
            "fragment.ShareFragment", "fragment.SupportFragment", "fragment.TripAcceptedDialogFragment",
            "fragment.VersionFragment", "fragment.WelcomeOverlayDialogFragment", "fragment.YouHaveArrivedDialogFragment",
            "utils.RadarDialog", "viewholders.PreferredDriverSearchViewHolder", "viewholders.PreferredDriverViewHolder");
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;
    private DataManager data;

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void screensNoOtherTestOpensInflateAndEveryCheckedInBinderBinds() throws Exception {
        Map<Class<?>, ?> binders = ReflectionHelpers.getStaticField(ButterKnife.class, "BINDERS");
        binders.clear();
        DriverSide driver = DriverSide.maria();
        RideFareApp.newPassenger(true);
        // Splash signs in and opens the request screen, its drawer in sight at the bottom of the map.
        main = track(RideFareApp.launch(MainActivity.class));
        data = FareApplication.getInstance().getApplicationComponent().provideDataManager();
        MainLooper.idleUntil(() -> MainScreen.drawerBelowMap(main, R.id.bottomOverlayContainer), 5000);

        // A ride booked ahead and taken by Maria: the Schedule list shows it in the row of a driver's ride.
        long booked = book(new Date(System.currentTimeMillis() + 2 * HOUR));
        driver.accept(booked);
        page("ScheduleFragment", null);
        for (int day = 0; day < 7; day++) {
            ((ExpandableListView) main.findViewById(R.id.scheduleList)).expandGroup(day);
            layout();
        }

        // Pages that no drawer row or tap of the job tests opens, with what their openers hand them.
        HelpFile help = RideFareApp.answer(data::getHelpFile);
        page("SubInfoFragment", args("HELP_TOPICS", new ArrayList<>(help.getHelpMenu().get(0).getSubTopics())));
        page("ShareDetailsFragment", null);

        // Dialogs over the main screen.
        for (DialogFragment dialog : new DialogFragment[] {
                SecurityCodeFragment.newInstance(), RemoveCreditCardFragment.newInstance(null), VerifyAccountFragment.newInstance(null),
                WhiteOverlayFragment.newInstance(R.layout.dialog_fragment_welcome_overlay),
                new com.misazo.dataservice.utilities.ProgressDialogFragment.Builder().setMessage("walk").build()}) {
            dialog.show(main.getSupportFragmentManager(), "walk");
            shown(main, "walk");
        }
        // Controls and an adapter that no screen holds yet.
        for (View control : new View[] {new FareRequestBanner(main), new ConfirmRequestOverlay(main), new UserRatingControl(main),
                new FareCountdownBox(main)}) {
            assertTrue(((ViewGroup) control).getChildCount() > 0);
        }
        PlacesResponse places = RideFareApp.answer(callback -> data.getPlaces("Congress", 30.2656, -97.7511, callback));
        new GoogleSearchAddressListAdapter(main, places.getPredictions()).getView(0, null, new FrameLayout(main));

        RideFareApp.<Response>answer(callback -> data.cancelTrip(new CancellationRequest(booked, new Date()), callback));

        List<String> unbound = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (String file : (Iterable<String>) files.map(Path::toString).filter(name -> name.endsWith("$$ViewBinder.java"))::iterator) {
                String name = file.substring("src/main/java/".length(), file.length() - "$$ViewBinder.java".length()).replace('/', '.');
                if (!binders.containsKey(Class.forName(name)) && !BOUND_BY_OTHER_TESTS.contains(name.substring("com.misazo.ridefare.".length()))) {
                    unbound.add(name);
                }
            }
        }
        assertEquals(new ArrayList<String>(), unbound);
    }

    /** Shows a page of MainActivity as its drawer and pages do, and lays it out. */
    private void page(String tag, Bundle args) {
        main.displayFragment(tag, args, false);
        MainLooper.idleUntil(() -> layout() && fragment(main, tag) != null && fragment(main, tag).isResumed(), 10000);
        MainLooper.idleFor(300);
        layout();
    }

    /** Waits for the dialog fragment of this tag to show, then closes it. */
    private void shown(FragmentActivity host, String tag) {
        MainLooper.idleUntil(() -> fragment(host, tag) instanceof DialogFragment
                && ((DialogFragment) fragment(host, tag)).getDialog() != null && ((DialogFragment) fragment(host, tag)).getDialog().isShowing(), 10000);
        layout();
        ((DialogFragment) fragment(host, tag)).dismissAllowingStateLoss();
        MainLooper.idleFor(50);
    }

    private <T extends Activity> T track(ActivityController<T> controller) {
        opened.add(0, controller);
        return controller.get();
    }

    /** Runs the main looper's frames, so views lay out and lists make their rows. */
    private static boolean layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    private static Fragment fragment(FragmentActivity host, String tag) {
        return host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Bundle args(String key, java.io.Serializable value) {
        Bundle args = new Bundle();
        args.putSerializable(key, value);
        return args;
    }

    /** A ride from the Central Library to the Capitol booked for a time, asked for through the app's own client. */
    private long book(Date when) {
        ScheduleItem item = RideFareApp.ride(when, "Pickup", "1100 Congress Ave, Austin, TX 78701, USA");
        return RideFareApp.<TripIdResponse>answer(callback -> data.scheduleFare(item, main.getSupportFragmentManager(), callback)).TripId;
    }
}
