// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Marker): a marker the stand-in map
// keeps until it is removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> map;
    private final MarkerOptions options;
    private float rotation;

    /** Made by the stand-in GoogleMap, which keeps its markers in the given collection. */
    public Marker(Collection<Marker> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.rotation = options.rotation;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    public void remove() {
        map.remove(this);
    }
}
