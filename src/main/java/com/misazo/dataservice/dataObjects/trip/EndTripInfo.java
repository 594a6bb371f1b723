/*
 * Read-only result: Jackson fills the trip id, distance and cost through the annotated private
 * fields because there are no setters. Missing keys leave zeros.
 */
package com.misazo.dataservice.dataObjects.trip;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to an ended trip.
 */
public class EndTripInfo {

    @JsonProperty("TripId")
    private int tripID;

    @JsonProperty("DistanceMeters")
    private double distanceMeters;

    @JsonProperty("Cost")
    private double cost;

    public int getTripID() {
        return tripID;
    }

    public double getDistanceMeters() {
        return distanceMeters;
    }

    public double getCost() {
        return cost;
    }
}
