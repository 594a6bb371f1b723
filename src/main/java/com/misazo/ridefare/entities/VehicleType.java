/*
 * Lists the vehicle classes a rider can request. Each has a numeric code, full and short name
 * strings, map icons for normal and preferred drivers, a side selector drawable and a seat count.
 * Gson matches the JSON code through SerializedName, and get(Integer) maps a code through a table
 * built once from all constants. Codes don't follow declaration order: SUV is 4 and declared
 * third, PREMIUM_SUV is 3 and declared last. A constant's ordinal is therefore not its code.
 */
package com.misazo.ridefare.entities;

import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.misazo.ridefare.R;
import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum VehicleType
{
	@SerializedName("1") STANDARD(
			1,
			R.string.standard_vehicle,
			R.string.standard,
			R.drawable.ic_map_fare_norm,
			R.drawable.ic_map_fare_pref,
			R.drawable.standard_side_selector,
			4
	),
	@SerializedName("2") PREMIUM(
			2,
			R.string.premium_vehicle,
			R.string.premium,
			R.drawable.ic_map_elite_norm,
			R.drawable.ic_map_elite_pref,
			R.drawable.premium_side_selector,
			4
	),
	@SerializedName("4") SUV(4,
			R.string.suv,
			R.string.suv,
			R.drawable.ic_map_fareplus_norm,
			R.drawable.ic_map_fareplus_pref,
			R.drawable.suv_side_selector,
			6),
	@SerializedName("3") PREMIUM_SUV(3,
			R.string.premium_suv,
			R.string.premium_suv,
			R.drawable.ic_map_eliteplus_norm,
			R.drawable.ic_map_eliteplus_pref,
			R.drawable.suv_side_selector,
			6);

	private  final int mValue;
	private final int mNameResId;
	private final int mShortNameResId;
	private final int mNormalImageResId;
	private final int mPreferredImageResId;
	private final int mSideResId;
	private final int mMaxPassengers;

	/**
	 * Filled in the static block once every constant exists. A code with no constant, such as 5,
	 * makes get return null.
	 */
	private static final Map<Integer, VehicleType> mIntegerLookup = new HashMap<>();

	static
	{
		for (VehicleType s : EnumSet.allOf(VehicleType.class))
			mIntegerLookup.put(s.getValue(), s);
	}

	VehicleType(int value,
				@StringRes int nameResId,
				@StringRes int shortNameResId,
				@DrawableRes int normalImageResId,
				@DrawableRes int preferredImageResId,
				@DrawableRes int sideResId,
				int maxPassengers)
	{
		mValue = value;
		mNameResId = nameResId;
		mShortNameResId = shortNameResId;
		mNormalImageResId = normalImageResId;
		mPreferredImageResId = preferredImageResId;
		mSideResId = sideResId;
		mMaxPassengers = maxPassengers;
	}

	public static VehicleType get(Integer code)
	{
		return code == null ? null : mIntegerLookup.get(code);
	}

	/**
	 * Compares name with each type's full name string from res, in declaration order, and returns
	 * the first match. Short names are not compared, and STANDARD is returned when nothing
	 * matches.
	 */
	public static VehicleType get(String name, Resources res)
	{
		for(VehicleType vehicleType : values())
			if(res.getString(vehicleType.getNameResId()).contentEquals(name))
				return vehicleType;
		return STANDARD;
	}

	public int getValue()
	{
		return mValue;
	}

	@StringRes
	public int getNameResId()
	{
		return mNameResId;
	}

	/**
	 * Returns a string resource id, not the text itself.
	 */
	@StringRes
	public int getShortName()
	{
		return mShortNameResId;
	}

	@DrawableRes
	public int getNormalImageResId()
	{
		return mNormalImageResId;
	}

	@DrawableRes
	public int getPreferredImageResId()
	{
		return mPreferredImageResId;
	}

	@DrawableRes
	public int getSideResId()
	{
		return mSideResId;
	}

	public int getMaxPassengers()
	{
		return mMaxPassengers;
	}
}
