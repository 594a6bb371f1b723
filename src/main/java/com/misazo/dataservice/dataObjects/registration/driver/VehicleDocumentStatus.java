package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The review status of one of a vehicle's documents. Status 2 or 3 means approved.
 */
public class VehicleDocumentStatus implements Parcelable {

    @JsonProperty("DocumentType")
    private int documentType;

    @JsonProperty("Status")
    private int status;

    public VehicleDocumentStatus() {
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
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
        dest.writeInt(this.documentType);
        dest.writeInt(this.status);
    }

    protected VehicleDocumentStatus(Parcel in) {
        this.documentType = in.readInt();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<VehicleDocumentStatus> CREATOR = new Parcelable.Creator<VehicleDocumentStatus>() {
        @Override
        public VehicleDocumentStatus createFromParcel(Parcel source) {
            return new VehicleDocumentStatus(source);
        }

        @Override
        public VehicleDocumentStatus[] newArray(int size) {
            return new VehicleDocumentStatus[size];
        }
    };
}
