/*
 * Holds the inputs for a fare estimate: an id, distance in miles, time in minutes, vehicle type,
 * start time and the start and end coordinates. The two constructors differ only in where the
 * coordinates come from, a FareAddress or a map LatLng. Both flatten them into four doubles, so no
 * address object is kept.
 */
package com.misazo.ridefare.entities;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

public class TripEstimateRequest
{
	private String Id;
	private double DistanceInMiles;
	private double TimeInMinutes;
	private VehicleType VehicleType;
	private Date StartTime;
	private double StartLatitude;
	private double StartLongitude;
	private double EndLatitude;
	private double EndLongitude;

	/**
	 * Both addresses must be non-null, since the constructor reads each one at once.
	 */
	public TripEstimateRequest(String id, double distanceInMiles, double timeInMinutes,
							   VehicleType vehicleType, Date StartTime, FareAddress startAddress,
							   FareAddress endAddress)
	{
		this.Id = id;
		this.DistanceInMiles = distanceInMiles;
		this.TimeInMinutes = timeInMinutes;
		this.VehicleType = vehicleType;
		this.StartTime = StartTime;
		this.StartLatitude = startAddress.getLatitude();
		this.StartLongitude = startAddress.getLongitude();
		this.EndLatitude = endAddress.getLatitude();
		this.EndLongitude = endAddress.getLongitude();
	}
	public TripEstimateRequest(String id, double distanceInMiles, double timeInMinutes,
			VehicleType vehicleType, Date StartTime, LatLng startAddress,
			LatLng endAddress)
	{
		this.Id = id;
		this.DistanceInMiles = distanceInMiles;
		this.TimeInMinutes = timeInMinutes;
		this.VehicleType = vehicleType;
		this.StartTime = StartTime;
		this.StartLatitude = startAddress.latitude;
		this.StartLongitude = startAddress.longitude;
		this.EndLatitude = endAddress.latitude;
		this.EndLongitude = endAddress.longitude;
	}
}
