/*
 * Holds one vehicle type's pricing parameters (flag-drop, per-mile, per-minute, fare, cancellation
 * and minimum fees, two period strings, a multiplier) and can be passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must mirror each other field for
 * field, and CREATOR is how Android rebuilds instances. Only the non-standard pricing flag and
 * multiplier have setters, so the other fields stay at defaults unless filled by the Parcel
 * constructor or reflection.
 */
package com.misazo.ridefare.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class TripCostInfo implements Parcelable {
    private VehicleType VehicleTypeId;
    private double FlagDropFee;
    private double FeePerMile;
    private double FeePerMinute;
    private double FareFee;
    private double CancellationFee;
    private String TripStartGracePeriod;
    private String TimeTillScheduledCancellationPeriod;
    private double MinimumTripCost;
    private boolean IsNonStandardPricing;
    private double Multiplier;

//region Getters And Setter for Properties
//=======================================
    public VehicleType getVehicleTypeId() {
        return VehicleTypeId;
    }
    public double getFlagDropFee() {
        return FlagDropFee;
    }
    public double getFeePerMile() {
        return FeePerMile;
    }
    public double getFeePerMinute() {
        return FeePerMinute;
    }
    public double getFareFee() {
        return FareFee;
    }
    public double getCancellationFee() {
        return CancellationFee;
    }
    public String getTripStartGracePeriod() {
        return TripStartGracePeriod;
    }
    public String getTimeTillScheduledCancellationPeriod() {
        return TimeTillScheduledCancellationPeriod;
    }
    public double getMinimumTripCost() {
        return MinimumTripCost;
    }
    public boolean isNonStandardPricing() {
        return IsNonStandardPricing;
    }
    public void setNonStandardPricing(boolean nonStandardPricing) {
        IsNonStandardPricing = nonStandardPricing;
    }
    public double getMultiplier() {
        return Multiplier;
    }
    public void setMultiplier(double multiplier) {
        Multiplier = multiplier;
    }
//=======================================
//endregion


//region Parcelable stuff
    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is written as its ordinal and null as -1; the reader indexes
        // VehicleType.values() with it, so the value depends on the enum's declaration order.
        dest.writeInt(this.VehicleTypeId == null ? -1 : this.VehicleTypeId.ordinal());
        dest.writeDouble(this.FlagDropFee);
        dest.writeDouble(this.FeePerMile);
        dest.writeDouble(this.FeePerMinute);
        dest.writeDouble(this.FareFee);
        dest.writeDouble(this.CancellationFee);
        // Boolean written as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.IsNonStandardPricing ? (byte) 1 : (byte) 0);
        dest.writeString(this.TripStartGracePeriod);
        dest.writeString(this.TimeTillScheduledCancellationPeriod);
        dest.writeDouble(this.MinimumTripCost);
        dest.writeDouble(this.Multiplier);
    }
    public TripCostInfo() {
    }
    /**
     * Reads must follow writeToParcel's exact order and types: int, five doubles, byte, two
     * strings, two doubles. Any mismatch shifts every later value.
     */
    protected TripCostInfo(Parcel in) {
        int tmpVehicleTypeId = in.readInt();
        // -1 restores null; any other value indexes values(), and an out-of-range ordinal would
        // throw ArrayIndexOutOfBoundsException.
        this.VehicleTypeId = tmpVehicleTypeId == -1 ? null : VehicleType.values()[tmpVehicleTypeId];
        this.FlagDropFee = in.readDouble();
        this.FeePerMile = in.readDouble();
        this.FeePerMinute = in.readDouble();
        this.FareFee = in.readDouble();
        this.CancellationFee = in.readDouble();
        this.IsNonStandardPricing = in.readByte() != 0;
        this.TripStartGracePeriod = in.readString();
        this.TimeTillScheduledCancellationPeriod = in.readString();
        this.MinimumTripCost = in.readDouble();
        this.Multiplier = in.readDouble();
    }
    public static final Creator<TripCostInfo> CREATOR = new Creator<TripCostInfo>() {
        @Override
        public TripCostInfo createFromParcel(Parcel source) {
            return new TripCostInfo(source);
        }
        @Override
        public TripCostInfo[] newArray(int size) {
            // Returns an array of size nulls, for Parcel to fill.
            return new TripCostInfo[size];
        }
    };

//endregion
}
