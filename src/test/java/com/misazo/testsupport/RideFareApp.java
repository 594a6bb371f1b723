package com.misazo.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.misazo.localserver.LocalServer;
import com.misazo.ridefare.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ThreadLocalRandom;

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
