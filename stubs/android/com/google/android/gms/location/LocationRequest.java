// Stand-in for Google Play services (com.google.android.gms.location.LocationRequest), which only works beside the
// Google Play services program on a device: how often and how precise updates are wanted. The stand-in fused
// location API hands on every update Android's LocationManager has, so it only keeps what it is given.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000;
    private long fastestInterval = 600000;
    private int priority = 102;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
