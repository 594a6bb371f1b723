/*
 * Pairs a qualified vehicle type code from JSON with whether that type is currently accepted. The
 * matching vehicle type object is created lazily from the code by the vehicle type factory and
 * cached in a field that Jackson does not map. Parcel write and read use the same field order: the
 * code, then the cached object, then the flag as a byte.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.factories.VehicleTypeFactory;
import com.fasterxml.jackson.annotation.JsonProperty;

public class VehicleTypeAcceptance implements Parcelable {


    @JsonProperty("QualifiedVehicleType")
    private int vehicleTypeInt;

    /**
     * Derived from vehicleTypeInt rather than from JSON; it stays null until getAbsVehicleType
     * first runs.
     */
    private AbsVehicleType absVehicleType;

    @JsonProperty("IsCurrentlyAccepted")
    private boolean isAccepted;

    public int getVehicleTypeInt() {
        return vehicleTypeInt;
    }

    public void setVehicleTypeInt(int vehicleTypeInt) {
        this.vehicleTypeInt = vehicleTypeInt;
    }

    public AbsVehicleType getAbsVehicleType() {

        if(absVehicleType == null){
            // Cached after the first call, so changing vehicleTypeInt afterwards does not change
            // the object returned.
            absVehicleType = new VehicleTypeFactory().getVehicleType(vehicleTypeInt);

        }

        return absVehicleType;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public VehicleTypeAcceptance() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vehicleTypeInt);
        // This may write null if the object was never built; it then reads back as null and is
        // rebuilt from the code.
        dest.writeParcelable(this.absVehicleType, flags);
        dest.writeByte(this.isAccepted ? (byte) 1 : (byte) 0);
    }

    protected VehicleTypeAcceptance(Parcel in) {
        this.vehicleTypeInt = in.readInt();
        this.absVehicleType = in.readParcelable(AbsVehicleType.class.getClassLoader());
        this.isAccepted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VehicleTypeAcceptance> CREATOR = new Parcelable.Creator<VehicleTypeAcceptance>() {
        @Override
        public VehicleTypeAcceptance createFromParcel(Parcel source) {
            return new VehicleTypeAcceptance(source);
        }

        @Override
        public VehicleTypeAcceptance[] newArray(int size) {
            return new VehicleTypeAcceptance[size];
        }
    };
}
