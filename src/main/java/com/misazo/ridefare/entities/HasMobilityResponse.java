/*
 * Exposes one public string field that stays empty until something writes it.
 */
package com.misazo.ridefare.entities;

public class HasMobilityResponse {
	@SuppressWarnings("unused")
	public String HasMobilityNeeds = "";
}
