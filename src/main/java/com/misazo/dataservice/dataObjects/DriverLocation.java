/*
 * Holds one driver's position and vehicle status, read from JSON and passed between Android
 * components as a Parcelable. Jackson fills the annotated fields by their JSON keys. The vehicle
 * type object is not mapped from JSON; it is built from the integer code through the vehicle type
 * factory on first request and then cached. Parceling writes and reads the fields in one fixed
 * order, so the write method and the Parcel constructor must change together.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.factories.VehicleTypeFactory;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DriverLocation implements Parcelable {


    @JsonProperty("Bearing")
    @Nullable
    private Double bearing;

    @JsonProperty("VehicleType")
    private int vehicleTypeInt;

    private AbsVehicleType vehicleType;

    @JsonProperty("IsPreferred")
    private boolean isPreferred;

    @JsonProperty("IsRequestable")
    private boolean isRequestable;

    @JsonProperty("Latitude")
    private double latitude;

    @JsonProperty("Longitude")
    private double longitude;

    @Nullable
    public Double getBearing() {
        // A missing bearing is reported as 0.0, so callers get a number even though the field
        // itself may be null.
        return bearing == null ? 0:bearing;
    }

    public void setBearing(@Nullable Double bearing) {
        this.bearing = bearing;
    }

    public AbsVehicleType getVehicleType() {
        if(vehicleType == null) {
            // Built once from the integer code and cached; a later setVehicleTypeInt call does not
            // replace an object already built here.
            vehicleType = new VehicleTypeFactory().getVehicleType(vehicleTypeInt);
        }

        return vehicleType;
    }

    public int getVehicleTypeInt() {
        return vehicleTypeInt;
    }

    public void setVehicleTypeInt(int vehicleTypeInt) {
        this.vehicleTypeInt = vehicleTypeInt;
    }

    public boolean isPreferred() {
        return isPreferred;
    }

    public void setPreferred(boolean preferred) {
        isPreferred = preferred;
    }

    public boolean isRequestable() {
        return isRequestable;
    }

    public void setRequestable(boolean requestable) {
        isRequestable = requestable;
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
        // Field order here must match the Parcel constructor exactly; writeValue is used so that a
        // null bearing survives the round trip.
        dest.writeValue(this.bearing);
        dest.writeInt(this.vehicleTypeInt);
        // This is null when getVehicleType was never called; it then reads back as null and is
        // rebuilt from the code on demand.
        dest.writeParcelable(this.vehicleType, flags);
        dest.writeByte(this.isPreferred ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRequestable ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public DriverLocation() {
    }

    protected DriverLocation(Parcel in) {
        this.bearing = (Double) in.readValue(Double.class.getClassLoader());
        this.vehicleTypeInt = in.readInt();
        this.vehicleType = in.readParcelable(AbsVehicleType.class.getClassLoader());
        this.isPreferred = in.readByte() != 0;
        this.isRequestable = in.readByte() != 0;
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Parcelable.Creator<DriverLocation> CREATOR = new Parcelable.Creator<DriverLocation>() {
        @Override
        public DriverLocation createFromParcel(Parcel source) {
            return new DriverLocation(source);
        }

        @Override
        public DriverLocation[] newArray(int size) {
            return new DriverLocation[size];
        }
    };
}
