package com.misazo.testsupport;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.misazo.localserver.LocalServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A passenger's own session over plain HTTP (signed in by Digits on a token of its own, so the
 * app's tokens stay as the app set them): what the server holds for them, and the set-up or
 * clean-up a test needs outside the app.
 */
public final class PassengerSide {

    private final String token;

    public PassengerSide(String phone) {
        String provider = LocalServer.shared().url() + "/1.1/sdk/account.json";
        String authorization = "OAuth oauth_consumer_key=\"test\", oauth_token=\"" + phone + "-1\", oauth_version=\"1.0\"";
        JsonNode login = call("POST", "/api/Login", null, "application/x-www-form-urlencoded",
                "grant_type=digits&app=Passenger&username=username&password=password&clientid=test"
                        + "&AuthServiceProvider=" + encode(provider) + "&VerifyCredentialsAuthorization=" + encode(authorization));
        token = login.get("access_token").asText();
    }

    /** The trip the server holds as current for this passenger (requested, accepted or under way), or null. */
    public JsonNode currentTrip() {
        JsonNode trip = call("GET", "/api/v1/Trip/CurrentForPassenger", token, null, null);
        return trip == null || trip.isNull() ? null : trip;
    }

    /** Cancels the current trip, if any, so no test leaves one behind. */
    public void cancelCurrentTrip() {
        JsonNode trip = currentTrip();
        if (trip != null) {
            post("/api/v1/Trip/Cancel", "{\"TripId\":" + trip.get("TripId").asLong() + "}");
        }
    }

    public JsonNode post(String path, String json) {
        return call("POST", path, token, "application/json", json);
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** A call to the local server, signed in on the token when not null; fails unless it answers 200. */
    public static JsonNode call(String method, String path, String token, String contentType, String body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(LocalServer.shared().url() + path).openConnection();
            http.setRequestMethod(method);
            if (token != null) {
                http.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = http.getResponseCode();
            InputStream in = code < 400 ? http.getInputStream() : http.getErrorStream();
            String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (code != 200) {
                throw new AssertionError(path + " answered " + code + ": " + answer);
            }
            return answer.isEmpty() ? null : new ObjectMapper().readTree(answer);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
