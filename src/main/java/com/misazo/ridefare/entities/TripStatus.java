/*
 * Enumerates trip states with their numeric codes. get maps an Integer code through a table built
 * at class load and returns null for a null or unknown code such as 9.
 */
package com.misazo.ridefare.entities;

import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TripStatus
{
	/**
	 * NONE has no SerializedName, so Gson uses the name NONE for it rather than 0.
	 */
	NONE(0),
	@SerializedName("1") REQUESTED(1),
	@SerializedName("2") ACCEPTED(2),
	@SerializedName("3") EN_ROUTE(3),
	@SerializedName("4") DRIVER_ARRIVED(4),
	@SerializedName("5") IN_PROGRESS(5),
	@SerializedName("6") ENDED(6),
	@SerializedName("7") CANCELLED(7),
	@SerializedName("8") FINALIZED(8);

	private final int mValue;
	private static final Map<Integer, TripStatus> mIntegerLookup = new HashMap<>();

	static
	{
		for (TripStatus s : EnumSet.allOf(TripStatus.class))
			mIntegerLookup.put(s.getValue(), s);
	}

	TripStatus(int value)
	{
		this.mValue = value;
	}

	public static TripStatus get(Integer code)
	{
		return code == null ? null : mIntegerLookup.get(code);
	}

	public int getValue()
	{
		return mValue;
	}
}
