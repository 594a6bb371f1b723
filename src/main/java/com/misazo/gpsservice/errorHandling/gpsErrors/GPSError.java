package com.misazo.gpsservice.errorHandling.gpsErrors;

import android.content.res.Resources;

import com.misazo.gpsservice.R;
import com.misazo.gpsservice.errorHandling.DisplayError;

/**
 * Location-unavailable error. It has no title (null), and it is always displayable.
 */
public class GPSError extends DisplayError {

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getMessage() {
        return Resources.getSystem().getString(R.string.error_location_unavailable_message);
    }

    @Override
    public boolean isDisplayable() {
        return true;
    }
}
