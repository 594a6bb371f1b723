/*
 * Wraps the location of one place-details result, readable only through a getter.
 */
package com.misazo.ridefare.entities.search;

public class PlaceDetailsGeometry
{
    private PlaceDetailsLocation location;

    public PlaceDetailsLocation getLocation() {return location;}
}
