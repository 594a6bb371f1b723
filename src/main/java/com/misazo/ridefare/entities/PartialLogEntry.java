/*
 * One log line with level, time, message, optional trip id, exception text, location, code site
 * and connection state. Fields are written only by the constructor and have no getters. TripId is
 * boxed and may be null, while Latitude and Longitude are primitives that must always be given,
 * 0.0 included.
 */
package com.misazo.ridefare.entities;

import java.util.Date;

public class PartialLogEntry {
	private int Level;
	private Date TimeStamp;
	private String Message;
	private Integer TripId;
	private String ExceptionMessage;
	private String ExceptionStackTrace;
	private double Latitude;
	private double Longitude;
	private String CodeClass;
	private String CodeMethod;
	private boolean IsConnected;
	private String ConnectionMethod;

	public PartialLogEntry(int level, Date timestamp, String message, Integer tripId,
			String exceptionMessage, String exceptionStackTrace, double latitude, double longitude,
			String codeClass, String codeMethod, boolean isConnected, String connectionMethod) {
		Level = level;
		TimeStamp = timestamp;
		Message = message;
		TripId = tripId;
		ExceptionMessage = exceptionMessage;
		ExceptionStackTrace = exceptionStackTrace;
		Latitude = latitude;
		Longitude = longitude;
		CodeClass = codeClass;
		CodeMethod = codeMethod;
		IsConnected = isConnected;
		ConnectionMethod = connectionMethod;
	}
}
