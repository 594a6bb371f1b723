/*
 * Binds the elements array of one Distance Matrix row and makes the row Parcelable. writeTypedList
 * flattens each GoogleElement through that class's own writeToParcel. The Parcel constructor
 * rebuilds the list with createTypedArrayList and GoogleElement.CREATOR.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One origin's row of a Google Distance Matrix answer: one element per destination.
 */
public class GoogleRow implements Parcelable {

    @JsonProperty("elements")
    private List<GoogleElement> googleElements;

    public List<GoogleElement> getGoogleElements() {
        return googleElements;
    }

    public void setGoogleElements(List<GoogleElement> googleElements) {
        this.googleElements = googleElements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a count of -1 and reads back as null, not as an empty list.
        dest.writeTypedList(this.googleElements);
    }

    public GoogleRow() {
    }

    protected GoogleRow(Parcel in) {
        this.googleElements = in.createTypedArrayList(GoogleElement.CREATOR);
    }

    public static final Parcelable.Creator<GoogleRow> CREATOR = new Parcelable.Creator<GoogleRow>() {
        @Override
        public GoogleRow createFromParcel(Parcel source) {
            return new GoogleRow(source);
        }

        @Override
        public GoogleRow[] newArray(int size) {
            return new GoogleRow[size];
        }
    };
}
