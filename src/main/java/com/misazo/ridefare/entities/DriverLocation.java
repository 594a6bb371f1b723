/*
 * Public-field holder for one vehicle's position report: coordinates, optional bearing, accuracy,
 * time, speed, vehicle type, two flags and a driver id.
 */
package com.misazo.ridefare.entities;

import java.util.Date;

public class DriverLocation {

    public double Latitude;
    public double Longitude;
    public Double Bearing;
    public double Accuracy;
    public Date Timestamp;
    public double Speed;
    public VehicleType VehicleType;
    public boolean IsPreferred;
    public boolean IsRequestable;
    public int DriverId;

    public DriverLocation() {
    }

    /**
     * Prints only latitude and longitude under the label UserLocation, leaving every other field
     * out.
     */
    @Override
    public String toString() {
        return "UserLocation{" +
                "Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                '}';
    }
}
