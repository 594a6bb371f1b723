// Stand-in for Google Play services (com.google.android.gms.location.LocationRequest), which only works beside the
// Google Play services program on a device: how often and how precise updates are wanted. The stand-in fused
// location API hands on every update Android's LocationManager has, so what it is given changes nothing.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
