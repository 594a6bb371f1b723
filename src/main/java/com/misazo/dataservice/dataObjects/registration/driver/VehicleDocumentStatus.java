package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The review status of one of a vehicle's documents: the same fields as a driver's DocumentStatus.
 * Status 2 or 3 means approved.
 */
public class VehicleDocumentStatus extends DocumentStatus {

    public VehicleDocumentStatus() {
    }

    protected VehicleDocumentStatus(Parcel in) {
        super(in);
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
