/*
 * Parses server timestamps by trying three patterns in turn, returning null for null input or when
 * none matches, and formats dates back with the second pattern. The formatters are shared static
 * instances. The three parsing formatters are set to the default time zone once, in the static
 * block.
 */
package com.misazo.dataservice.dataObjects.appInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contains a simple date format strings
 */

public class DateFormatStrings {
    public static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ";
    public static final String OTHER_SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * This pattern has no zone field, so it is read in the default time zone set below.
     */
    public static final String OTHER_OTHER_SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String LONG_DATE_FORMAT = "MMM d, y  h:mm a";
    public static final String TIME_DATE_FORMAT = "hh:mm a zzzz";

    public static final SimpleDateFormat serverDateFormat = new SimpleDateFormat(SERVER_DATE, Locale.getDefault());
    public static final SimpleDateFormat otherServerDateFormat = new SimpleDateFormat(OTHER_SERVER_DATE, Locale.getDefault());
    public static final SimpleDateFormat otherOtherServerDateFormat = new SimpleDateFormat(OTHER_OTHER_SERVER_DATE, Locale.getDefault());
    public static final SimpleDateFormat timeDateFormat = new SimpleDateFormat(TIME_DATE_FORMAT, Locale.getDefault());

    static{
        serverDateFormat.setTimeZone(TimeZone.getDefault());
        otherServerDateFormat.setTimeZone(TimeZone.getDefault());
        otherOtherServerDateFormat.setTimeZone(TimeZone.getDefault());
    }

    public static Date getDate(String dateString){
        Date date = null;
        if(dateString == null){
            return null;
        }
        try{
            // `SimpleDateFormat` reads the `S` field as a count of milliseconds, so the fraction
            // is first cut to three digits; otherwise `.1234567` would be read as 1,234,567 ms and
            // push the time forward by minutes.
            date = serverDateFormat.parse(toMillisFraction(dateString));
        }catch (ParseException exception){
            try{
                // Reached when the first parse fails, for example when there is no fractional
                // part.
                date = otherServerDateFormat.parse(dateString);
            }catch (ParseException secondException){
                try{
                    date = otherOtherServerDateFormat.parse(dateString);
                }catch (ParseException thirdException){
                    // no format matched, date stays null
                }
            }
        }
        return date;
    }

    /**
     * Rewrites the fractional-second digits after the first '.' as exactly three digits, so that
     * the fraction is read as milliseconds.
     */
    private static String toMillisFraction(String dateString){
        int dot = dateString.indexOf('.');
        if(dot < 0){
            return dateString;
        }
        int end = dot + 1;
        while(end < dateString.length() && Character.isDigit(dateString.charAt(end))){
            end++;
        }
        // A dot with no digits after it is left unchanged.
        if(end == dot + 1){
            return dateString;
        }
        // Pads the fraction to at least three digits, then keeps the first three: `5` becomes
        // `500`, and `1234567` becomes `123`; any text after the digits, such as the zone, is
        // kept.
        String fraction = (dateString.substring(dot + 1, end) + "000").substring(0, 3);
        return dateString.substring(0, dot + 1) + fraction + dateString.substring(end);
    }

    public static String getDateString(Date date){
        // Output has no fraction but has a numeric offset, so the second parse pattern reads it
        // back.
        return otherServerDateFormat.format(date);
    }
}
