/*
 * Binds the geometry object of a Places result down to its location point. It is Parcelable
 * because it writes that one GoogleLatLng as a nested parcelable.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "geometry" of a Google place: where it is.
 */
public class GoogleGeomtry implements Parcelable {

    @JsonProperty("location")
    private GoogleLatLng googleLatLng;

    public GoogleLatLng getGoogleLatLng() {
        return googleLatLng;
    }

    public void setGoogleLatLng(GoogleLatLng googleLatLng) {
        this.googleLatLng = googleLatLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.googleLatLng, flags);
    }

    public GoogleGeomtry() {
    }

    protected GoogleGeomtry(Parcel in) {
        // Passing GoogleLatLng's class loader lets the Parcel find that class's CREATOR. The
        // nested point writes and reads its own latitude and longitude, so only this single value
        // has to be read back here.
        this.googleLatLng = in.readParcelable(GoogleLatLng.class.getClassLoader());
    }

    public static final Parcelable.Creator<GoogleGeomtry> CREATOR = new Parcelable.Creator<GoogleGeomtry>() {
        @Override
        public GoogleGeomtry createFromParcel(Parcel source) {
            return new GoogleGeomtry(source);
        }

        @Override
        public GoogleGeomtry[] newArray(int size) {
            return new GoogleGeomtry[size];
        }
    };
}
