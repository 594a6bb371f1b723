/*
 * Aggregates a driver's registration state: a profile, flags for terms and bank details,
 * background-check and driver status codes, and lists of document, vehicle and image records. The
 * data is read from JSON by Jackson and passed between Android components as a Parcelable. The
 * approval helpers compare the int status codes with fixed values. The lookups scan a list in
 * order and return the first match, treating a null or empty list the same as no match.
 * writeToParcel and the Parcel constructor must keep the same field order, and each nested type
 * supplies its own CREATOR for reading.
 */
package com.misazo.dataservice.dataObjects.registration;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.misazo.dataservice.dataObjects.registration.driver.DocumentStatus;
import com.misazo.dataservice.dataObjects.registration.driver.ImageRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.VehicleRegistration;
import com.misazo.dataservice.dataObjects.users.DriverProfile;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class DriverRegistration implements Parcelable {

    @SuppressWarnings("unused")
    @JsonProperty("Profile")
    DriverProfile driverProfile;
    @SuppressWarnings("unused")
    @JsonProperty("TermsAndConditions")
    private boolean hasTermsAndConditions;
    @SuppressWarnings("unused")
    @JsonProperty("BankDepositInformation")
    private boolean hasBankDepositInformation;
    @SuppressWarnings("unused")
    @JsonProperty("BackgroundCheckStatus")
    private int backgroundCheckStatus;
    @SuppressWarnings("unused")
    @JsonProperty("DriverStatus")
    private int driverStatus;
    /**
     * Each list may be null after deserialization or unparceling. Every lookup below checks for
     * null before it iterates.
     */
    @SuppressWarnings("unused")
    @JsonProperty("Documents")
    private ArrayList<DocumentStatus> documentStatuses;
    @SuppressWarnings("unused")
    @JsonProperty("Vehicles")
    private ArrayList<VehicleRegistration> vehicleRegistrations;
    @SuppressWarnings("unused")
    @JsonProperty("Images")
    private ArrayList<ImageRegistration> imageRegistrations;

    public boolean isApproved()
    {
        // Only a driverStatus of exactly 3 returns true. Any other code, including the default 0
        // of a new instance, returns false.
        return driverStatus == 3;
    }

    public int getBackgroundCheckStatus() {
        return backgroundCheckStatus;
    }

    public void setBackgroundCheckStatus(int backgroundCheckStatus) {
        this.backgroundCheckStatus = backgroundCheckStatus;
    }

    // Status 3 or 2 counts as approved
    public boolean isBackgroundCheckApproved()
    {
        return backgroundCheckStatus == 3
                || backgroundCheckStatus == 2;
    }

    public int getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public DriverProfile getDriverProfile() {
        return driverProfile;
    }

    public void setDriverProfile(DriverProfile driverProfile) {
        this.driverProfile = driverProfile;
    }

    public boolean isHasTermsAndConditions() {
        return hasTermsAndConditions;
    }

    public void setHasTermsAndConditions(boolean hasTermsAndConditions) {
        this.hasTermsAndConditions = hasTermsAndConditions;
    }

    public boolean isHasBankDepositInformation() {
        return hasBankDepositInformation;
    }

    public void setHasBankDepositInformation(boolean hasBankDepositInformation) {
        this.hasBankDepositInformation = hasBankDepositInformation;
    }

    public ArrayList<DocumentStatus> getDocumentStatuses() {
        return documentStatuses;
    }

    public void setDocumentStatuses(ArrayList<DocumentStatus> documentStatuses) {
        this.documentStatuses = documentStatuses;
    }

    public ArrayList<VehicleRegistration> getVehicleRegistrations() {
        return vehicleRegistrations;
    }

    public void setVehicleRegistrations(ArrayList<VehicleRegistration> vehicleRegistrations) {
        this.vehicleRegistrations = vehicleRegistrations;
    }

    public ArrayList<ImageRegistration> getImageRegistrations() {
        return imageRegistrations;
    }

    public void setImageRegistrations(ArrayList<ImageRegistration> imageRegistrations) {
        this.imageRegistrations = imageRegistrations;
    }

    @Nullable
    public VehicleRegistration getPrimaryVehicle()
    {
        // The first list element is treated as the primary vehicle. The result is null when the
        // list is null or empty.
        return vehicleRegistrations != null && !vehicleRegistrations.isEmpty() ?
                vehicleRegistrations.get(0) : null;
    }

    @Nullable
    public VehicleRegistration getVehicle(Integer vehicleID)
    {
        // A null vehicleID returns null without scanning, which avoids an unboxing
        // NullPointerException in the comparison below.
        if(vehicleID != null && vehicleRegistrations != null && !vehicleRegistrations.isEmpty())
        {
            for(VehicleRegistration vehicle: vehicleRegistrations)
            {
                // The comparison uses the unboxed int, so ids match by value. If ids repeat, the
                // first vehicle with that id is returned.
                if(vehicle.getId() == vehicleID.intValue())
                {
                    return vehicle;
                }
            }
        }
        return null;
    }



    // Returns 1 when no status for the document type is known
    public int getDriverDocumentStatus(int documentType)
    {
        // A linear scan returns the status of the first entry whose type matches. Later entries of
        // the same type are ignored.
        if(documentStatuses != null && !documentStatuses.isEmpty())
        {
            for(DocumentStatus documentStatus: documentStatuses)
            {
                if(documentStatus.getDocumentType() == documentType)
                {
                    return documentStatus.getStatus();
                }
            }
        }
        return 1;
    }

    public boolean isDocumentApproved(int documentType)
    {
        // An unknown type yields the fallback 1, so a document type with no entry is reported as
        // not approved.
        int status = getDriverDocumentStatus(documentType);
        return status == 3 || status == 2;
    }

    // Returns 1 when no status for the image type is known
    public int getDriverImageStatus(int imageType)
    {
        if(imageRegistrations != null && !imageRegistrations.isEmpty())
        {
            for(ImageRegistration imageRegistration: imageRegistrations)
            {
                // Follows the same first-match rule as the document lookup, keyed by each image
                // record's type.
                if(imageRegistration.getType() == imageType)
                {
                    return  imageRegistration.getStatus();
                }
            }
        }
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly: the profile, the two
        // flags as bytes, the two status ints, then the three typed lists.
        dest.writeParcelable(this.driverProfile, flags);
        // Booleans are written as single bytes, 1 or 0. The reader treats any non-zero byte as
        // true.
        dest.writeByte(this.hasTermsAndConditions ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasBankDepositInformation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.backgroundCheckStatus);
        dest.writeInt(this.driverStatus);
        // writeTypedList records a null list as a -1 length, and createTypedArrayList turns that
        // back into null, so a null list survives the round trip.
        dest.writeTypedList(this.documentStatuses);
        dest.writeTypedList(this.vehicleRegistrations);
        dest.writeTypedList(this.imageRegistrations);
    }

    /**
     * Provides the no-argument constructor that Jackson needs. All lists start null, and both
     * status codes start at 0.
     */
    public DriverRegistration() {
    }

    protected DriverRegistration(Parcel in) {
        // The profile is read with DriverProfile's class loader so its Parcelable can be
        // instantiated. It comes back null if null was written.
        this.driverProfile = in.readParcelable(DriverProfile.class.getClassLoader());
        this.hasTermsAndConditions = in.readByte() != 0;
        this.hasBankDepositInformation = in.readByte() != 0;
        this.backgroundCheckStatus = in.readInt();
        this.driverStatus = in.readInt();
        this.documentStatuses = in.createTypedArrayList(DocumentStatus.CREATOR);
        this.vehicleRegistrations = in.createTypedArrayList(VehicleRegistration.CREATOR);
        this.imageRegistrations = in.createTypedArrayList(ImageRegistration.CREATOR);
    }

    public static final Parcelable.Creator<DriverRegistration> CREATOR = new Parcelable.Creator<DriverRegistration>() {
        @Override
        public DriverRegistration createFromParcel(Parcel source) {
            return new DriverRegistration(source);
        }

        @Override
        public DriverRegistration[] newArray(int size) {
            return new DriverRegistration[size];
        }
    };
}
