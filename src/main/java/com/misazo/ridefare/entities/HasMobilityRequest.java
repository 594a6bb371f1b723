/*
 * Carries a mobility-needs value as a public string; the constructor replaces the empty default.
 */
package com.misazo.ridefare.entities;

public class HasMobilityRequest {
	public String HasMobilityNeeds = "";

	public HasMobilityRequest(String hasMobilityNeeds) {
		HasMobilityNeeds = hasMobilityNeeds;
	}
}
