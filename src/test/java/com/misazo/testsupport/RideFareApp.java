package com.misazo.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.misazo.localserver.LocalServer;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.ScheduleItem;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Runs the app as Android does, against the local server. Call {@link #server()} from a
 * {@code @BeforeClass} method: the app builds its API client when Robolectric creates it, before
 * {@code @Before} methods run, and reads {@code fare.server.url} then.
 */
public final class RideFareApp {

    /** The seed's passenger Sam Rivera, who has a card; shared by every test class, so leave no trip behind. */
    public static final String SEED_PASSENGER_PHONE = "+15125550100";

    private RideFareApp() {
    }

    public static LocalServer server() {
        return LocalServer.shared();
    }

    /** Digits signs this phone number in from now on. */
    public static void signInAs(String phone) {
        System.setProperty("fare.digits.phone", phone);
    }

    /** A phone number the server has never seen: Digits signs it in, the server asks to register. */
    public static String unknownPhone() {
        return "+1737" + (1000000 + ThreadLocalRandom.current().nextInt(9000000));
    }

    /**
     * A new passenger of its own (an account made through Digits registration, with a card when
     * asked), so a test's trips don't meet another test's. Digits signs it in from now on.
     */
    public static String newPassenger(boolean withCard) {
        String phone = unknownPhone();
        String provider = server().url() + "/1.1/sdk/account.json";
        String authorization = "OAuth oauth_consumer_key=\"test\", oauth_token=\"" + phone + "-1\", oauth_version=\"1.0\"";
        PassengerSide.call("POST", "/api/v1/PassengerRegistration/CreateDigitsAccount", null, "application/json",
                "{\"FirstName\":\"Pat\",\"LastName\":\"Test\",\"AuthServiceProvider\":\"" + provider
                        + "\",\"VerifyCredentialsAuthorization\":\"" + authorization.replace("\"", "\\\"") + "\"}");
        if (withCard) {
            new PassengerSide(phone).post("/api/v1/PassengerCreditCard/CreateCard",
                    "{\"Token\":\"tok_4242_" + Integer.toHexString(ThreadLocalRandom.current().nextInt()) + "\",\"IsDefault\":false}");
        }
        signInAs(phone);
        return phone;
    }

    /** Makes one call through the app's own API and waits for its answer. */
    public static <T> T answer(Consumer<Callback<T>> call) {
        final List<T> answer = new ArrayList<>();
        call.accept(new Callback<T>() {
            @Override
            public void success(T result, Response response) {
                answer.add(result);
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        MainLooper.idleUntil(() -> !answer.isEmpty(), 10000);
        return answer.get(0);
    }

    /** A ride from the Central Library to the Capitol at a time, under the addresses a test names them by. */
    public static ScheduleItem ride(Date when, String pickup, String destination) {
        ScheduleItem item = new ScheduleItem();
        item.setVehicleType(1);
        item.setScheduledTime(when);
        item.setRequestLocation(new FareAddress(null, pickup, 30.2656, -97.7511, 5.0));
        item.setDestinationLocation(new FareAddress(null, destination, 30.2747, -97.7404, 5.0));
        return item;
    }

    /**
     * Starts the launcher activity and follows it to the screen it opens once sign-in (and any
     * rating of unrated trips) is done; returns that activity, created and resumed.
     */
    public static <T extends Activity> ActivityController<T> launch(Class<T> expected) {
        enableClicks();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        MainLooper.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 30000);
        return follow(splash.get(), expected);
    }

    /** Creates and resumes the activity that {@code from} started last, which must be of class {@code expected}. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        MainLooper.idleFor(500);
        return controller;
    }

    /**
     * ButterKnife's click debouncing is one static switch, turned back on by a main-looper post; a
     * test that ended before that post ran would leave every later click ignored.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
