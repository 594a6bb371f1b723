/*
 * Carries a vehicle type and a latitude/longitude point, all set once in the constructor, as a
 * request for nearby vehicles.
 */
package com.misazo.ridefare.entities;

public class ClosestVehiclesRequest {
    private VehicleType VehicleType;
    private double Latitude;
    private double Longitude;

    public ClosestVehiclesRequest(VehicleType vehicleType, double latitude, double longitude) {
        VehicleType = vehicleType;
        Latitude = latitude;
        Longitude = longitude;
    }
}
