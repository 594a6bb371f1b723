/*
 * Holds a single cost value, read from the Cost key by Jackson and carried between Android
 * components as a Parcelable of one double.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What a trip cost.
 */
public class Transaction implements Parcelable {

    @JsonProperty("Cost")
    private double cost;

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value in the Parcel, and the Parcel constructor reads exactly one
        // double back. Any new field must be written and read at matching positions.
        dest.writeDouble(this.cost);
    }

    public Transaction() {
    }

    protected Transaction(Parcel in) {
        this.cost = in.readDouble();
    }

    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel source) {
            return new Transaction(source);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}
