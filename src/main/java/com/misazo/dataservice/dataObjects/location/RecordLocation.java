/*
 * Holds one GPS point together with the tags it is stored and uploaded with: a local id, the trip,
 * the insurance status and the phone. One constructor copies a platform Location, and getLocation
 * converts the other way so distances can be measured between stored points. RecordLocationPost
 * copies every field except id into the upload body.
 */
package com.misazo.dataservice.dataObjects.location;

import android.location.Location;

import java.util.Date;

/**
 * One recorded GPS fix, tagged with the trip, insurance period and phone it was recorded for.
 */
public class RecordLocation {
    private int id;
    /**
     * Boxed, so it can hold null, which RecordLocationPost passes on unchanged.
     */
    private Integer tripID;
    /**
     * Holds an IInsurance id, as returned by getID.
     */
    private int insuranceStatus;
    private String phoneID;
    private Date date;
    private float bearing;
    private float speed;
    private float accuracy;
    private double latitude;
    private double longitude;

    public RecordLocation() {
    }

    /**
     * Copies the fix's position, bearing, speed, accuracy and time.
     */
    public RecordLocation(Location location) {
        // Only the fix values are copied; id, trip, insurance status and phone stay 0 or null
        // until their setters run.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        bearing = location.getBearing();
        speed = location.getSpeed();
        accuracy = location.getAccuracy();
        // Location time is in epoch milliseconds, which Date takes directly.
        date = new Date(location.getTime());
    }

    /**
     * A new Location with this point's values, for distance calculations.
     */
    public Location getLocation() {
        // The provider string only labels the rebuilt Location.
        Location location = new Location("RecordLocation");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setBearing(bearing);
        location.setSpeed(speed);
        location.setAccuracy(accuracy);
        // Without a date, the new Location keeps its time at 0.
        if (date != null) {
            location.setTime(date.getTime());
        }
        return location;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getTripID() {
        return tripID;
    }

    public void setTripID(Integer tripID) {
        this.tripID = tripID;
    }

    public int getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(int insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public String getPhoneID() {
        return phoneID;
    }

    public void setPhoneID(String phoneID) {
        this.phoneID = phoneID;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
