/*
 * Holds a trip arrival: whether the passenger has mobility needs, and when the no-show button
 * becomes enabled. The constructor sets that time to five minutes after creation. A JSON
 * "EnableNoShowButtonTime" value replaces it through the String setter. Only these two fields
 * travel through the Parcel.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ArrivedTrip implements Parcelable
{
    /**
     * This field has no setter, so only Jackson (from JSON) or the Parcel constructor can set it.
     */
    @JsonProperty("PassengerHasMobilityNeeds")
    private boolean passengerHasMobilityNeeds;
    /**
     * The field has no JsonProperty; Jackson fills it through the annotated String setter below.
     */
    private Date noShowButtonTime;

    public ArrivedTrip()
    {
        noShowButtonTime = new Date();
        // Adds five minutes to the current time in the default time zone; an object created at
        // 10:00:00 gets 10:05:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 5);
        noShowButtonTime = calendar.getTime();
    }

    @JsonProperty("EnableNoShowButtonTime")
    public void setNoShowButtonTime(String noShowButtonTime)
    {
        // Whatever DateFormatStrings.getDate returns for the string replaces the five-minute
        // default.
        this.noShowButtonTime = DateFormatStrings.getDate(noShowButtonTime);
    }

    public Date getNoShowButtonTime()
    {
        return noShowButtonTime;
    }

    public boolean getPassengerHasMobilityNeeds()
    {
        return passengerHasMobilityNeeds;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * noShowButtonTime is parcelled with -1 for null, followed by passengerHasMobilityNeeds. An
     * unparceled copy does not get the five-minute default.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.noShowButtonTime != null ? this.noShowButtonTime.getTime() : -1);
        dest.writeByte(this.passengerHasMobilityNeeds ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the two values in the order writeToParcel wrote them: the long time, then the flag
     * byte.
     */
    protected ArrivedTrip(Parcel in)
    {
        long tmpNoShowButtonTime = in.readLong();
        this.noShowButtonTime = tmpNoShowButtonTime == -1 ? null : new Date(tmpNoShowButtonTime);
        this.passengerHasMobilityNeeds = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ArrivedTrip> CREATOR = new Parcelable.Creator<ArrivedTrip>()
    {
        @Override
        public ArrivedTrip createFromParcel(Parcel source)
        {
            return new ArrivedTrip(source);
        }

        @Override
        public ArrivedTrip[] newArray(int size)
        {
            return new ArrivedTrip[size];
        }
    };
}
