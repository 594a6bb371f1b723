/*
 * Carries the nullable Cost of a trip's transaction across a Parcel. Cost goes through writeValue
 * and readValue, so a missing Cost comes back as null rather than 0.0. The Parcel constructor is
 * the only one shown, and Android rebuilds instances through CREATOR.
 */
package com.misazo.ridefare.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "Transaction" of a TripDetailsResponse. Cost is null until the trip has ended.
 */
public class TransactionInfo implements Parcelable {
    public Double Cost;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.Cost);
    }

    protected TransactionInfo(Parcel in) {
        this.Cost = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<TransactionInfo> CREATOR = new Parcelable.Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel source) {
            return new TransactionInfo(source);
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };
}
