/*
 * Carries a trip id, an optional comment, an optional additional amount, an optional passenger
 * approval and a timestamp, for Jackson and Parcel transfer. The optional fields are boxed so they
 * can be null, and NON_NULL leaves null ones out of the JSON. Objects come from the Builder, from
 * the empty constructor, or from CREATOR reading a Parcel whose field order must match
 * writeToParcel.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Java Object for the Request when the Driver finishes a Trip
 */

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DriverFinishTrip implements Parcelable
{
    /**
     * A primitive int, so TripId is always sent; it is 0 if never set.
     */
    @JsonProperty("TripId")
    private int tripID;

    @JsonProperty("Comment")
    @Nullable
    private String comment;

    /**
     * A boxed Double: null leaves AdditionalAmount out of the JSON, while 0.0 sends an explicit
     * zero.
     */
    @JsonProperty("AdditionalAmount")
    @Nullable
    private Double additionalAmount;

    /**
     * Has three states: null leaves ApprovePassenger out of the JSON, and true or false sends that
     * value.
     */
    @JsonProperty("ApprovePassenger")
    @Nullable
    private Boolean approvePassenger;

    /**
     * Sent as a string in this pattern. The field default is the object's creation time, which the
     * Builder path replaces with the builder's date.
     */
    @JsonFormat(
            locale = "##default",
            timezone = "##default",
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            shape = JsonFormat.Shape.STRING)
    @JsonProperty("Timestamp")
    private Date date = new Date();

    public DriverFinishTrip()
    {
    }

    private DriverFinishTrip(Builder builder)
    {
        setTripID(builder.tripID);
        setComment(builder.comment);
        setAdditionalAmount(builder.additionalAmount);
        setApprovePassenger(builder.approvePassenger);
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

    @Nullable
    public String getComment()
    {
        return comment;
    }

    public void setComment(@Nullable String comment)
    {
        this.comment = comment;
    }

    @Nullable
    public Double getAdditionalAmount()
    {
        return additionalAmount;
    }

    public void setAdditionalAmount(@Nullable Double additionalAmount)
    {
        this.additionalAmount = additionalAmount;
    }

    @Nullable
    public Boolean isApprovePassenger()
    {
        return approvePassenger;
    }

    public void setApprovePassenger(@Nullable Boolean approvePassenger)
    {
        this.approvePassenger = approvePassenger;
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
        private Double additionalAmount;
        private Boolean approvePassenger;
        /**
         * Defaults to the builder's creation time, so Timestamp is null only when date(null) is
         * called.
         */
        private Date date = new Date();

        public Builder()
        {}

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

        public Builder additionalAmount(Double val)
        {
            additionalAmount = val;
            return this;
        }

        public Builder approvePassenger(Boolean val)
        {
            approvePassenger = val;
            return this;
        }

        public Builder date(Date val)
        {
            date = val;
            return this;
        }

        public DriverFinishTrip build()
        {
            return new DriverFinishTrip(this);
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
        // writeValue tags each value with its type and writes a marker for null, so the nullable
        // boxed fields keep null through the round trip; readValue below depends on those tags.
        dest.writeValue(this.additionalAmount);
        dest.writeValue(this.approvePassenger);
        // A null date is written as -1, and the Parcel constructor turns -1 back into null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
    }

    protected DriverFinishTrip(Parcel in)
    {
        this.tripID = in.readInt();
        this.comment = in.readString();
        // readValue returns Object, so the result is cast back to the boxed type written at the
        // same position.
        this.additionalAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.approvePassenger = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    public static final Parcelable.Creator<DriverFinishTrip> CREATOR = new Parcelable.Creator<DriverFinishTrip>()
    {
        @Override
        public DriverFinishTrip createFromParcel(Parcel source)
        {
            return new DriverFinishTrip(source);
        }

        @Override
        public DriverFinishTrip[] newArray(int size)
        {
            return new DriverFinishTrip[size];
        }
    };
}
