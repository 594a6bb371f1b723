/*
 * Describes the start of a trip: its identifier, start location and start time. Jackson maps it to
 * JSON keys, and it is carried across Android components as a Parcel. With no NON_NULL rule, null
 * fields are written to JSON as explicit nulls. The time defaults to now, and its pattern adds
 * four literal zeros after the milliseconds.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class StartTrip implements Parcelable {
    /**
     * Reads the int, the FareLocation and then the time, mirroring writeToParcel. The field
     * initialiser's current time is replaced, and a stored -1 yields a null startTime.
     */
    protected StartTrip(Parcel in) {
        tripID = in.readInt();
        fareLocation = in.readParcelable(FareLocation.class.getClassLoader());
        long tmpStartTime = in.readLong();
        startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
    }

    public static final Creator<StartTrip> CREATOR = new Creator<StartTrip>() {
        @Override
        public StartTrip createFromParcel(Parcel in) {
            return new StartTrip(in);
        }

        @Override
        public StartTrip[] newArray(int size) {
            return new StartTrip[size];
        }
    };

    @JsonProperty("TripId")
    private int tripID;

    @JsonProperty("StartLocation")
    private FareLocation fareLocation;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z", locale = "##default", timezone = "##default")
    @JsonProperty("Timestamp")
    private Date startTime = new Date();

    public StartTrip() {
    }

    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public FareLocation getFareLocation() {
        return fareLocation;
    }

    public void setFareLocation(FareLocation fareLocation) {
        this.fareLocation = fareLocation;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tripID);
        // The location is written with its class name so that readParcelable can recreate it, or
        // return null.
        dest.writeParcelable(fareLocation, 0);
        dest.writeLong(startTime != null ? startTime.getTime() : -1L);
    }
}
