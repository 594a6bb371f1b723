/*
 * Records, removes and lists denied trip IDs by passing each call to one AvailableRequestTable,
 * with the database taken from the DataService singleton at the moment of each call. The TripInfo
 * overloads only pull out the trip ID and delegate to the int versions, so both forms touch the
 * same rows.
 */
package com.misazo.dataservice.utilities;

import android.support.v4.util.ArrayMap;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.database.tables.AvailableRequestTable;

/**
 * Handler class for Available Request
 */
public class AvailableRequestHandler {

	AvailableRequestTable availableRequestTable;

	public AvailableRequestHandler() {
		availableRequestTable = new AvailableRequestTable();
	}

	public void addDeniedTrip(int tripID) {
		availableRequestTable.insertDeniedTrip(DataService.getInstance().getSqLiteDatabase(), tripID);
	}

	public void addDeniedTrip(TripInfo tripInfo) {
		addDeniedTrip(tripInfo.getTripID());
	}

	public void removeDeniedTrip(int tripID) {
		availableRequestTable.removeDeniedTripID(DataService.getInstance().getSqLiteDatabase(), tripID);
	}

	public void removeDeniedTrip(TripInfo tripInfo) {
		removeDeniedTrip(tripInfo.getTripID());
	}

	public ArrayMap<Integer, Integer> getMapOfDeniedTrips() {
		return availableRequestTable.getListOfDeniedTrips(DataService.getInstance().getSqLiteDatabase());
	}
}
