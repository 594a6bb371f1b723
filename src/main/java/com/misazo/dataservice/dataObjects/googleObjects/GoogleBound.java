/*
 * Holds the northeast and southwest corners of a route, each a GoogleLatLng. Together the two
 * opposite corners span the whole route, and GoogleDirection.getBounds returns this object for the
 * first route.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The box that holds a Google route, from its "bounds" object.
 */
public class GoogleBound {

    @JsonProperty("northeast")
    private GoogleLatLng northEast;

    @JsonProperty("southwest")
    private GoogleLatLng southWest;

    public GoogleBound() {
    }

    public GoogleLatLng getNorthEast() {
        return northEast;
    }

    public void setNorthEast(GoogleLatLng northEast) {
        this.northEast = northEast;
    }

    public GoogleLatLng getSouthWest() {
        return southWest;
    }

    public void setSouthWest(GoogleLatLng southWest) {
        this.southWest = southWest;
    }
}
