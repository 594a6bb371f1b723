package com.misazo.ridefare.entities;

/**
 * One of a preferred driver's vehicles. Type reads from the JSON number through VehicleType's
 * SerializedName values.
 */
public class ExtendedVehicleInfo {
    private VehicleType Type;
    private boolean IsActive;

    public VehicleType getType() {
        return Type;
    }

    public boolean isActive() {
        return IsActive;
    }
}
