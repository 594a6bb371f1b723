package com.misazo.ridefare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.AuthConfig;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;
import com.misazo.dataservice.DataService;
import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.trip.DriverFinishTrip;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.services.LoginService;
import com.misazo.dataservice.services.trip.RouteService;
import com.misazo.dataservice.services.trip.TripInfoService;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.PreferredDriverInfo;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.TripStatus;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.gcm.GCMService;
import com.misazo.ridefare.gcm.PushManager;
import com.misazo.ridefare.gcm.RegistrationIntentService;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * One ride through the local server: a passenger signed in by Digits requests it through the
 * app's DataManager, a driver moves it along through dataservice, and the passenger pays and
 * rates it; each move is checked through DataManager and the push the app receives.
 */
@RunWith(RobolectricTestRunner.class)
public class RideThroughServerTest {

    private static final double[] CAPITOL = {30.2747, -97.7404};
    private static final double[] ZILKER = {30.2669, -97.7729};

    private final List<String> pushes = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    /** A call of the app's API: its answer, once the main looper has delivered it. */
    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<Callback<T>> call) {
        final Object[] answer = new Object[2];
        call.accept(new Callback<T>() {
            @Override
            public void success(T value, Response response) {
                answer[0] = value;
                answer[1] = Boolean.TRUE;
            }

            @Override
            public void failure(RetrofitError error) {
                answer[1] = error;
            }
        });
        MainLooper.idleUntil(() -> answer[1] != null, 30000);
        if (answer[1] instanceof RetrofitError) {
            throw new AssertionError("the call failed", (RetrofitError) answer[1]);
        }
        return (T) answer[0];
    }

    /** A dataservice call's last value. */
    private static <T> T result(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        MainLooper.idleUntil(() -> !subscriber.getOnErrorEvents().isEmpty() || !subscriber.getOnCompletedEvents().isEmpty(), 30000);
        subscriber.assertNoErrors();
        List<T> values = subscriber.getOnNextEvents();
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    private static Location at(double[] point) {
        Location location = new Location("test");
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        location.setAccuracy(5);
        return location;
    }

    private static FareAddress address(String name, double[] point) {
        return new FareAddress(null, name, point[0], point[1], 5.0);
    }

    /** The app's current trip has this status, and the push that moved it reached the app. */
    private void moved(DataManager dataManager, TripStatus status, String push) {
        MainLooper.idleUntil(() -> pushes.contains(push), 10000);
        TripDetailsResponse current = call(dataManager::getCurrentTrip);
        assertEquals(status, current == null ? null : current.getTripStatus());
    }

    @Test
    public void aDigitsPassengerRidesWithADataserviceDriverThenPaysAndRates() {
        RideFareApp.newPassenger(true);
        FareApplication app = (FareApplication) RuntimeEnvironment.getApplication();
        DataManager dataManager = app.getApplicationComponent().provideDataManager();

        // Sign in as SplashActivity does: Digits first, then the app's login with its session.
        final DigitsSession[] session = new DigitsSession[1];
        Digits.authenticate(new AuthConfig.Builder().withAuthCallBack(new AuthCallback() {
            @Override
            public void success(DigitsSession digitsSession, String phoneNumber) {
                session[0] = digitsSession;
            }

            @Override
            public void failure(DigitsException error) {
                fail(error.getMessage());
            }
        }).build());
        MainLooper.idleUntil(() -> session[0] != null, 10000);
        call((Callback<com.misazo.ridefare.entities.Token> callback) -> dataManager.loginWithDigits(session[0].getAuthToken(), callback));
        Token passengerToken = DataService.getIDataService().getToken();

        // Subscribe for pushes as MainActivity does; Android runs the services that starts.
        PushManager pushManager = app.getApplicationComponent().providePushManager();
        pushManager.addTripAcceptedListener(trip -> pushes.add("TripAccepted"));
        pushManager.addDriverArrivedListener(trip -> pushes.add("DriverArrived"));
        pushManager.addTripStartedListener(trip -> pushes.add("TripStarted"));
        pushManager.addTripCompletedListener(trip -> pushes.add("TripCompleted " + trip.getTransaction().Cost));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        final boolean[] registered = new boolean[1];
        pushManager.registerGCM(screen.get(), new PushManager.RegistrationListener() {
            @Override
            public void onRegistrationSucceeded() {
                registered[0] = true;
            }

            @Override
            public void onRegistrationFailed() {
                fail("push registration failed");
            }
        });
        Robolectric.buildIntentService(RegistrationIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        MainLooper.idleUntil(() -> registered[0], 10000);
        ServiceController<GCMService> listener = Robolectric.buildService(GCMService.class, shadowOf(app).getNextStartedService()).create();

        try {
            // The request, as RequestFareFragment.prepareScheduleItem builds it.
            FareAddress pickup = address("1100 Congress Ave", CAPITOL);
            FareAddress destination = address("Zilker Park", ZILKER);
            app.getApplicationComponent().provideAddressRepository().insertOrUpdate(pickup);
            app.getApplicationComponent().provideAddressRepository().insertOrUpdate(destination);
            ScheduleItem item = new ScheduleItem();
            item.setRequestLocation(pickup);
            item.setDestinationLocation(destination);
            item.setScheduledTime(new Date());
            item.setVehicleType(VehicleType.STANDARD.getValue());
            int tripId = call((Callback<com.misazo.ridefare.entities.TripIdResponse> callback) -> dataManager.requestOnDemandFare(item, callback)).TripId;
            assertEquals(TripStatus.REQUESTED, call(dataManager::getCurrentTrip).getTripStatus());

            // The driver signs in on dataservice, which keeps one token: the passenger's is put back at the end.
            result(new LoginService("elena.driver", "drive2005").getToken(null));
            TripInfo offered = null;
            for (TripInfo trip : result(new TripInfoService(at(CAPITOL)).findDriveRequests(at(CAPITOL)))) {
                offered = trip.getTripID() == tripId ? trip : offered;
            }
            RouteService route = new RouteService(offered, at(CAPITOL));
            result(route.acceptTrip());
            result(route.driverEnRoute());
            moved(dataManager, TripStatus.EN_ROUTE, "TripAccepted");
            result(route.driverArriveAtStart());
            moved(dataManager, TripStatus.DRIVER_ARRIVED, "DriverArrived");
            // The app counts down to the ride's automatic start from the push, until the ride starts.
            long countdown = dataManager.getRemainingCountdownTime();
            assertTrue(countdown > 0 && countdown < 5 * 60000);
            result(route.startTrip(at(CAPITOL)));
            moved(dataManager, TripStatus.IN_PROGRESS, "TripStarted");
            assertEquals(5 * 60000, dataManager.getRemainingCountdownTime());
            double cost = result(route.endTrip(at(ZILKER), "Zilker Park")).getCost();
            result(route.submitDriverFinish(new DriverFinishTrip.Builder().approvePassenger(true).build()));
            moved(dataManager, null, "TripCompleted " + cost);

            // The card on file pays the server's fare; the passenger tips, approves the driver and rates.
            List<TripDetailsResponse> unrated = call(dataManager::getUnratedTrips);
            assertEquals(Long.valueOf(tripId), unrated.get(0).getTripId());
            assertEquals(cost, unrated.get(0).getTransaction().Cost, 0.001);
            assertTrue(cost > 0);
            call((Callback<Response> callback) -> dataManager.submitPassengerFinish(tripId, "Thanks", 2.0, true, new Date(), callback));
            assertTrue(call(dataManager::getUnratedTrips).isEmpty());
            assertEquals(cost + 2.0, call(dataManager::getHistory).get(0).getTotalPassengerCost(), 0.001);
            List<PreferredDriverInfo> preferred = call(dataManager::getPreferredDrivers);
            assertEquals(Long.valueOf(2005), preferred.get(0).getDriverId());
        } finally {
            DataService.getIDataService().setToken(passengerToken);
            listener.destroy();
            screen.pause().stop().destroy();
        }
    }
}
