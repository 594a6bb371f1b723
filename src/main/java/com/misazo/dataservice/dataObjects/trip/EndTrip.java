/*
 * Holds the data for ending a trip: trip id, end location, end time, distance in meters and an
 * address, serialized by Jackson and passed through a Parcel. FareLocation is nested as its own
 * Parcelable, so writing and reading it depends on that class. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class EndTrip implements Parcelable
{
    /**
     * Starts at -1 rather than 0 when no id is set; the Parcel constructor overwrites it with
     * whatever value was written.
     */
    @JsonProperty("TripId")
    private int tripID = -1;

    @JsonProperty("EndLocation")
    private FareLocation fareLocation;

    /**
     * endTime defaults to the moment the object is created, which also covers objects Jackson
     * builds with the empty constructor, unless the JSON supplies EndTime.
     */
    @JsonFormat(
            locale = "##default",
            timezone = "##default",
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            shape = JsonFormat.Shape.STRING)
    @JsonProperty("EndTime")
    private Date endTime = new Date();

    @JsonProperty("DistanceMeters")
    private double distanceMeters;

    @JsonProperty("Address")
    private String address;

    public int getTripID()
    {
        return tripID;
    }

    public void setTripID(int tripID)
    {
        this.tripID = tripID;
    }

    public FareLocation getFareLocation()
    {
        return fareLocation;
    }

    public void setFareLocation(FareLocation fareLocation)
    {
        this.fareLocation = fareLocation;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }

    public double getDistanceMeters()
    {
        return distanceMeters;
    }

    public void setDistanceMeters(double distanceMeters)
    {
        this.distanceMeters = distanceMeters;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.tripID);
        // writeParcelable writes the class name before the contents and a marker for null, so
        // readParcelable below can return null for a missing location.
        dest.writeParcelable(this.fareLocation, 0);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeDouble(this.distanceMeters);
        dest.writeString(this.address);
    }

    public EndTrip()
    {
    }

    protected EndTrip(Parcel in)
    {
        this.tripID = in.readInt();
        // Needs FareLocation's class loader to find the class named in the Parcel.
        this.fareLocation = in.readParcelable(FareLocation.class.getClassLoader());
        long tmpEndTime = in.readLong();
        // -1 was written for a null endTime, so it reads back as null here.
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        this.distanceMeters = in.readDouble();
        this.address = in.readString();
    }

    public static final Parcelable.Creator<EndTrip> CREATOR = new Parcelable.Creator<EndTrip>()
    {
        @Override
        public EndTrip createFromParcel(Parcel source)
        {
            return new EndTrip(source);
        }

        @Override
        public EndTrip[] newArray(int size)
        {
            return new EndTrip[size];
        }
    };
}
