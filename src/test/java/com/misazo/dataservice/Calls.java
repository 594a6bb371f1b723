package com.misazo.dataservice;

import android.location.Location;

import com.misazo.dataservice.services.LoginService;
import com.misazo.localserver.LocalServer;
import com.misazo.testsupport.MainLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.observers.TestSubscriber;

/** Runs the library's calls as a caller does: subscribe, then let the main looper deliver. */
final class Calls {

    private Calls() {
    }

    private static <T> TestSubscriber<T> run(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        MainLooper.idleUntil(() -> !subscriber.getOnErrorEvents().isEmpty()
                || !subscriber.getOnCompletedEvents().isEmpty(), 30000);
        return subscriber;
    }

    /** The last value the call gave (null when it gave none); fails on an error. */
    static <T> T result(Observable<T> observable) {
        TestSubscriber<T> subscriber = run(observable);
        if (!subscriber.getOnErrorEvents().isEmpty()) {
            throw new AssertionError("the call failed", subscriber.getOnErrorEvents().get(0));
        }
        List<T> values = subscriber.getOnNextEvents();
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    static Throwable error(Observable<?> observable) {
        List<Throwable> errors = run(observable).getOnErrorEvents();
        if (errors.isEmpty()) {
            throw new AssertionError("the call did not fail");
        }
        return errors.get(0);
    }

    static void signIn(String userName, String password) {
        result(new LoginService(userName, password).getToken(null));
    }

    static Location at(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * A new passenger with a card, signed in; the seed's passengers are shared with the app's
     * tests. The invite code may be null.
     */
    static String newPassenger(String inviteCode) {
        String email = "p" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        post("/api/v1/PassengerRegistration/Create", "{\"Email\":\"" + email + "\",\"Password\":\"secret1\",\"FirstName\":\"Pat\","
                + "\"LastName\":\"Test\",\"Phone\":\"+15125550999\"" + (inviteCode == null ? "" : ",\"InviteCode\":\"" + inviteCode + "\"") + "}");
        signIn(email, "secret1");
        post("/api/v1/PassengerCreditCard/CreateCard", "{\"Token\":\"tok_4242_" + UUID.randomUUID().toString().substring(0, 6)
                + "\",\"IsDefault\":true}");
        return email;
    }

    /**
     * A call of the passenger API or the push queue, which the app makes and this library does
     * not; a null body makes it a GET.
     */
    static String post(String path, String json) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(LocalServer.shared().url() + path).openConnection();
            if (DataService.getIDataService().getToken() != null) {
                http.setRequestProperty("Authorization", "Bearer " + DataService.getIDataService().getToken().getId());
            }
            if (json != null) {
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (http.getResponseCode() != 200) {
                throw new AssertionError(path + " answered " + http.getResponseCode());
            }
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
