package com.misazo.dataservice.dataObjects.overview;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The driver's totals.
 */
public class ClientOverview {

    @JsonProperty("TotalTrips")
    private int totalTrips;

    @JsonProperty("TotalEarnings")
    private double totalEarnings;

    @JsonProperty("Rating")
    private Double rating;

    public ClientOverview() {
    }

    public int getTotalTrips() {
        return totalTrips;
    }

    public void setTotalTrips(int totalTrips) {
        this.totalTrips = totalTrips;
    }

    public double getTotalEarnings() {
        return totalEarnings;
    }

    public void setTotalEarnings(double totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }
}
