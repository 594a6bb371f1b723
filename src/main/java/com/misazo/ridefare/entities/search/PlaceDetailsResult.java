/*
 * Holds the geometry of one place-details result, readable through a getter.
 */
package com.misazo.ridefare.entities.search;

public class PlaceDetailsResult
{
    private PlaceDetailsGeometry geometry;

    public PlaceDetailsGeometry getGeometry() {return geometry;}
}
