/*
 * Jackson builds this through the empty constructor, then fills its single int from the VehicleId
 * key of a create-vehicle response.
 */
package com.misazo.dataservice.dataObjects;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The id of a newly created vehicle.
 */
public class CreateVehicleID {

    @JsonProperty("VehicleId")
    private int vehicleID;

    public CreateVehicleID() {
    }

    public int getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(int vehicleID) {
        this.vehicleID = vehicleID;
    }
}
