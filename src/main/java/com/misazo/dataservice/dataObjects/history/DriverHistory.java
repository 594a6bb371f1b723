/*
 * Maps one trip from the passenger's history, with the driver who drove it, from the server's JSON
 * onto the getters that AbsHistory declares. Jackson fills the annotated fields directly by name.
 * StartTime and EndTime arrive as strings and are turned into dates by the two setters through
 * DateFormatStrings.getDate. Price and distance are boxed, so they stay null when the JSON leaves
 * them out.
 */
package com.misazo.dataservice.dataObjects.history;

import android.support.annotation.Nullable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsHistory;
import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * A trip of the passenger's history, with the driver who drove it, mapped from the server's JSON
 * field names.
 */
public class DriverHistory extends AbsHistory{
    @JsonProperty("TripId")
    private String tripID;

    @JsonProperty("DriverFirstName")
    private String firstName;

    @JsonProperty("DriverLastName")
    private String lastName;

    @JsonProperty("DriverImage")
    private String imageUrl;

    @JsonProperty("StartAddress")
    private String startAddress;

    @JsonProperty("DestinationAddress")
    private String destinationAddress;

    /**
     * Boxed, so a missing TotalPassengerCost stays null instead of reading as 0.
     */
    @JsonProperty("TotalPassengerCost")
    private Double price;

    @JsonProperty("RequestedVehicleType")
    private String requestedVehicleType;

    @JsonProperty("VehicleMake")
    private String vehicleMake;

    @JsonProperty("VehicleModel")
    private String vehicleModel;

    @JsonProperty("VehicleType")
    private String vehicleType;

    /**
     * Counted in meters, as the server's field name says.
     */
    @JsonProperty("DistanceMeters")
    private Integer distanceInMeters;

    /**
     * Has no JsonProperty of its own: it is filled only through setStartTime from the StartTime
     * string.
     */
    private Date startTime;

    @Nullable
    private Date endTime;

    @JsonProperty("StartTime")
    public void setStartTime(String start){
        startTime = DateFormatStrings.getDate(start);
    }

    /**
     * The parameter may be null, for example for a trip with no EndTime; endTime then keeps
     * whatever getDate returns for it.
     */
    @JsonProperty("EndTime")
    public void setEndTime(@Nullable String end){
        endTime = DateFormatStrings.getDate(end);
    }

    @Override
    public String getTripID() {
        return tripID;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getPickupLocation() {
        return startAddress;
    }

    @Override
    public String getDropoffLocation() {
        return destinationAddress;
    }

    @Override
    public String getRequestedVehicleType() {
        return requestedVehicleType;
    }

    @Override
    protected Double getPrice() {
        return price;
    }

    @Override
    protected Date getStartTime() {
        return startTime;
    }

    @Override
    protected Date getEndTime() {
        return endTime;
    }

    @Override
    protected Integer getDistance() {
        return distanceInMeters;
    }

    /**
     * The history date is the start time, so no separate date field is read from the JSON.
     */
    @Override
    protected Date getDate() {
        return startTime;
    }

    @Override
    protected String getVehicleMake() {
        return vehicleMake;
    }

    @Override
    protected String getVehicleModel() {
        return vehicleModel;
    }

    @Override
    protected String getVehicleType() {
        return vehicleType;
    }
}
