/*
 * Pairs a document type code with a status code, both read from JSON and passed between Android
 * components as a Parcelable. The two ints go into the Parcel in a fixed order, type then status.
 * VehicleDocumentStatus calls this Parcel constructor through super, so any change to the layout
 * here changes both classes.
 */
package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The review status of one of a driver's documents. Status 2 or 3 means approved.
 */
public class DocumentStatus implements Parcelable {

    @JsonProperty("DocumentType")
    private int documentType;

    @JsonProperty("Status")
    private int status;

    public DocumentStatus() {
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
        // Order matters: the Parcel constructor reads these two ints back in this order. A new
        // field must be added at the same position on both sides.
        dest.writeInt(this.documentType);
        dest.writeInt(this.status);
    }

    protected DocumentStatus(Parcel in) {
        this.documentType = in.readInt();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<DocumentStatus> CREATOR = new Parcelable.Creator<DocumentStatus>() {
        @Override
        public DocumentStatus createFromParcel(Parcel source) {
            return new DocumentStatus(source);
        }

        @Override
        public DocumentStatus[] newArray(int size) {
            return new DocumentStatus[size];
        }
    };
}
