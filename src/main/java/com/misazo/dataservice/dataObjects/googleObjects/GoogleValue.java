/*
 * Binds a text/value pair of a distance or duration: the display string and its number. The number
 * is a double, so a duration value of 754 seconds reads as 754.0.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A {"text","value"} pair of the Google web APIs: the value and its display text.
 */
public class GoogleValue implements Parcelable {

    @JsonProperty("text")
    private String text;

    @JsonProperty("value")
    private double value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads text first and then value, so this order must match it.
        // writeString and readString carry a null text through the round trip.
        dest.writeString(this.text);
        dest.writeDouble(this.value);
    }

    public GoogleValue() {
    }

    protected GoogleValue(Parcel in) {
        this.text = in.readString();
        this.value = in.readDouble();
    }

    public static final Parcelable.Creator<GoogleValue> CREATOR = new Parcelable.Creator<GoogleValue>() {
        @Override
        public GoogleValue createFromParcel(Parcel source) {
            return new GoogleValue(source);
        }

        @Override
        public GoogleValue[] newArray(int size) {
            return new GoogleValue[size];
        }
    };
}
