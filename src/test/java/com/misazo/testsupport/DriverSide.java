package com.misazo.testsupport;

import com.misazo.localserver.LocalServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The driver's side of a trip, signed in on its own token over plain HTTP, so the passenger
 * app's DataService token stays as the app set it. The seed's drivers: maria.driver/drive2001
 * (Standard, downtown), james.driver/drive2002 (Premium, takes Standard too),
 * aisha.driver/drive2003 (SUV and Premium SUV).
 */
public final class DriverSide {

    private final String token;

    public DriverSide(String userName, String password) {
        String login = call("/api/Login", null, "application/x-www-form-urlencoded",
                "grant_type=password&app=Driver&username=" + encode(userName) + "&password=" + encode(password) + "&clientid=test");
        token = login.replaceAll(".*\"access_token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
    }

    public static DriverSide maria() {
        return new DriverSide("maria.driver", "drive2001");
    }

    public void accept(long tripId) {
        trip("Accept", tripId, "");
    }

    public void decline(long tripId) {
        trip("Decline", tripId, "");
    }

    public void enRoute(long tripId) {
        trip("DriverEnRoute", tripId, "");
    }

    public void arrive(long tripId) {
        trip("DriverArrivedAtStart", tripId, "");
    }

    public void start(long tripId, double latitude, double longitude) {
        trip("Start", tripId, ",\"StartLocation\":" + place(latitude, longitude, null));
    }

    public void end(long tripId, double latitude, double longitude, String address, double distanceMeters) {
        trip("End", tripId, ",\"EndLocation\":" + place(latitude, longitude, address) + ",\"EndTime\":\"" + now()
                + "\",\"DistanceMeters\":" + distanceMeters + ",\"Address\":\"" + address + "\"");
    }

    public void noShow(long tripId, double latitude, double longitude) {
        trip("NoShow", tripId, ",\"Latitude\":" + latitude + ",\"Longitude\":" + longitude);
    }

    public void cancel(long tripId) {
        trip("Cancel", tripId, "");
    }

    public void setDestination(long tripId, double latitude, double longitude, String address) {
        trip("SetDestination", tripId, ",\"Address\":\"" + address + "\",\"Latitude\":" + latitude + ",\"Longitude\":" + longitude);
    }

    /** Any other driver-side call: a POST of the JSON body (or none) to the path; answers the body. */
    public String post(String path, String json) {
        return call(path, token, "application/json", json == null ? "" : json);
    }

    private void trip(String action, long tripId, String more) {
        post("/api/v1/Trip/" + action, "{\"TripId\":" + tripId + ",\"Timestamp\":\"" + now() + "\"" + more + "}");
    }

    private static String place(double latitude, double longitude, String address) {
        return "{\"Latitude\":" + latitude + ",\"Longitude\":" + longitude + (address == null ? "" : ",\"Address\":\"" + address + "\"") + "}";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static String call(String path, String token, String contentType, String body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(LocalServer.shared().url() + path).openConnection();
            if (token != null) {
                http.setRequestProperty("Authorization", "Bearer " + token);
            }
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = http.getResponseCode();
            InputStream in = code < 400 ? http.getInputStream() : http.getErrorStream();
            String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (code != 200) {
                throw new AssertionError(path + " answered " + code + ": " + answer);
            }
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
