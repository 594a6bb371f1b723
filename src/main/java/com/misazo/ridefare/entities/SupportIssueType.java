/*
 * Enumerates support-issue categories, each paired with an integer code. The SerializedName
 * annotations make Gson read and write constants as the strings "1" to "11"; NONE has none, so
 * Gson uses its constant name. get maps an integer code back to a constant through a map filled
 * once when the class loads.
 */
package com.misazo.ridefare.entities;

import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SupportIssueType {
    NONE(0),
    @SerializedName("1")
    WRONG_CLIENT(1),
    @SerializedName("2")
    WRONG_DRIVER(2),
    @SerializedName("3")
    LOST_ITEM(3),
    @SerializedName("4")
    FOUND_ITEM(4),
    @SerializedName("5")
    PAYMENT_ISSUE(5),
    @SerializedName("6")
    CLIENT_ISSUE(6),
    @SerializedName("7")
    DRIVER_ISSUE(7),
    @SerializedName("8")
    VEHICLE_ISSUE(8),
    @SerializedName("9")
    TRAFFIC_ACCIDENT(9),
    @SerializedName("10")
    TRAFFIC_STOP(10),
    @SerializedName("11")
    OTHER(11);

    private static final Map<Integer, SupportIssueType> mIntegerLookup = new HashMap<>();

    static {
        // Runs after all constants are constructed, so every getValue result is set; codes are
        // distinct, so no entry overwrites another.
        for (SupportIssueType s : EnumSet.allOf(SupportIssueType.class)) {
            mIntegerLookup.put(s.getValue(), s);
        }
    }

    private final int mValue;

    SupportIssueType(int value) {
        mValue = value;
    }

    public static SupportIssueType get(Integer code) {
        // A null code returns null, and so does any code absent from the map, such as 12.
        return code == null ? null : mIntegerLookup.get(code);
    }

    public int getValue() {
        return mValue;
    }
}
