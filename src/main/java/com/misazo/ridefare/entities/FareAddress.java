/*
 * Serializable bean for a stored address with a nullable id, text and coordinates, which it can
 * turn into the dataservice FareLocation through that type's builder.
 */
package com.misazo.ridefare.entities;

import java.io.Serializable;

public class FareAddress implements Serializable {

    private Long id;
    private String Address;
    private Double Latitude;
    private Double Longitude;
    private Double Accuracy;

    public FareAddress() {
    }

    /**
     * Sets only the id; the address and coordinates stay null.
     */
    public FareAddress(Long id) {
        this.id = id;
    }

    public FareAddress(Long id, String Address, Double Latitude, Double Longitude, Double Accuracy) {
        this.id = id;
        this.Address = Address;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.Accuracy = Accuracy;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double Latitude) {
        this.Latitude = Latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double Longitude) {
        this.Longitude = Longitude;
    }

    public Double getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(Double Accuracy) {
        this.Accuracy = Accuracy;
    }

    /**
     * A null accuracy is replaced by 0.0 before building, while address, latitude and longitude go
     * to the builder unchanged; for example, an address saved without accuracy yields a
     * FareLocation with accuracy 0.0.
     */
    public com.misazo.dataservice.dataObjects.trip.FareLocation getFareLocation() {
        return new com.misazo.dataservice.dataObjects.trip.FareLocation.Builder().address(getAddress()).latitude(getLatitude()).longitude(getLongitude()).accuracy(getAccuracy() == null ? 0.0 : getAccuracy().doubleValue()).build();
    }

}
