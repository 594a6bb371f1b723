/*
 * Holds the pricing for one vehicle type, filled from JSON through Jackson property names. Each
 * fee is exposed as a US-currency string, while the multiplier and surge flag stay raw. The
 * vehicle type object is built lazily from its numeric id through VehicleTypeFactory. Parcelable
 * support lets instances pass between Android components, and the parcel constructor must read
 * fields in the same order that writeToParcel writes them.
 */
package com.misazo.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.factories.VehicleTypeFactory;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Rate details for a vehicle type, with fees formatted as US currency.
 */

public class RateDetails implements Parcelable{
    @JsonProperty("VehicleTypeId")
    private int vehicleTypeInt;
    @JsonProperty("FlagDropFee")
    private double flagDropFee;
    @JsonProperty("FeePerMile")
    private double feePerMile;
    @JsonProperty("FeePerMinute")
    private double feePerMinute;
    @JsonProperty("FareFee")
    private double fareFee;
    @JsonProperty("CancellationFee")
    private double cancellationFee;
    @JsonProperty("MinimumTripCost")
    private double minimumTripCost;
    @JsonProperty("Multiplier")
    private double multiplier;
    /**
     * The JSON flag IsNonStandardPricing is what fills isSurging.
     */
    @JsonProperty("IsNonStandardPricing")
    private boolean isSurging;
    /**
     * Not read from JSON; it defaults to true and is changed only through its setter.
     */
    private boolean showPlus = true;
    /**
     * The locale is fixed to US, so 2.5 formats as "$2.50" whatever the device locale is.
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.US);
    private AbsVehicleType vehicleType;

    public RateDetails(){
    }

    public boolean isShowPlus() {
        return showPlus;
    }

    public void setShowPlus(boolean showPlus) {
        this.showPlus = showPlus;
    }

    public AbsVehicleType getVehicleType() {
        // The type is built once and cached; a later setVehicleTypeInt does not reset it.
        if (vehicleType == null) {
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

    /**
     * Setters take raw doubles but getters return formatted text, so flagDropFee 3.0 comes back as
     * "$3.00".
     */
    public String getFlagDropFee() {
        return convertDoubleToCurrency(flagDropFee);
    }

    public void setFlagDropFee(double flagDropFee) {
        this.flagDropFee = flagDropFee;
    }

    public String getFeePerMile() {
        return convertDoubleToCurrency(feePerMile);
    }

    public void setFeePerMile(double feePerMile) {
        this.feePerMile = feePerMile;
    }

    public String getFeePerMinute() {
        return convertDoubleToCurrency(feePerMinute);
    }

    public void setFeePerMinute(double feePerMinute) {
        this.feePerMinute = feePerMinute;
    }

    public String getFareFee() {
        return convertDoubleToCurrency(fareFee);
    }

    public void setFareFee(double fareFee) {
        this.fareFee = fareFee;
    }

    public String getCancellationFee() {
        return convertDoubleToCurrency(cancellationFee);
    }

    public void setCancellationFee(double cancellationFee) {
        this.cancellationFee = cancellationFee;
    }

    public String getMinimumTripCost() {
        return convertDoubleToCurrency(minimumTripCost);
    }

    public void setMinimumTripCost(double minimumTripCost) {
        this.minimumTripCost = minimumTripCost;
    }

    private String convertDoubleToCurrency(double money) {
        // The US currency format shows two decimal places, so 0.456 becomes "$0.46".
        return numberFormat.format(money);
    }

    public double getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    public boolean isSurging() {
        return isSurging;
    }

    public void setSurging(boolean surging) {
        isSurging = surging;
    }

    /**
     * Fields are read in the same order writeToParcel writes them, and a nonzero byte means true;
     * any change to the order on one side breaks the other.
     */
    protected RateDetails(Parcel in) {
        showPlus = in.readByte() != 0;
        // The class loader of AbsVehicleType lets the concrete vehicle subclass be found when it
        // is unparcelled.
        vehicleType = in.readParcelable(AbsVehicleType.class.getClassLoader());
        vehicleTypeInt = in.readInt();
        flagDropFee = in.readDouble();
        feePerMile = in.readDouble();
        feePerMinute = in.readDouble();
        fareFee = in.readDouble();
        cancellationFee = in.readDouble();
        minimumTripCost = in.readDouble();
        multiplier = in.readDouble();
        isSurging = in.readByte() != 0;
        // The formatter is carried as a serialized object rather than being created again.
        numberFormat = (NumberFormat) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showPlus ? 1 : 0));
        dest.writeParcelable(vehicleType, flags);
        dest.writeInt(vehicleTypeInt);
        dest.writeDouble(flagDropFee);
        dest.writeDouble(feePerMile);
        dest.writeDouble(feePerMinute);
        dest.writeDouble(fareFee);
        dest.writeDouble(cancellationFee);
        dest.writeDouble(minimumTripCost);
        dest.writeDouble(multiplier);
        dest.writeByte((byte) (isSurging ? 1 : 0));
        dest.writeSerializable(numberFormat);
    }

    /**
     * Android rebuilds instances and arrays from parcels through this CREATOR, which delegates to
     * the parcel constructor.
     */
    public static final Creator<RateDetails> CREATOR = new Creator<RateDetails>() {
        @Override
        public RateDetails createFromParcel(Parcel in) {
            return new RateDetails(in);
        }

        @Override
        public RateDetails[] newArray(int size) {
            return new RateDetails[size];
        }
    };
}
