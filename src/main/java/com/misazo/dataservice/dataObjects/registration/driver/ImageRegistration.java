/*
 * Pairs an image type code with a status code. Jackson fills them from the Type and Status keys,
 * and the Parcelable methods carry them between Android components.
 */
package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The review status of one of a driver's images. Status 2 or 3 means approved.
 */
public class ImageRegistration implements Parcelable {

    @JsonProperty("Type")
    private int type;

    @JsonProperty("Status")
    private int status;

    public ImageRegistration() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as type then status, and the Parcel constructor reads them back in the same
        // order. Swapping either side silently exchanges the two codes.
        dest.writeInt(this.type);
        dest.writeInt(this.status);
    }

    /**
     * Used only by CREATOR. Jackson builds instances through the public no-argument constructor
     * instead.
     */
    protected ImageRegistration(Parcel in) {
        this.type = in.readInt();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<ImageRegistration> CREATOR = new Parcelable.Creator<ImageRegistration>() {
        @Override
        public ImageRegistration createFromParcel(Parcel source) {
            return new ImageRegistration(source);
        }

        @Override
        public ImageRegistration[] newArray(int size) {
            return new ImageRegistration[size];
        }
    };
}
