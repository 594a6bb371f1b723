package com.misazo.ridefare.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * The time picker of the schedule dialog. It is a TimePicker, so the dialog reads the hour with
 * getHour (API 23 on) or getCurrentHour, and the minute with getCurrentMinute.
 */
public class FareTimePicker extends TimePicker {

    public FareTimePicker(Context context) {
        super(context);
    }

    public FareTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FareTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
