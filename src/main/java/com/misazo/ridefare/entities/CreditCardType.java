package com.misazo.ridefare.entities;

import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.misazo.ridefare.R;
import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration known as CreditCardType
 * <p/>
 * Types of credit cards.
 */
public enum CreditCardType {
    /**
     * Each SerializedName must equal the constructor value as a string, so Gson and get(Integer)
     * agree on the code.
     */
    @SerializedName("1")
    VISA(1, R.string.visa, R.drawable.visa), @SerializedName("2")
    MASTERCARD(2, R.string.mastercard, R.drawable.mc), @SerializedName("3")
    AMERICAN_EXPRESS(3, R.string.americanExpress, R.drawable.amex), @SerializedName("4")
    DISCOVER(4, R.string.discover, R.drawable.discover);

    /**
     * This is used by the {@link #get(Integer)} method.
     */
    private static final Map<Integer, CreditCardType> mIntegerLookup = new HashMap<Integer, CreditCardType>();

    static {
        // The lookup is filled once at class load. A duplicate value would hide the earlier
        // constant from get.
        for (CreditCardType s : EnumSet.allOf(CreditCardType.class))
            mIntegerLookup.put(s.getValue(), s);
    }

    private final int mValue;
    @StringRes
    private int mNameResId;
    @DrawableRes
    int mDrawableResId;

    /**
     * Private constructor - this ensures that the enumerable can not be constructed outside of this file.
     *
     * @param value {@link CreditCardType} integer value
     */
    private CreditCardType(int value, @StringRes int nameResId, @DrawableRes int drawableResId) {
        mValue = value;
        mNameResId = nameResId;
        mDrawableResId = drawableResId;
    }

    /**
     * Get the enumerable for the specified value.
     *
     * @param param The value of the enumerable being sought.
     * @return The enumerable.
     */
    public static CreditCardType get(Integer param) {
        return param == null ? null : mIntegerLookup.get(param);
    }

    /**
     * Matches against the localized display name, so the result depends on the current locale. Any
     * name that matches nothing falls back to VISA, never null.
     */
    public static CreditCardType get(String name, Resources resources) {
        for (CreditCardType type : CreditCardType.values()) {
            // A null name throws NullPointerException here instead of falling back.
            if (resources.getString(type.getName()).contentEquals(name)) {
                return type;
            }
        }

        return VISA;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Returns a string resource id, not text. Resolve it through Resources.
     */
    public int getName() {
        return mNameResId;
    }

    public int getDrawable() {
        return mDrawableResId;
    }
}
