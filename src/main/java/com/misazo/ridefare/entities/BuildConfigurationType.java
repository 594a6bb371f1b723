package com.misazo.ridefare.entities;

import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration known as BuildConfigurationType
 * <p/>
 * Types of build configurations.
 */
public enum BuildConfigurationType {
    /**
     * Each SerializedName must equal the constructor value as a string, so Gson and get(Integer)
     * map the same code to the same constant.
     */
    @SerializedName("1")
    DEVELOPMENT(1, "https://dev.api.example"), @SerializedName("2")
    STAGING(2, "https://staging.api.example"), @SerializedName("3")
    PRODUCTION(3, "https://api.example");

    /**
     * This is used by the {@link #get(Integer)} method.
     */
    private static final Map<Integer, BuildConfigurationType> mIntegerLookup = new HashMap<Integer, BuildConfigurationType>();
    private final String mBaseUrl;

    static {
        // The lookup is filled once at class load. If two constants shared a value, only the last
        // one could be reached through get.
        for (BuildConfigurationType s : EnumSet.allOf(BuildConfigurationType.class))
            mIntegerLookup.put(s.getValue(), s);
    }

    private final int mValue;

    /**
     * Private constructor - this ensures that the enumerable can not be constructed outside of this file.
     *
     * @param value {@link com.misazo.ridefare.entities.BuildConfigurationType} integer value
     */
    private BuildConfigurationType(int value, String baseUrl) {
        mValue = value;
        mBaseUrl = baseUrl;
    }

    /**
     * Get the enumerable for the specified value.
     *
     * @param param The value of the enumerable being sought.
     * @return The enumerable.
     */
    public static BuildConfigurationType get(Integer param) {
        // Returns null both for a null argument and for a code no constant has.
        return param == null ? null : mIntegerLookup.get(param);
    }

    public int getValue() {
        return mValue;
    }

    public String getBaseUrl() {
        return System.getProperty("fare.server.url", mBaseUrl);
    }
}
