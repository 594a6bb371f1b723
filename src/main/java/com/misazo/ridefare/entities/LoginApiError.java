/*
 * An error pair from a login call; toString shows only the description.
 */
package com.misazo.ridefare.entities;

public class LoginApiError {
	@SuppressWarnings("unused")
	public String error;

	@SuppressWarnings("unused")
	public String error_description;

	@Override
	public String toString() {
		// A null description prints as an empty string rather than "null".
		return (error_description != null) ? error_description : "";
	}
}
