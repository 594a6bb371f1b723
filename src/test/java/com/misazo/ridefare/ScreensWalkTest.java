package com.misazo.ridefare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misazo.gpsservice.errorHandling.AlertDialogNoGPSActivity;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.PlacesAutoCompleteActivity;
import com.misazo.ridefare.activity.RegisterActivity;
import com.misazo.ridefare.activity.SlideShowActivity;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.adapter.GoogleSearchAddressListAdapter;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.controls.ConfirmRequestOverlay;
import com.misazo.ridefare.controls.FareCountdownBox;
import com.misazo.ridefare.controls.FareRequestBanner;
import com.misazo.ridefare.controls.ScheduleFareRequestDialogFragment;
import com.misazo.ridefare.controls.UserRatingControl;
import com.misazo.ridefare.customViews.AlertDialogNoNetworkActivity;
import com.misazo.ridefare.entities.CancellationRequest;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.entities.HelpFile;
import com.misazo.ridefare.entities.PagedNotificationResult;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.search.PlacesResponse;
import com.misazo.ridefare.entities.TripCostEstimate;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.TripEstimateRequest;
import com.misazo.ridefare.entities.TripIdResponse;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.fragment.ContactDriverDialogFragment;
import com.misazo.ridefare.fragment.CancelledFareFragment;
import com.misazo.ridefare.fragment.FareDetailsFragment;
import com.misazo.ridefare.fragment.FareInviteCodeDialogFragment;
import com.misazo.ridefare.fragment.RemoveCreditCardFragment;
import com.misazo.ridefare.fragment.SecurityCodeFragment;
import com.misazo.ridefare.fragment.SlideShowPageFragment;
import com.misazo.ridefare.fragment.VerifyAccountFragment;
import com.misazo.ridefare.fragment.WelcomeOverlayDialogFragment;
import com.misazo.ridefare.fragment.WhiteOverlayFragment;
import com.misazo.ridefare.utils.RadarDialog;
import com.misazo.testsupport.DriverSide;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.function.Consumer;

