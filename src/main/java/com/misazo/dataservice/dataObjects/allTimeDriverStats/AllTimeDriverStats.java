/*
 * Holds lifetime totals read from TotalTrips, TotalDistanceMeters and TotalEarnings, and a missing
 * key leaves its total at zero.
 */
package com.misazo.dataservice.dataObjects.allTimeDriverStats;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The driver's totals since signing up.
 */
public class AllTimeDriverStats {

    @JsonProperty("TotalTrips")
    private int totalTrips;

    /**
     * Kept in meters as a double, so a value of 12345.6 is about 12.3 kilometres after dividing by
     * 1000.
     */
    @JsonProperty("TotalDistanceMeters")
    private double totalDistanceMeters;

    @JsonProperty("TotalEarnings")
    private double totalEarnings;

    public AllTimeDriverStats() {
    }

    public int getTotalTrips() {
        return totalTrips;
    }

    public void setTotalTrips(int totalTrips) {
        this.totalTrips = totalTrips;
    }

    public double getTotalDistanceMeters() {
        return totalDistanceMeters;
    }

    public void setTotalDistanceMeters(double totalDistanceMeters) {
        this.totalDistanceMeters = totalDistanceMeters;
    }

    public double getTotalEarnings() {
        return totalEarnings;
    }

    public void setTotalEarnings(double totalEarnings) {
        this.totalEarnings = totalEarnings;
    }
}
