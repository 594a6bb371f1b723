/*
 * Holds a vehicle-type request: an int vehicle type, a centre point, and an upper and a lower
 * corner point. Every coordinate is stored as a plain latitude or longitude double, mapped to JSON
 * by Jackson and passed between Android components as a Parcelable. Both public constructors copy
 * the numbers out of their LatLng or Location arguments, so later changes to those objects do not
 * reach this instance.
 */
package com.misazo.dataservice.dataObjects.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

/**
 * Create legacyRequestObjects to check which type of vehicle is required by user or not.
 * So application user interface can be change accordingly.
 */

public class RequestVehicle implements Parcelable {

    /**
     * Stored as a raw int. The AbsVehicleType overload of setVehicleType reduces a type object to
     * this same int.
     */
    @JsonProperty("VehicleType")
    private int vehicleType;

    @JsonProperty("Latitude")
    private double latitude;
    @JsonProperty("Longitude")
    private double longitude;
    /**
     * upperLat and upperLon come from the first corner argument, and lowerLat and lowerLon from
     * the second.
     */
    @JsonProperty("UpperLat")
    private double upperLat;
    @JsonProperty("LowerLat")
    private double  lowerLat;

    @JsonProperty("UpperLon")
    private double upperLon;
    @JsonProperty("LowerLon")
    private double lowerLon;

    /**Constructor*/
    public RequestVehicle(int vehicleType, LatLng location, LatLng uSET, LatLng lSET)
    {
        // All three LatLng arguments are dereferenced, so each must be non-null. A null one throws
        // NullPointerException.
        this.vehicleType = vehicleType;
        this.latitude = location.latitude;
        this.longitude = location.longitude;
        this.upperLat = uSET.latitude;
        this.upperLon = uSET.longitude;
        this.lowerLat = lSET.latitude;
        this.lowerLon = lSET.longitude;
    }

    /**Constructor*/
    public RequestVehicle(int vehicleType, Location location, LatLng upperSET, LatLng lowerSET)
    {
        this.vehicleType = vehicleType;
        // Reuses setLocation, so latitude and longitude are filled the same way as in later
        // updates. The location must be non-null.
        setLocation(location);
        this.upperLat = upperSET.latitude;
        this.upperLon = upperSET.longitude;
        this.lowerLat = lowerSET.latitude;
        this.lowerLon = lowerSET.longitude;
    }


    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleType(AbsVehicleType vehicleType)
    {
        // Only the int from getType() is kept, not the AbsVehicleType object. A null argument
        // throws NullPointerException.
        this.vehicleType = vehicleType.getType();
    }


    public void setLocation(Location location)
    {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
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

    public double getUpperLat() {
        return upperLat;
    }
    public void setUpperLat(double upperLat) {
        this.upperLat = upperLat;
    }

    public double getLowerLat() {
        return lowerLat;
    }

    public void setLowerLat(double lowerLat) {
        this.lowerLat = lowerLat;
    }

    public double getUpperLon() {
        return upperLon;
    }

    public void setUpperLon(double upperLon) {
        this.upperLon = upperLon;
    }


    public double getLowerLon() {
        return lowerLon;
    }

    public void setLowerLon(double lowerLon) {
        this.lowerLon = lowerLon;
    }





    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is vehicleType, latitude, longitude, upperLat, lowerLat, upperLon,
        // lowerLon, which differs from the declaration order. The Parcel constructor reads in
        // exactly this order, so reordering only one side would swap bounds on the other.
        dest.writeInt(this.vehicleType);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.upperLat);
        dest.writeDouble(this.lowerLat);
        dest.writeDouble(this.upperLon);
        dest.writeDouble(this.lowerLon);
    }

    protected RequestVehicle(Parcel in) {
        this.vehicleType = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.upperLat = in.readDouble();
        this.lowerLat = in.readDouble();
        this.upperLon = in.readDouble();
        this.lowerLon = in.readDouble();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel through the protected
     * constructor and to allocate typed arrays.
     */
    public static final Parcelable.Creator<RequestVehicle> CREATOR = new Parcelable.Creator<RequestVehicle>() {
        @Override
        public RequestVehicle createFromParcel(Parcel source) {
            return new RequestVehicle(source);
        }

        @Override
        public RequestVehicle[] newArray(int size) {
            return new RequestVehicle[size];
        }
    };
}
