/*
 * A displayable error whose message is a string resource resolved through the Context given at
 * construction; isDisplayable always answers true.
 */
package com.misazo.gpsservice.errorHandling.gpsErrors;

import android.content.Context;

import com.misazo.gpsservice.R;
import com.misazo.gpsservice.errorHandling.DisplayError;

public class GPSError extends DisplayError {
    private final Context context;

    public GPSError(Context context) {
        this.context = context;
    }

    @Override
    public String getTitle() {
        // No title is supplied, so callers receive null here.
        return null;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.error_location_unavailable_message);
    }

    @Override
    public boolean isDisplayable() {
        return true;
    }
}
