/*
 * Carries a trip id, a comment, a tip amount, a driver approval and a timestamp, serialized by
 * Jackson and sent through a Parcel. Unlike DriverFinishTrip, the tip and approval are primitives
 * and the class has no NON_NULL rule, so those two always have a value, 0.0 and false when unset.
 * Objects come from the Builder, the empty constructor or CREATOR, and the Parcel path needs
 * matching write and read order.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Java Object for the Request when the Passenger finishes a Trip
 */

public class PassengerFinishTrip implements Parcelable
{
    @JsonProperty("TripId")
    private int tripID;

    @JsonProperty("Comment")
    private String comment;

    /**
     * A primitive double, so an unset tip and a zero tip are both 0.0.
     */
    @JsonProperty("TipAmount")
    private double tipAmount;

    @JsonProperty("ApproveDriver")
    private boolean approveDriver;

    /**
     * Sent as a string in the same pattern as the other date fields here. The field default is the
     * creation time, and the Builder path replaces it with the builder's date.
     */
    @JsonFormat(
            locale = "##default",
            timezone = "##default",
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            shape = JsonFormat.Shape.STRING)
    @JsonProperty("Timestamp")
    private Date date = new Date();

    public PassengerFinishTrip()
    {}

    /**
     * The builder's date defaults to the time the builder was created, so Timestamp is only null
     * when date(null) was called.
     */
    private PassengerFinishTrip(Builder builder)
    {
        setTripID(builder.tripID);
        setComment(builder.comment);
        setTipAmount(builder.tipAmount);
        setApproveDriver(builder.approveDriver);
        setDate(builder.date);
    }

    public int getTripID()
    {
        return tripID;
    }

    public void setTripID(int tripID)
    {
        this.tripID = tripID;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public double getTipAmount()
    {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount)
    {
        this.tipAmount = tipAmount;
    }

    public boolean isApproveDriver()
    {
        return approveDriver;
    }

    public void setApproveDriver(boolean approveDriver)
    {
        this.approveDriver = approveDriver;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public static final class Builder
    {
        private int tripID;
        private String comment;
        private double tipAmount;
        private boolean approveDriver;
        /**
         * Defaults to the time the builder was created.
         */
        private Date date = new Date();

        public Builder()
        {
        }

        public Builder tripID(int val)
        {
            tripID = val;
            return this;
        }

        public Builder comment(String val)
        {
            comment = val;
            return this;
        }

        public Builder tipAmount(double val)
        {
            tipAmount = val;
            return this;
        }

        public Builder approveDriver(boolean val)
        {
            approveDriver = val;
            return this;
        }

        public Builder date(Date val)
        {
            date = val;
            return this;
        }

        public PassengerFinishTrip build()
        {
            return new PassengerFinishTrip(this);
        }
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
        dest.writeString(this.comment);
        dest.writeDouble(this.tipAmount);
        dest.writeByte(this.approveDriver ? (byte) 1 : (byte) 0);
        // A null date is written as -1, and the Parcel constructor turns -1 back into null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
    }

    protected PassengerFinishTrip(Parcel in)
    {
        // Reads in the order writeToParcel wrote: int, string, double, byte, then long.
        this.tripID = in.readInt();
        this.comment = in.readString();
        this.tipAmount = in.readDouble();
        this.approveDriver = in.readByte() != 0;
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    /**
     * Android finds this static field by name when rebuilding the object from a Parcel.
     */
    public static final Parcelable.Creator<PassengerFinishTrip> CREATOR = new Parcelable.Creator<PassengerFinishTrip>()
    {
        @Override
        public PassengerFinishTrip createFromParcel(Parcel source)
        {
            return new PassengerFinishTrip(source);
        }

        @Override
        public PassengerFinishTrip[] newArray(int size)
        {
            return new PassengerFinishTrip[size];
        }
    };
}
