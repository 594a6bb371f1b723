/*
 * Serializes a trip id together with a timestamp taken when the object is constructed.
 */
package com.misazo.dataservice.dataObjects.trip;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Body of a trip cancellation, dated when it is made.
 */
public class CancelTrip {

    @JsonProperty("TripId")
    private int tripID;

    /**
     * The pattern writes milliseconds, then a literal 0000, then the zone offset, so 250 ms appear
     * as .2500000 before the offset. Locale and time zone are left to the mapper's defaults, and
     * with no setter the date cannot be changed later.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z", locale = "##default", timezone = "##default")
    @JsonProperty("Date")
    private Date date = new Date();

    public CancelTrip(int tripID) {
        this.tripID = tripID;
    }

    public int getTripID() {
        return tripID;
    }

    public Date getDate() {
        return date;
    }
}
