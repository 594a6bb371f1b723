/*
 * Binds a lat/lng pair from the Google web services and converts it to the Maps LatLng type.
 * Jackson fills the two doubles from the lat and lng keys. The Parcelable methods write and read
 * them as two raw doubles, latitude first.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

/**
 * A {"lat","lng"} point of the Google web APIs.
 */
public class GoogleLatLng implements Parcelable {

    @JsonProperty("lat")
    private double latitude;

    @JsonProperty("lng")
    private double longitude;

    public GoogleLatLng() {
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

    /**
     * Builds a new LatLng on each call. That constructor clamps latitude to -90..90 and wraps
     * longitude into -180..180, so a longitude of 190 comes back as -170.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads latitude first, so these writes and those reads must stay
        // in the same order.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    protected GoogleLatLng(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Parcelable.Creator<GoogleLatLng> CREATOR = new Parcelable.Creator<GoogleLatLng>() {
        @Override
        public GoogleLatLng createFromParcel(Parcel source) {
            return new GoogleLatLng(source);
        }

        @Override
        public GoogleLatLng[] newArray(int size) {
            return new GoogleLatLng[size];
        }
    };
}
