// Stand-in for Google Play services Places (com.google.android.gms.location.places.PlaceBuffer): the places of one
// look-up by id, and whether the look-up got its answer.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.List;

public final class PlaceBuffer {
    private final Status status;
    private final List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = places;
    }

    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return places.size();
    }

    public Place get(int index) {
        return places.get(index);
    }

    /** Nothing is held outside the Java heap, so there is nothing to free. */
    public void release() {
    }
}
