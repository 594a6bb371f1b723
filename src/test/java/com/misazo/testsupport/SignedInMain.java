package com.misazo.testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.misazo.localserver.LocalServer;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.application.FareApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Signs a passenger in the way the app does, through SplashActivity, and starts the MainActivity it opens. The test
 * class must call LocalServer.shared() in its @BeforeClass, so the application is built pointing at the server.
 */
public final class SignedInMain {

    private SignedInMain() {
    }

    /** Signs in the passenger with this phone number and returns the resumed MainActivity with its profile loaded. */
    public static ActivityController<MainActivity> start(String phone) {
        System.setProperty("fare.digits.phone", phone);
        FareApplication app = (FareApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        final Intent[] main = new Intent[1];
        MainLooper.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                main[0] = next;
            }
            return main[0] != null;
        }, 20000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main[0]).setup();
        MainLooper.idleUntil(() -> app.getApplicationComponent().provideDataManager().getCurrentUser() != null, 20000);
        return controller;
    }

    /**
     * Registers a new passenger on the local server, as someone else's phone would, and returns its phone number.
     * Tests that change a passenger use their own, so the seed passengers stay as other tests expect them.
     */
    public static String newPassenger(String firstName, String inviteCode) throws IOException {
        String phone = "+1737" + (1000000 + ThreadLocalRandom.current().nextInt(9000000));
        HttpURLConnection http = (HttpURLConnection) new URL(LocalServer.shared().url()
                + "/api/v1/PassengerRegistration/Create").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"Email\":\"p" + UUID.randomUUID() + "@example.com\",\"Password\":\"secret1\",\"FirstName\":\""
                    + firstName + "\",\"LastName\":\"Test\",\"Phone\":\"" + phone + "\""
                    + (inviteCode == null ? "" : ",\"InviteCode\":\"" + inviteCode + "\"") + "}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        return phone;
    }
}
