/*
 * Carries a trip identifier and two times. The times are serialised to JSON with a three-digit
 * millisecond pattern, and the object is passed between Android components as a Parcel. The Parcel
 * constructor reads the int and two longs in the order writeToParcel writes them. Each Date
 * travels as epoch milliseconds, with -1 standing for null.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestedTrip implements Parcelable {

    /**
     * Field initialisers run before this body even though the fields are declared below. So the
     * default timestamp of now is replaced by whatever was parcelled, including null.
     */
    protected RequestedTrip(Parcel in) {
        tripID = in.readInt();
        long tmpTimestamp = in.readLong();
        timestamp = tmpTimestamp == -1 ? null : new Date(tmpTimestamp);
        long tmpAutoTripStartTime = in.readLong();
        autoTripStartTime = tmpAutoTripStartTime != -1 ? new Date(tmpAutoTripStartTime) : null;
    }

    public static final Creator<RequestedTrip> CREATOR = new Creator<RequestedTrip>() {
        @Override
        public RequestedTrip createFromParcel(Parcel in) {
            return new RequestedTrip(in);
        }

        @Override
        public RequestedTrip[] newArray(int size) {
            return new RequestedTrip[size];
        }
    };

    @JsonProperty("TripId")
    private int tripID;

    /**
     * Defaults to the creation time. An object made with the no-arg constructor, or deserialised
     * from JSON without a Timestamp key, carries the current time.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale = "##default", timezone = "##default")
    @JsonProperty("Timestamp")
    private Date timestamp = new Date();

    /**
     * Left out of the JSON while null because of the class-level NON_NULL rule.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale = "##default", timezone = "##default")
    @JsonProperty("AutoTripStartTime")
    private Date autoTripStartTime;

    public RequestedTrip() {
    }

    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Date getAutoTripStartTime() {
        return autoTripStartTime;
    }

    public void setAutoTripStartTime(Date autoTripStartTime) {
        this.autoTripStartTime = autoTripStartTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tripID);
        dest.writeLong(timestamp != null ? timestamp.getTime() : -1L);
        dest.writeLong(autoTripStartTime != null ? autoTripStartTime.getTime() : -1L);
    }
}