import butterknife.ButterKnife;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Opens every activity, fragment, dialog and view holder of the app and its libraries through its
 * own class, as the app opens it, signed in against the local server: each layout inflates and each
 * ButterKnife binder binds (a missing id or a wrong view class throws), and every class with a
 * checked-in binder is bound on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensWalkTest {

    private static final long HOUR = 3600000;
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
    public void everyScreenInflatesAndBindsItsViews() throws Exception {
        Map<Class<?>, ?> binders = ReflectionHelpers.getStaticField(ButterKnife.class, "BINDERS");
        binders.clear();
        DriverSide driver = DriverSide.maria();
        RideFareApp.newPassenger(true);
        // Splash signs in and opens the request screen, its drawer in sight at the bottom of the map.
        main = track(RideFareApp.launch(MainActivity.class));
        data = FareApplication.getInstance().getApplicationComponent().provideDataManager();
        MainLooper.idleUntil(() -> drawerBelowMap(R.id.bottomOverlayContainer), 5000);

        // A finished ride: Splash asks for its rating on the next start; rated, it is history and Maria a preferred driver.
        long ride = request(null);
        driver.accept(ride);
        driver.arrive(ride);
        driver.start(ride, 30.2656, -97.7511);
        driver.end(ride, 30.2747, -97.7404, "1100 Congress Ave, Austin, TX 78701, USA", 1500);
        SplashActivity splash = activity(SplashActivity.class, null);
        shown(splash, "YouHaveArrived");
        this.<Response>answer(callback -> data.submitPassengerFinish(ride, "", 1.0, true, new Date(), callback));
        // Two rides booked ahead, one of them taken by Maria; a friend who signed up with this passenger's code.
        long[] booked = {request(new Date(System.currentTimeMillis() + 2 * HOUR)), request(new Date(System.currentTimeMillis() + 3 * HOUR))};
        driver.accept(booked[1]);
        SignedInMain.newPassenger("Riley", data.getCurrentUser().getFareId());

        // The drawer's pages, with what their openers hand them.
        List<FareCreditCard> cards = answer(data::getCreditCards);
        HelpFile help = answer(data::getHelpFile);
        for (Object[] page : new Object[][] {
                {"HistoryFragment", null}, {"HelpFragment", null}, {"SupportFragment", null}, {"LegalFragment", null},
                {"PaymentFragment", null}, {"PreferredDriversFrag", null}, {"ProfileFragment", null},
                {"ShareFragment", null}, {"ShareDetailsFragment", null}, {"VersionFragment", null},
                {"NotificationFragment", null}, {"CreditCardFragment", null},
                {"EditCreditCardFragment", args("CARD_EXTRA", cards.get(0))},
                {"InfoFragment", args("HELP_TOPICS", new ArrayList<>(help.getHelpMenu()))},
                {"SubInfoFragment", args("HELP_TOPICS", new ArrayList<>(help.getHelpMenu().get(0).getSubTopics()))},
                {"HelpDetails", args("HELP_TOPIC", help.getHelpMenu().get(0))},
                {"ProfilePhotoConfirmation", args("PHOTO_URI", Uri.fromFile(new File("src/main/res/drawable/blank_avatar.png")))}}) {
            page((String) page[0], (Bundle) page[1]);
        }
        // Lists that open a day or a group on a tap.
        page("ReferralsFragment", null);
        ((ExpandableListView) main.findViewById(R.id.referralsList)).expandGroup(0);
        page("ScheduleFragment", null);
        for (int day = 0; day < 7; day++) {
            ((ExpandableListView) main.findViewById(R.id.scheduleList)).expandGroup(day);
            layout();
        }

        // Dialogs over the main screen.
        // A ride booked from Sixth Street while its peak pricing is on: the server asks to accept the price.
        data.scheduleFare(ride(new Date(System.currentTimeMillis() + 2 * HOUR), 30.2671, -97.7368), main.getSupportFragmentManager(), null);
        shown(main, DataManager.class.toString());
        main.alert("walk");
        shown(main, "ConfirmationDialogFragment");
        this.<Response>answer(callback -> data.setHasMobilityNeeds("true", callback));
        main.handleMobilityNeeds();
        shown(main, "");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_debug));
        shown(main, com.misazo.ridefare.activity.BaseActivity.class.getName());
        main.onEngagementNotificationReceived(this.<PagedNotificationResult>answer(data::getEngagementNotifications).getValues().get(0));
        shown(main, "engagementDialog");
        List<TripCostEstimate> estimates = answer(callback -> data.getEstimate(Collections.singletonList(new TripEstimateRequest(
                "walk", 1.0, 5.0, VehicleType.STANDARD, new Date(), new FareAddress(null, "Central Library", 30.2656, -97.7511, 5.0),
                new FareAddress(null, "Capitol", 30.2747, -97.7404, 5.0))), callback));
        for (DialogFragment dialog : new DialogFragment[] {
                FareDetailsFragment.newInstance(VehicleType.STANDARD, estimates.get(0)),
                WelcomeOverlayDialogFragment.newInstance(), SecurityCodeFragment.newInstance(), RemoveCreditCardFragment.newInstance(null),
                RadarDialog.initialize(), VerifyAccountFragment.newInstance(null),
                WhiteOverlayFragment.newInstance(R.layout.dialog_fragment_welcome_overlay),
                ScheduleFareRequestDialogFragment.newInstance(null, null, Arrays.asList(VehicleType.values()), null, null, new Date(), null),
                new com.misazo.ridefare.errorHandling.ErrorDialogFragment.Builder().setMessage("walk").build(),
                new com.misazo.ridefare.utils.ProgressDialogFragment.Builder().setMessage("walk").build(),
                new com.misazo.dataservice.errorHandling.FareDialogFragment.Builder().setMessage("walk").build(),
                new com.misazo.dataservice.utilities.ProgressDialogFragment.Builder().setMessage("walk").build(),
                new com.misazo.gpsservice.errorHandling.FareDialogFragment.Builder().setMessage("walk").build(),
                new com.misazo.logservice.errorHandling.ErrorDialogFragment.Builder().setMessage("walk").build()}) {
            dialog.show(main.getSupportFragmentManager(), "walk");
            shown(main, "walk");
        }
        // Controls and an adapter that no screen holds yet.
        for (View control : new View[] {new FareRequestBanner(main), new ConfirmRequestOverlay(main), new UserRatingControl(main),
                new FareCountdownBox(main)}) {
            assertTrue(((ViewGroup) control).getChildCount() > 0);
        }
        PlacesResponse places = answer(callback -> data.getPlaces("Congress", 30.2656, -97.7511, callback));
        new GoogleSearchAddressListAdapter(main, places.getPredictions()).getView(0, null, new FrameLayout(main));

        // A ride under way: its page and the dialogs its pushes and taps open.
        long current = request(null);
        driver.accept(current);
        page("EnRoute", null);
        MainLooper.idleUntil(() -> drawerBelowMap(R.id.enRouteDrawer), 5000);
        TripDetailsResponse trip = answer(data::getCurrentTrip);
        main.onTripAccepted(trip);
        shown(main, "TripAccepted");
        main.onDriverArrived(trip);
        shown(main, "DriverArrived");
        ContactDriverDialogFragment.newInstance("+15125550201").show(main.getSupportFragmentManager(), "ContactDriver");
        shown(main, "ContactDriver");
        main.onTripNoShow("walk");
        activity(shadowOf(main).getNextStartedActivity());
        main.cancelTrip(current, null);
        shown(main, "ConfirmationDialogFragment");
        driver.cancel(current);
        CancelledFareFragment.newInstance(current, null).show(main.getSupportFragmentManager(), "CancelledFareFragment");
        shown(main, "CancelledFareFragment");

        // The other activities.
        RegisterActivity register = activity(RegisterActivity.class, null);
        FareInviteCodeDialogFragment.newInstance("walk", "walk", null).show(register.getSupportFragmentManager(), "invite");
        shown(register, "invite");
        PlacesAutoCompleteActivity search = activity(PlacesAutoCompleteActivity.class, null);
        ((TextView) search.findViewById(R.id.search_edittext)).setText("Congress");
        MainLooper.idleUntil(() -> layout() && ((ViewGroup) search.findViewById(R.id.autocomplete_list)).getChildCount() > 1, 10000);
        assertTrue(activity(SlideShowActivity.class, null).getSupportFragmentManager().getFragments().get(0) instanceof SlideShowPageFragment);
        activity(AlertDialogNoNetworkActivity.class, null);
        activity(AlertDialogNoGPSActivity.class, null);

        for (long id : booked) {
            this.<Response>answer(callback -> data.cancelTrip(new CancellationRequest(id, new Date()), callback));
        }

        List<String> unbound = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (String file : (Iterable<String>) files.map(Path::toString).filter(name -> name.endsWith("$$ViewBinder.java"))::iterator) {
                String name = file.substring("src/main/java/".length(), file.length() - "$$ViewBinder.java".length()).replace('/', '.');
                if (!binders.containsKey(Class.forName(name))) {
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

    private <T extends Activity> T activity(Class<T> type, Intent intent) {
        T activity = track(Robolectric.buildActivity(type, intent).setup());
        layout();
        return activity;
    }

    private Activity activity(Intent intent) throws ClassNotFoundException {
        return activity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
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

    /** Whether the page's drawer shows at the bottom of the screen, the map filling the room above it. */
    private boolean drawerBelowMap(int drawerId) {
        Rect map = new Rect();
        Rect drawer = new Rect();
        return layout() && main.findViewById(R.id.mapView).getGlobalVisibleRect(map)
                && main.findViewById(drawerId).getGlobalVisibleRect(drawer) && map.bottom == drawer.top;
    }

    private static Bundle args(String key, java.io.Serializable value) {
        Bundle args = new Bundle();
        args.putSerializable(key, value);
        return args;
    }

    private static Bundle args(String key, android.os.Parcelable value) {
        Bundle args = new Bundle();
        args.putParcelable(key, value);
        return args;
    }

    /** A ride from the Central Library to the Capitol, now or booked for a time, asked for through the app's own client. */
    private long request(Date scheduled) {
        ScheduleItem item = ride(scheduled == null ? new Date() : scheduled, 30.2656, -97.7511);
        TripIdResponse answer = scheduled == null ? this.<TripIdResponse>answer(callback -> data.requestOnDemandFare(item, callback))
                : this.<TripIdResponse>answer(callback -> data.scheduleFare(item, main.getSupportFragmentManager(), callback));
        return answer.TripId;
    }

    private static ScheduleItem ride(Date when, double latitude, double longitude) {
        ScheduleItem item = new ScheduleItem();
        item.setVehicleType(1);
        item.setScheduledTime(when);
        item.setRequestLocation(new FareAddress(null, "Pickup", latitude, longitude, 5.0));
        item.setDestinationLocation(new FareAddress(null, "1100 Congress Ave, Austin, TX 78701, USA", 30.2747, -97.7404, 5.0));
        return item;
    }

    /** The answer of a call made through the app's DataManager. */
    @SuppressWarnings("unchecked")
    private <T> T answer(Consumer<Callback<T>> call) {
        Object[] answer = new Object[2];
        call.accept(new Callback<T>() {
            @Override
            public void success(T result, Response response) {
                answer[0] = result;
                answer[1] = response;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        MainLooper.idleUntil(() -> answer[1] != null, 10000);
        return (T) answer[0];
    }
}
