/*
 * Converts metre distances to miles or feet, formats them through string resources, and computes
 * great-circle distances with the haversine formula. The formatting methods share one threshold:
 * above a quarter mile they show miles to one decimal place, otherwise whole feet. The point
 * overloads only extract latitude and longitude and call the double version, so all three return
 * metres.
 */
package com.misazo.dataservice.utilities;

import android.content.Context;
import android.location.Location;

import com.misazo.dataservice.R;
import com.misazo.dataservice.dataObjects.location.RecordLocation;

import java.text.DecimalFormat;

public class DistanceCalc {

	private static final double EARTH_RADIUS = 6372800.0; // earth radius in meters
	private static final double EARTH_DIAMETER = EARTH_RADIUS * 2.0; // earth diameter in meters
	private static final double MILES_PER_METER = 0.000621371;
	private static final double MINIMUM_MILE = 0.25; //minimum mile to switch display
	private static final double FEET_PER_METER = 3.28084;
	/**
	 * The pattern "#.#" drops a trailing zero, so 1.0 mile prints as 1 and 1.26 prints as 1.3.
	 */
	private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.#");

	public double getMilesFromMeters(int meters) {
		return meters * MILES_PER_METER;
	}

	public String getFeetOrMilesFromMeters(Context context, int meters) {
		double miles = getMilesFromMeters(meters);

		// Example: 500 m is about 0.31 mi, so miles are shown; 400 m is about 0.2485 mi, so it
		// falls back to feet, truncated from 1312.3 to 1312.
		if(miles > MINIMUM_MILE)
			return context.getString(R.string.history_mi_format, DECIMAL_FORMAT.format(miles));
		else
			return context.getString(R.string.history_ft_format, (int) (meters * FEET_PER_METER));
	}

	public String getLongFeetOrMilesFromMeters(Context context, int meters) {
		double miles = getMilesFromMeters(meters);

		if(miles > MINIMUM_MILE)
			return context.getString(R.string.history_mile_format, DECIMAL_FORMAT.format(miles));
		else
			return context.getString(R.string.history_feet_format, (int) (meters * FEET_PER_METER));
	}

	public String getDistanceAndEta(Context context, int eta, int distance) {
		// eta / 60 is integer division, so 150 gives 2 and any value under 60 gives 0.
		String etaString = context.getString(R.string.history_min_format, eta / 60);

		return getFeetOrMilesFromMeters(context, distance) + ", " + etaString;
	}

	//Haversine formula to calc distance between two points
	public double distanceBetweenTwoPoints(double lat1, double lon1, double lat2, double lon2) {
		double distanceLatitude = Math.toRadians(lat2 - lat1);
		double distanceLongitude = Math.toRadians(lon2 - lon1);

		lat1 = Math.toRadians(lat1);
		lat2 = Math.toRadians(lat2);

		// a is the haversine of the central angle, and c = asin(sqrt(a)) is half that angle, so
		// multiplying by the diameter (2R) gives the arc length R times the angle, in metres.
		double a = Math.pow(Math.sin(distanceLatitude / 2), 2) +
				           Math.pow(Math.sin(distanceLongitude / 2), 2) * Math.cos(lat1) * Math.cos(lat2);
		double c = Math.asin(Math.sqrt(a));
		return EARTH_DIAMETER * c;

	}

	//Haversine formula to calc distance between two points
	//This is the RecordLocation version of the calculation
	public double distanceBetweenTwoPoints(RecordLocation startPoint, RecordLocation endPoint) {
		return distanceBetweenTwoPoints(startPoint.getLatitude(),
				startPoint.getLongitude(),
				endPoint.getLatitude(),
				endPoint.getLongitude());
	}

	//Haversine formula to calc distance between two points
	//This is the Location version of the calculation
	public double distanceBetweenTwoPoints(Location startPoint, Location endPoint) {
		return distanceBetweenTwoPoints(startPoint.getLatitude(),
				startPoint.getLongitude(),
				endPoint.getLatitude(),
				endPoint.getLongitude());
	}
}
