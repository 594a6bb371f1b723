/*
 * Wraps a push message received as a Bundle and keeps its action name and raw data string. The
 * public constants are the action names the code defines for comparison against getAction. Each
 * getTripInfo call parses the data string as JSON into a TripInfo, using the service's shared
 * ObjectMapper. Only the action and data strings are parceled, and they are read back in the same
 * order.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.parsers.JacksonParser;

public class Gcm implements Parcelable {


    private static final String NOTIFICATION_MESSAGE = "Body";
    private static final String NOTIFICATION_TITLE = "Title";
    private static final String ACTION = "Action";
    private static final String DATA = "Data";

    public static final String ON_DEMAND_REQUEST = "OnDemandRequest";
    public static final String PREFERRED_ON_DEMAND_REQUEST = "PreferredOnDemandRequest";
    public static final String SCHEDULED_REQUEST = "ScheduledRequest";
    public static final String SCHEDULED_TRIP_REMINDER = "ScheduledTripReminder";
    public static final String TRIP_CANCELLED = "TripCancelled";
    public static final String TRIP_DESTINATION_CHANGE = "TripDestinationChanged";
    public static final String PREFERRED_SCHEDULE_REQUEST = "PreferredScheduleRequest";
    public static final String HOURS_OF_SERVICE_LIMIT_REACHED = "HoursOfServiceLimitReached";
    public static final String DRIVER_FORCED_OFFLINE = "DriverForcedOffline";
    public static final String ADMIN_MESSAGE = "AdminMessage";


    private String action;
    private String data;

    @Nullable
    private NotificationMessage notification = null;

    /**
     * Keys missing from the bundle leave the matching field null.
     */
    public Gcm(Bundle bundle){

        if(bundle.containsKey(ACTION)){
            action = bundle.getString(ACTION);
        }

        if(bundle.containsKey(DATA)){
            data = bundle.getString(DATA);
        }

    }

    /**
     * Valid only when the bundle supplied a non-null Action string.
     */
    public boolean isValidGCM() {
        return action != null;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public TripInfo getTripInfo()
    {
        // A new parser is made on each call, so the result is not cached and the data is parsed
        // again every time.
        JacksonParser jacksonParser = new JacksonParser(DataService.getInstance().getObjectMapper(), TripInfo.class);
        return (TripInfo) jacksonParser.parse(getData(), null);
    }

    @Nullable
    public NotificationMessage getNotification() {
        return notification;
    }

    public boolean hasNotification()
    {
        return notification != null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The notification field is not written, so a Gcm read from a parcel has none.
        dest.writeString(this.action);
        dest.writeString(this.data);
    }

    protected Gcm(Parcel in) {
        this.action = in.readString();
        this.data = in.readString();
    }

    public static final Creator<Gcm> CREATOR = new Creator<Gcm>() {
        @Override
        public Gcm createFromParcel(Parcel source) {
            return new Gcm(source);
        }

        @Override
        public Gcm[] newArray(int size) {
            return new Gcm[size];
        }
    };
}
