// Stand-in for Google Play services (com.google.android.gms.location.LocationServices), which only works beside
// the Google Play services program on a device: its fused location API hands on what Android's LocationManager
// knows.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
