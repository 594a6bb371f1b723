/*
 * Carries a trip id, the new address and its coordinates, plus a timestamp fixed at construction.
 * Callers fill the remaining fields through setters before serialization.
 */
package com.misazo.dataservice.dataObjects.trip;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Body of a destination change, dated when it is made.
 */
public class SetDestination {

    @JsonProperty("TripId")
    private int tripID;

    /**
     * Uses the same pattern as the cancellation body: milliseconds, a literal 0000, then the zone
     * offset. With no setter, the value is the moment the object was created, not when it is sent,
     * so reusing one instance reuses its time.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z", locale = "##default", timezone = "##default")
    @JsonProperty("TimeStamp")
    private Date timeStamp = new Date();

    @JsonProperty("Address")
    private String address;

    @JsonProperty("Latitude")
    private double latitude;

    @JsonProperty("Longitude")
    private double longitude;

    public SetDestination() {
    }

    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
