/*
 * Base for one past trip entry: subclasses supply the raw trip values, and this class turns them
 * into display strings. Price, travel time, distance and dates are formatted here with null
 * checks, using the device locale, string resources and a DistanceCalc helper. compareTo orders
 * entries by start time, newest first.
 */
package com.misazo.dataservice.dataObjects.abstractObjects;

import android.content.Context;
import android.support.annotation.NonNull;

import com.misazo.dataservice.R;
import com.misazo.dataservice.utilities.DistanceCalc;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

abstract public class AbsHistory implements Comparable {

    abstract public String getTripID();
    abstract public String getRequestedVehicleType();
    abstract public String getFirstName();
    abstract public String getLastName();
    abstract public String getImageUrl();
    abstract public String getPickupLocation();
    abstract public String getDropoffLocation();

    abstract protected Date getStartTime();
    abstract protected Date getEndTime();
    abstract protected Double getPrice();
    abstract protected String getVehicleMake();
    abstract protected String getVehicleModel();
    abstract protected String getVehicleType();
    abstract protected Integer getDistance();
    abstract protected Date getDate();
    private boolean isExpanded = false;
    /**
     * Created per instance; SimpleDateFormat is not thread-safe, so one entry should not be
     * formatted from several threads at once.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, y  h:mm a", Locale.getDefault());
    private DistanceCalc distanceCalc = new DistanceCalc();

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public String getFormattedPrice()
    {
        NumberFormat currencyFormat = (NumberFormat
                .getCurrencyInstance());

        // A null price is shown as zero in the default locale's currency.
        return currencyFormat.format(getPrice() != null ? getPrice() : 0);
    }
    public String getTravelTime(Context context){
        Date startTime = getStartTime();
        Date endTime = getEndTime();
        String time = null;
        if(startTime != null && endTime != null)
        {
            long mills = endTime.getTime() - startTime.getTime();
            // Example: a start and end 90,000 ms apart give 1.5 minutes, passed as the text "1.5"
            // into the format resource. A null start or end returns null.
            double minutes = mills / (60*1000.0);
            time = context.getString(R.string.history_minute_format,String.format("%.1f",minutes));
        }
        return time;

    }
    public String getFormattedDistance(Context context)
    {
        // A null or non-positive distance in meters is shown as "--".
        return getDistance() != null && getDistance() > 0 ? distanceCalc.getLongFeetOrMilesFromMeters(context, getDistance()) : "--";
    }
    public String getFormattedDate(){

       return getDate() == null ?
               null:
               simpleDateFormat.format(getDate());

    }
    public String getFormattedStartDate(){

        return getStartTime() == null ?
                null:
                simpleDateFormat.format(getStartTime());

    }
    public String getFormattedEndDate(){

        return getEndTime() == null ?
                null:
                simpleDateFormat.format(getEndTime());

    }
    public String getVehicle(){
        return getVehicleMake()+" "+getVehicleModel();
    }
    @Override
    public int compareTo(@NonNull Object another) {

        // The arguments are reversed so that a later start sorts first. If this entry started at
        // 10:00 and another at 11:00, the result is positive and this entry goes after. A null
        // start time on either side throws NullPointerException.
        if (another instanceof AbsHistory)
            return ((AbsHistory)another).getStartTime().compareTo(getStartTime());
        else
            return 1;
    }
}
