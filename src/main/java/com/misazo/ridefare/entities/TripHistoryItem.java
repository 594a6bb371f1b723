/*
 * Pairs one trip with its list of locations, keeping the reference to the caller's list rather
 * than a copy.
 */
package com.misazo.ridefare.entities;

import java.util.List;

public class TripHistoryItem
{
    private Trip mTrip;
    private List<FareLocation> mLocations;

    public TripHistoryItem(Trip trip, List<FareLocation> locations)
    {
        this.mTrip = trip;
        this.mLocations = locations;
    }

    public Trip getTrip()
    {
        return mTrip;
    }

    public List<FareLocation> getLocations()
    {
        return mLocations;
    }
}
