/*
 * Holds one vehicle's registration state: an id, two flags and a list of per-document statuses,
 * and it can be sent through a Parcel. getVehicleDocumentApproval scans that list to find the
 * status of one document type, and returns 1 when nothing matches. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class VehicleRegistration implements Parcelable
{
    @JsonProperty("VehicleId")
    private int id;

    @JsonProperty("VehicleInformation")
    private boolean hasVehicleInformation;

    @JsonProperty("IsApproved")
    private boolean isApproved;

    /**
     * This list is null when the JSON has no "Documents" key; getVehicleDocumentApproval handles
     * both a null and an empty list.
     */
    @JsonProperty("Documents")
    private ArrayList<VehicleDocumentStatus> vehicleDocumentStatuses;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public boolean isHasVehicleInformation()
    {
        return hasVehicleInformation;
    }

    public void setHasVehicleInformation(boolean hasVehicleInformation)
    {
        this.hasVehicleInformation = hasVehicleInformation;
    }

    public boolean isApproved()
    {
        return isApproved;
    }

    public void setIsApproved(boolean isApproved)
    {
        this.isApproved = isApproved;
    }

    public ArrayList<VehicleDocumentStatus> getVehicleDocumentStatuses()
    {
        return vehicleDocumentStatuses;
    }

    public void setVehicleDocumentStatuses(ArrayList<VehicleDocumentStatus> vehicleDocumentStatuses)
    {
        this.vehicleDocumentStatuses = vehicleDocumentStatuses;
    }

    /**
     * Returns the approval status of the passed Vehicle Document type
     * @param vehicleDocumentType Type of Vehicle Document to check status
     * @return Approval Status of Document Type or 1 if not found
     */
    public int getVehicleDocumentApproval(int vehicleDocumentType)
    {
        // A null or empty list falls through to the default. The first entry whose type matches
        // wins, so later duplicates are ignored. For example, entries (type 2, status 3) and (type
        // 2, status 0) give 3 for type 2.
        if(vehicleDocumentStatuses != null && !vehicleDocumentStatuses.isEmpty())
        {
            for(VehicleDocumentStatus vehicleDocumentStatus : vehicleDocumentStatuses)
            {
                if(vehicleDocumentStatus.getDocumentType() == vehicleDocumentType)
                {
                    return vehicleDocumentStatus.getStatus();
                }
            }
        }

        // Returned when no entry matches. A caller cannot tell this apart from an entry whose real
        // status is 1.
        return 1;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeByte(this.hasVehicleInformation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isApproved ? (byte) 1 : (byte) 0);
        // writeTypedList marks a null list separately, and createTypedArrayList reads that mark
        // back as null, so a missing list stays missing.
        dest.writeTypedList(this.vehicleDocumentStatuses);
    }

    public VehicleRegistration()
    {
    }

    protected VehicleRegistration(Parcel in)
    {
        this.id = in.readInt();
        this.hasVehicleInformation = in.readByte() != 0;
        this.isApproved = in.readByte() != 0;
        // Each entry is rebuilt with VehicleDocumentStatus.CREATOR, so that class must read its
        // fields in the order it writes them.
        this.vehicleDocumentStatuses = in.createTypedArrayList(VehicleDocumentStatus.CREATOR);
    }

    public static final Parcelable.Creator<VehicleRegistration> CREATOR = new Parcelable.Creator<VehicleRegistration>()
    {
        @Override
        public VehicleRegistration createFromParcel(Parcel source)
        {
            return new VehicleRegistration(source);
        }

        @Override
        public VehicleRegistration[] newArray(int size)
        {
            return new VehicleRegistration[size];
        }
    };
}
