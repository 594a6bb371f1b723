/*
 * Latitude and longitude of a place, in degrees, exposed read-only through getters.
 */
package com.misazo.ridefare.entities.search;

public class PlaceDetailsLocation
{
    private double lat;
    private double lng;

    public double getLat() {return lat;}
    public double getLng() {return lng;}
}
