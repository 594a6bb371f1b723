/*
 * Holds one fare's earnings record, filled by Jackson from JSON and carried between Android
 * components as a Parcelable. The trip date arrives as a string through setTripDate, is parsed by
 * DateFormatStrings into a Date and is exposed through the IDate getDate method. getTotal sums the
 * three money fields, and getFormattedPrice turns an amount into a currency string. writeToParcel
 * and the Parcel constructor share one field order and encode a missing date as -1.
 */
package com.misazo.dataservice.dataObjects.overview;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.misazo.dataservice.interfaces.IDate;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.NumberFormat;
import java.util.Date;

/** Earning
 *
 * Base fee, tip and referral revenue earned for a single fare.
 */
public class Earning implements Parcelable, IDate {

    @SuppressWarnings("unused")
    @JsonProperty("UserId")
    private int userID;

    @SuppressWarnings("unused")
    @JsonProperty("FareId")
    private String fareID;

    @SuppressWarnings("unused")
    @JsonProperty("VehicleType")
    private String vehicleType;

    @SuppressWarnings("unused")
    @JsonProperty("BaseTmf")
    private double baseTmf;

    @SuppressWarnings("unused")
    @JsonProperty("TipFees")
    private double tipFees;

    @SuppressWarnings("unused")
    @JsonProperty("ReferralRev")
    private double referralRevenue;

    @SuppressWarnings("unused")
    @JsonProperty("PassengerImagePath")
    private String imageUrl;

    private Date date;

    /**
     * The JSON "Date" value reaches the date field only through this setter, since the field
     * itself has no JsonProperty. The string is passed to DateFormatStrings.getDate, and its
     * result is stored as returned.
     */
    @SuppressWarnings("unused")
    @JsonProperty("Date")
    public void setTripDate(String date) {
        this.date = DateFormatStrings.getDate(date);
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }


    public String getFareID() {
        return fareID;
    }

    public void setFareID(String fareID) {
        this.fareID = fareID;
    }

    public void setVehicleType(String vehicleType) { this.vehicleType = vehicleType; }

    public String getVehicleType() { return vehicleType; }

    public double getBaseTmf() {
        return baseTmf;
    }

    public void setBaseTmf(double baseTmf) {
        this.baseTmf = baseTmf;
    }

    public double getTipFees() {
        return tipFees;
    }

    public void setTipFees(double tipFees) {
        this.tipFees = tipFees;
    }

    public double getReferralRevenue() {
        return referralRevenue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        if(this.imageUrl != null) {
            this.imageUrl = this.imageUrl.replace("http://", "https://");
        }
    }

    public void setReferralRevenue(double referralRevenue) {
        this.referralRevenue = referralRevenue;
    }

    public void setDate(Date date) {
        this.date = date;
    }
    @Override
    public Date getDate() {
        return date;
    }

    public String getFormattedPrice(@Nullable Double price)
    {
        // A null price is formatted as 0.0 rather than failing when it is unboxed.
        if(price == null)
        {
            price = 0.0;
        }
        // Formatting follows the device's default locale, so the same value can show different
        // symbols and separators; for example, 12.5 renders as "$12.50" under a US locale.
        return NumberFormat.getCurrencyInstance().format(price.doubleValue());
    }

    public double getTotal() {
        // Example: a base of 10.0, a tip of 2.5 and referral revenue of 1.0 give 13.5. The double
        // sum is not rounded.
        return baseTmf + tipFees + referralRevenue;
    }

    /**
     * Provides the no-argument constructor that Jackson needs to create instances before filling
     * their fields.
     */
    public Earning() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userID);
        dest.writeString(this.fareID);
        dest.writeString(this.vehicleType);
        dest.writeDouble(this.baseTmf);
        dest.writeDouble(this.tipFees);
        dest.writeDouble(this.referralRevenue);
        dest.writeString(this.imageUrl);
        // The value -1 marks a null date, and the Parcel constructor maps -1 back to null.
        dest.writeLong(this.date != null ? date.getTime() : -1);
    }

    protected Earning(Parcel in) {
        this.userID = in.readInt();
        this.fareID = in.readString();
        this.vehicleType = in.readString();
        this.baseTmf = in.readDouble();
        this.tipFees = in.readDouble();
        this.referralRevenue = in.readDouble();
        this.imageUrl = in.readString();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    public static final Parcelable.Creator<Earning> CREATOR = new Parcelable.Creator<Earning>() {
        @Override
        public Earning createFromParcel(Parcel source) {
            return new Earning(source);
        }

        @Override
        public Earning[] newArray(int size) {
            return new Earning[size];
        }
    };
}
