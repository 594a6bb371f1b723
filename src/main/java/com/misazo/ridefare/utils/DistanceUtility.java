/*
 * Converts meters into display strings: miles with at most one decimal above a quarter mile, and
 * whole feet otherwise, with units taken from string resources. It also joins that distance with
 * an ETA given in minutes.
 */
package com.misazo.ridefare.utils;

import android.content.Context;

import com.misazo.ridefare.R;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class DistanceUtility {

    private final double MILES_PER_METER = .000621371;
    private final double FEET_PER_METER = 3.28084;
    private final double MINIMUM_MILE = .25;
    private final DecimalFormat DECIMAL_FORMAT;

    @Inject
    public DistanceUtility() {
        // "#.#" drops a trailing zero and a leading zero: 1.0 is shown as "1", and 0.31 as ".3".
        DECIMAL_FORMAT = new DecimalFormat("#.#");
    }

    public double getMilesFromMeters(int meters) {
        return MILES_PER_METER * meters;
    }

    public String getFeetOrMilesFromMeters(Context context, int meters) {
        double miles = getMilesFromMeters(meters);
        // Example: 500 m is about 0.311 mi, shown as ".3"; 400 m is about 0.2485 mi, so it falls
        // to feet, 400 × 3.28084 = 1312.3, shown as 1312.
        if (miles > MINIMUM_MILE) {
            return context.getString(R.string.nMi, DECIMAL_FORMAT.format(miles));
        } else {
            double feet = meters * FEET_PER_METER;
            // The int cast truncates the feet instead of rounding them.
            return context.getString(R.string.nFt, (int) feet);
        }
    }

    public String getLongFeetOrMilesFromMeters(Context context, int meters) {
        double miles = getMilesFromMeters(meters);
        if (miles > MINIMUM_MILE) {
            return context.getString(R.string.nMilesCaps, DECIMAL_FORMAT.format(miles));
        } else {
            double feet = meters * FEET_PER_METER;
            return context.getString(R.string.nFeetCaps, (int) feet);
        }
    }

    public String getDistanceAndEta(Context context, int seconds, int meters) {
        // Integer division means 119 seconds shows as 1 minute, and anything under 60 seconds
        // shows as 0.
        String eta = context.getString(R.string.nMinutes, seconds / 60);
        String feetOrMiles = getFeetOrMilesFromMeters(context, meters);
        return feetOrMiles + ", " + eta;
    }
}
