// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Polyline): a line the stand-in map keeps
// until it is removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Polyline {
    private final Collection<Polyline> map;
    private final PolylineOptions options;
    private int color = 0xff000000;
    private float width = 10;

    /** Made by the stand-in GoogleMap, which keeps its lines in the given collection. */
    public Polyline(Collection<Polyline> map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void remove() {
        map.remove(this);
    }
}
