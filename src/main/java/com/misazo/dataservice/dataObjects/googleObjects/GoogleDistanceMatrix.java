/*
 * Holds the distance-matrix `rows` that Jackson maps from the JSON and carries them through a
 * Parcel. `getEta` picks the first element of the first row.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GoogleDistanceMatrix implements Parcelable {

    @JsonProperty("rows")
    private ArrayList<GoogleRow> googleRows;

    public ArrayList<GoogleRow> getGoogleRows() {
        return googleRows;
    }

    public void setGoogleRows(ArrayList<GoogleRow> googleRows) {
        this.googleRows = googleRows;
    }

    @Nullable
    public GoogleElement getEta(){
        // Returns null only when there are no rows. Otherwise it reads element 0 of row 0
        // directly.
        return googleRows != null &&  googleRows.size() != 0 ? googleRows.get(0).getGoogleElements().get(0) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay paired with `createTypedArrayList` in the Parcel constructor; both use
        // `GoogleRow`'s Parcelable form.
        dest.writeTypedList(this.googleRows);
    }

    public GoogleDistanceMatrix() {
    }

    protected GoogleDistanceMatrix(Parcel in) {
        this.googleRows = in.createTypedArrayList(GoogleRow.CREATOR);
    }

    public static final Parcelable.Creator<GoogleDistanceMatrix> CREATOR = new Parcelable.Creator<GoogleDistanceMatrix>() {
        @Override
        public GoogleDistanceMatrix createFromParcel(Parcel source) {
            return new GoogleDistanceMatrix(source);
        }

        @Override
        public GoogleDistanceMatrix[] newArray(int size) {
            return new GoogleDistanceMatrix[size];
        }
    };
}
