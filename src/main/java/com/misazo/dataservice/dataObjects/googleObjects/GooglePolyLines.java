/*
 * Wraps the encoded polyline string from the JSON `points` key and decodes it into map coordinates
 * on request. Only the encoded string is written to the Parcel.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.List;

public class GooglePolyLines implements Parcelable{

    @JsonProperty("points")
    String overviewPolyLine;

    public String getOverviewPolyLine() {
        return overviewPolyLine;
    }

    public void setOverviewPolyLine(String overviewPolyLine) {
        this.overviewPolyLine = overviewPolyLine;
    }

    public List<LatLng> getLatLngs(){
        // Decodes the string again with `PolyUtil` on every call, with no caching. Callers that
        // need the points repeatedly should keep the returned list.
        return PolyUtil.decode(overviewPolyLine);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.overviewPolyLine);
    }

    public GooglePolyLines() {
    }

    protected GooglePolyLines(Parcel in) {
        this.overviewPolyLine = in.readString();
    }

    public static final Parcelable.Creator<GooglePolyLines> CREATOR = new Parcelable.Creator<GooglePolyLines>() {
        @Override
        public GooglePolyLines createFromParcel(Parcel source) {
            return new GooglePolyLines(source);
        }

        @Override
        public GooglePolyLines[] newArray(int size) {
            return new GooglePolyLines[size];
        }
    };
}
