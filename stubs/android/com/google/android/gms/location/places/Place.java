// Stand-in for Google Play services Places (com.google.android.gms.location.places.Place), whose old Places API
// Google no longer serves: a place found by id, as the local server's place details answer it.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public interface Place {
    LatLng getLatLng();

    LatLngBounds getViewport();

    List<Integer> getPlaceTypes();

    CharSequence getAddress();
}
