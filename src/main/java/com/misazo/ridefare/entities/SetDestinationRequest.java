/*
 * Carries a trip's new destination: address, coordinates, optional accuracy and timestamp, set
 * once through the constructor. Accuracy is boxed and may be null, while latitude and longitude
 * are primitive and always present.
 */
package com.misazo.ridefare.entities;

import java.util.Date;

public class SetDestinationRequest {

    private long TripId;
    private Date TimeStamp;
    private String Address;
    private Double Accuracy;
    private double Latitude;
    private double Longitude;

    //region Constructor
    //===============
    public SetDestinationRequest(long tripId, Date timeStamp, String address, Double accuracy, double latitude, double longitude) {
        TripId = tripId;
        TimeStamp = timeStamp;
        Address = address;
        Accuracy = accuracy;
        Latitude = latitude;
        Longitude = longitude;
    }

    //endregion
}
