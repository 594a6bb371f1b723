/*
 * Holds one trip id as a public int field.
 */
package com.misazo.ridefare.entities;

public class TripIdResponse
{
	public int TripId;
}
