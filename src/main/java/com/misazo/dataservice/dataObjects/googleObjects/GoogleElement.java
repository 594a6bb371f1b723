/*
 * Binds one cell of a Distance Matrix answer: the distance and the duration, each a
 * text-plus-number GoogleValue. It implements Parcelable so it can be written to a Parcel.
 * writeToParcel and the Parcel constructor handle the two values in the same order, distance then
 * duration, and CREATOR is what Android uses to rebuild it.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One origin to one destination of a Google Distance Matrix answer.
 */
public class GoogleElement implements Parcelable {

    /**
     * Its value is in meters.
     */
    @JsonProperty("distance")
    private GoogleValue distance;

    /**
     * Its value is in seconds.
     */
    @JsonProperty("duration")
    private GoogleValue duration;

    public GoogleValue getDistance() {
        return distance;
    }

    public void setDistance(GoogleValue distance) {
        this.distance = distance;
    }

    public GoogleValue getDuration() {
        return duration;
    }

    public void setDuration(GoogleValue duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each value's class name as well; a null value is written as null
        // and reads back as null.
        dest.writeParcelable(this.distance, flags);
        dest.writeParcelable(this.duration, flags);
    }

    public GoogleElement() {
    }

    protected GoogleElement(Parcel in) {
        // Reads must keep the write order, because swapping these two lines would put the duration
        // into distance.
        this.distance = in.readParcelable(GoogleValue.class.getClassLoader());
        this.duration = in.readParcelable(GoogleValue.class.getClassLoader());
    }

    public static final Parcelable.Creator<GoogleElement> CREATOR = new Parcelable.Creator<GoogleElement>() {
        @Override
        public GoogleElement createFromParcel(Parcel source) {
            return new GoogleElement(source);
        }

        @Override
        public GoogleElement[] newArray(int size) {
            return new GoogleElement[size];
        }
    };
}
