/*
 * Binds one vehicle record from JSON: its id, make, model, plate, type code, image link and two
 * flags. Jackson builds it through the empty constructor and fills each field from its capitalised
 * key. Absent number or flag keys leave 0 or false, and absent strings stay null.
 */
package com.misazo.dataservice.dataObjects;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A driver's vehicle.
 */
public class Vehicle {

    /**
     * Uses the same key as CreateVehicleID, so an id returned on creation matches this field.
     */
    @JsonProperty("VehicleId")
    private int vehicleID;

    @JsonProperty("Make")
    private String make;

    @JsonProperty("Model")
    private String model;

    @JsonProperty("Plate")
    private String plate;

    /**
     * A numeric code kept as sent; nothing here maps it to a name.
     */
    @JsonProperty("Type")
    private int type;

    @JsonProperty("ImageUrl")
    private String imageUrl;

    /**
     * Approval and activity are separate flags, so a vehicle can hold either one without the
     * other.
     */
    @JsonProperty("IsApproved")
    private boolean approved;

    @JsonProperty("IsActive")
    private boolean active;

    public Vehicle() {
    }

    public int getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(int vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
