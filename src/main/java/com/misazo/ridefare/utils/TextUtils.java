package com.misazo.ridefare.utils;

import android.telephony.PhoneNumberUtils;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Formats values for display.
 */
public class TextUtils {

    @Inject
    public TextUtils() {
    }

    /**
     * A rating with one decimal, such as "4.8"; empty when there is none.
     */
    public String getPrintableRating(Double rating) {
        return rating == null ? "" : String.format(Locale.US, "%.1f", rating);
    }

    /**
     * The number grouped as the phone shows it, or as given when it can't be formatted.
     */
    public String getFormattedPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }
        String formatted = PhoneNumberUtils.formatNumber(phoneNumber, Locale.US.getCountry());
        return formatted != null ? formatted : phoneNumber;
    }
}
