/*
 * Records a no-show on a trip: the trip identifier, a position taken from an Android Location, and
 * a time that defaults to when the object is created. Jackson maps the fields to capitalised JSON
 * keys and adds four literal zeros after the milliseconds. The Parcel constructor reads the int,
 * the long and the two doubles back in the order writeToParcel writes them.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class NoShowPost implements Parcelable {
    /**
     * Field initialisers run first, so the parcelled time replaces the default, and a stored -1
     * becomes null.
     */
    protected NoShowPost(Parcel in) {
        tripID = in.readInt();
        long tmpTimeStamp = in.readLong();
        timeStamp = tmpTimeStamp == -1 ? null : new Date(tmpTimeStamp);
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<NoShowPost> CREATOR = new Creator<NoShowPost>() {
        @Override
        public NoShowPost createFromParcel(Parcel in) {
            return new NoShowPost(in);
        }

        @Override
        public NoShowPost[] newArray(int size) {
            return new NoShowPost[size];
        }
    };

    @JsonProperty("TripId")
    private int tripID;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z", locale = "##default", timezone = "##default")
    @JsonProperty("Timestamp")
    private Date timeStamp = new Date();

    @JsonProperty("Latitude")
    private double latitude;
    @JsonProperty("Longitude")
    private double longitude;

    /**
     * Copies only latitude and longitude out of the Location as primitives, so later changes to
     * that Location do not affect this object. A null location throws NullPointerException. The
     * time stays at the moment of construction.
     */
    public NoShowPost(int tripID, Location location) {
        this.tripID = tripID;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tripID);
        dest.writeLong(timeStamp != null ? timeStamp.getTime() : -1L);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
