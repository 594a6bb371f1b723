/*
 * Holds an address with latitude, longitude and accuracy, and moves it three ways. Jackson reads
 * and writes it through the annotated fields, and Android passes it as a Parcelable. Code builds
 * it either from a Location fix or through the nested Builder. The Builder path goes through the
 * setters, and the Parcel path writes and reads the four values in one fixed order.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An address with its coordinates, as sent to and read from the server and passed as a
 * Parcelable.
 */
public class FareLocation implements Parcelable {

    @JsonProperty("Address")
    private String address;

    @JsonProperty("Latitude")
    private double latitude;

    @JsonProperty("Longitude")
    private double longitude;

    @JsonProperty("Accuracy")
    private double accuracy;

    public FareLocation() {
    }

    /**
     * Routes through the setters rather than the fields, so built objects pass through the same
     * setters as every other caller. An address never given to the builder stays null.
     */
    private FareLocation(Builder builder) {
        setAddress(builder.address);
        setLatitude(builder.latitude);
        setLongitude(builder.longitude);
        setAccuracy(builder.accuracy);
    }

    /**
     * Copies the coordinates and accuracy of a fix. The address stays null.
     */
    public static FareLocation getFareLocation(Location location) {
        // A null location throws on the first getter call, before anything is returned.
        FareLocation fareLocation = new FareLocation();
        fareLocation.setLatitude(location.getLatitude());
        fareLocation.setLongitude(location.getLongitude());
        // Location reports accuracy as a float, widened here to double. A fix without an accuracy
        // reading gives 0.
        fareLocation.setAccuracy(location.getAccuracy());
        return fareLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is address, latitude, longitude, accuracy. The Parcel constructor must read the
        // same types in the same order, or the doubles land in the wrong fields.
        dest.writeString(this.address);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.accuracy);
    }

    protected FareLocation(Parcel in) {
        this.address = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.accuracy = in.readDouble();
    }

    public static final Parcelable.Creator<FareLocation> CREATOR = new Parcelable.Creator<FareLocation>() {
        @Override
        public FareLocation createFromParcel(Parcel source) {
            return new FareLocation(source);
        }

        @Override
        public FareLocation[] newArray(int size) {
            return new FareLocation[size];
        }
    };

    /**
     * Null coordinates are not allowed: they are unboxed in build().
     */
    public static final class Builder {
        private String address;
        /**
         * Boxed, so a coordinate never set stays null and build() fails rather than producing a
         * point at 0,0.
         */
        private Double latitude;
        private Double longitude;
        /**
         * Primitive, unlike the coordinates, so an accuracy never set reaches the object as 0.0.
         */
        private double accuracy;

        public Builder() {
        }

        public Builder address(String val) {
            address = val;
            return this;
        }

        public Builder latitude(Double val) {
            latitude = val;
            return this;
        }

        public Builder longitude(Double val) {
            longitude = val;
            return this;
        }

        public Builder accuracy(double val) {
            accuracy = val;
            return this;
        }

        public FareLocation build() {
            return new FareLocation(this);
        }
    }
}
