// Stand-in for Google Play services maps (com.google.android.gms.maps.OnMapReadyCallback): told when a MapView's
// map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
