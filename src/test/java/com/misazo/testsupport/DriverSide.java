/*
 * Plays the driver's half of a trip against the local server. The constructor signs in through the
 * password grant for the Driver app and keeps its own access token. Each action method then posts
 * to /api/v1/Trip/<action> with that token. Every body carries TripId and a Timestamp, and some
 * actions add fields of their own after those. A step the server refuses fails at once, because
 * PassengerSide.call throws on any answer but 200.
 */
package com.misazo.testsupport;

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
        // The form body is URL-encoded field by field, so user names or passwords with '&', '=' or
        // spaces still reach the server intact.
        token = PassengerSide.call("POST", "/api/Login", null, "application/x-www-form-urlencoded",
                "grant_type=password&app=Driver&username=" + PassengerSide.encode(userName) + "&password="
                        + PassengerSide.encode(password) + "&clientid=test").get("access_token").asText();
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

    /**
     * `more` goes straight after the Timestamp value, so it must be empty or start with a comma.
     * For example, accept(42) sends {"TripId":42,"Timestamp":"yyyy-MM-ddTHH:mm:ss"}.
     */
    private void trip(String action, long tripId, String more) {
        PassengerSide.call("POST", "/api/v1/Trip/" + action, token, "application/json",
                "{\"TripId\":" + tripId + ",\"Timestamp\":\"" + now() + "\"" + more + "}");
    }

    private static String place(double latitude, double longitude, String address) {
        // A null address leaves the Address key out, as start does.
        return "{\"Latitude\":" + latitude + ",\"Longitude\":" + longitude + (address == null ? "" : ",\"Address\":\"" + address + "\"") + "}";
    }

    private static String now() {
        // No time zone is set, so the time is local to the JVM and carries no offset; Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
