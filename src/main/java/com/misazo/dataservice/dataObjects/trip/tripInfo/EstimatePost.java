/*
 * Describes a fare estimate request: distance, duration, vehicle type, start coordinates and a
 * time. It is sent as JSON through Jackson and passed between Android components as a Parcel.
 * Objects are normally made with the Builder, whose constructor stamps the current time, and the
 * private constructor copies every Builder value across. The Parcel constructor and writeToParcel
 * share one field order, with the Date carried as epoch milliseconds and -1 standing for null.
 * With no NON_NULL rule, a null id or time is written to JSON as an explicit null.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class EstimatePost implements Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them. The initialiser's current time is
     * overwritten by the parcelled value, and -1 yields null.
     */
    protected EstimatePost(Parcel in) {
        id = in.readString();
        distanceInMiles = in.readDouble();
        timeInMinutes = in.readDouble();
        vehicleType = in.readInt();
        long tmpTimeStamp = in.readLong();
        timeStamp = tmpTimeStamp == -1 ? null : new Date(tmpTimeStamp);
        startLat = in.readDouble();
        startLong = in.readDouble();
    }

    public static final Creator<EstimatePost> CREATOR = new Creator<EstimatePost>() {
        @Override
        public EstimatePost createFromParcel(Parcel in) {
            return new EstimatePost(in);
        }

        @Override
        public EstimatePost[] newArray(int size) {
            return new EstimatePost[size];
        }
    };

    @JsonProperty("Id")
    private String id;

    @JsonProperty("DistanceInMiles")
    private double distanceInMiles;

    @JsonProperty("TimeInMinutes")
    private double timeInMinutes;

    @JsonProperty("VehicleType")
    private int vehicleType;

    /**
     * Three millisecond digits then the zone offset. For example, 45.123 seconds becomes 45.123
     * followed by +0000 when the mapper's timezone is UTC.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale = "##default", timezone = "##default")
    @JsonProperty("Timestamp")
    private Date timeStamp = new Date();

    @JsonProperty("StartLatitude")
    private double startLat;

    @JsonProperty("StartLongitude")
    private double startLong;

    /**
     * Takes the Builder's time as it is, so Builder.timeStamp(null) leaves the estimate without a
     * time. Doubles left unset stay 0.0 and an unset vehicle type stays 0.
     */
    private EstimatePost(Builder b) {
        this.id = b.id;
        this.distanceInMiles = b.distanceInMiles;
        this.timeInMinutes = b.timeInMinutes;
        this.vehicleType = b.vehicleType;
        this.timeStamp = b.timeStamp;
        this.startLat = b.startLat;
        this.startLong = b.startLong;
    }

    public EstimatePost() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getDistanceInMiles() {
        return distanceInMiles;
    }

    public void setDistanceInMiles(double distanceInMiles) {
        this.distanceInMiles = distanceInMiles;
    }

    public double getTimeInMinutes() {
        return timeInMinutes;
    }

    public void setTimeInMinutes(double timeInMinutes) {
        this.timeInMinutes = timeInMinutes;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLong() {
        return startLong;
    }

    public void setStartLong(double startLong) {
        this.startLong = startLong;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts a null id, which readString in the Parcel constructor returns as
        // null.
        dest.writeString(id);
        dest.writeDouble(distanceInMiles);
        dest.writeDouble(timeInMinutes);
        dest.writeInt(vehicleType);
        dest.writeLong(timeStamp != null ? timeStamp.getTime() : -1L);
        dest.writeDouble(startLat);
        dest.writeDouble(startLong);
    }

    public static final class Builder {
        private String id;
        private double distanceInMiles;
        private double timeInMinutes;
        private int vehicleType;
        private Date timeStamp;
        private double startLat;
        private double startLong;

        /**
         * Stamps the time when the Builder is made, not when build() runs. A Builder reused later
         * keeps that earlier time unless timeStamp() is called.
         */
        public Builder() {
            timeStamp = new Date();
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder distanceInMiles(double val) {
            distanceInMiles = val;
            return this;
        }

        public Builder timeInMinutes(double val) {
            timeInMinutes = val;
            return this;
        }

        public Builder vehicleType(int val) {
            vehicleType = val;
            return this;
        }

        public Builder timeStamp(Date val) {
            timeStamp = val;
            return this;
        }

        public Builder startLat(double val) {
            startLat = val;
            return this;
        }

        public Builder startLong(double val) {
            startLong = val;
            return this;
        }

        /**
         * Stores the int code returned by getType(), and a null argument throws
         * NullPointerException. Whichever vehicleType overload is called last decides the value.
         */
        public Builder vehicleType(AbsVehicleType vehicleType) {
            this.vehicleType = vehicleType.getType();
            return this;
        }

        public EstimatePost build() {
            return new EstimatePost(this);
        }
    }
}
