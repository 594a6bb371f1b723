/*
 * Builds the upload body for a stored RecordLocation by copying each tag and fix value except the
 * local id. Jackson then writes the values under capitalised keys.
 */
package com.misazo.dataservice.dataObjects.location;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Body of a location record: one recorded point. A null trip id is sent as null.
 */
public class RecordLocationPost {

    @JsonProperty("TripId")
    private Integer tripID;

    @JsonProperty("InsuranceStatus")
    private int insuranceStatus;

    @JsonProperty("PhoneId")
    private String phoneID;

    /**
     * Written as a string: date and time down to milliseconds, then the literal characters 0000,
     * then the zone offset in +hhmm form. The ##default locale and time zone fall back to the
     * mapper's own settings.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z", locale = "##default", timezone = "##default")
    @JsonProperty("Timestamp")
    private Date timestamp;

    @JsonProperty("Bearing")
    private float bearing;

    @JsonProperty("Speed")
    private float speed;

    @JsonProperty("Accuracy")
    private float accuracy;

    @JsonProperty("Latitude")
    private double latitude;

    @JsonProperty("Longitude")
    private double longitude;

    public RecordLocationPost(RecordLocation recordLocation) {
        tripID = recordLocation.getTripID();
        insuranceStatus = recordLocation.getInsuranceStatus();
        phoneID = recordLocation.getPhoneID();
        // This field refers to the same Date object the RecordLocation holds.
        timestamp = recordLocation.getDate();
        bearing = recordLocation.getBearing();
        speed = recordLocation.getSpeed();
        accuracy = recordLocation.getAccuracy();
        latitude = recordLocation.getLatitude();
        longitude = recordLocation.getLongitude();
    }
}
