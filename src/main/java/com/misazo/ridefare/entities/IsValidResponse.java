/*
 * Carries one public boolean validity flag, false until something sets it.
 */
package com.misazo.ridefare.entities;

public class IsValidResponse {
	@SuppressWarnings("unused")
	public boolean IsValid;
}
