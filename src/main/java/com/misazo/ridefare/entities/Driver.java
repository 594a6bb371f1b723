/*
 * Serializable bean for a driver's id, names, an identifier string, image path, rating, phone
 * number and active flag; every field is an object type, so any of them can be null.
 */
package com.misazo.ridefare.entities;

import java.io.Serializable;

public class Driver implements Serializable {

    private Long DriverId;
    private String FirstName;
    private String LastName;
    private String FareId;
    private String ImagePath;
    private Double Rating;
    private String PhoneNumber;
    private Boolean IsActive;

    /**
     * The no-argument constructor leaves every field null.
     */
    public Driver() {
    }

    /**
     * Sets only the id; every other field stays null until its setter runs.
     */
    public Driver(Long DriverId) {
        this.DriverId = DriverId;
    }

    /**
     * Assigns all eight fields in declaration order and stores each argument as given, without
     * checks.
     */
    public Driver(Long DriverId, String FirstName, String LastName, String FareId, String ImagePath, Double Rating, String PhoneNumber, Boolean IsActive) {
        this.DriverId = DriverId;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.FareId = FareId;
        this.ImagePath = ImagePath;
        this.Rating = Rating;
        this.PhoneNumber = PhoneNumber;
        this.IsActive = IsActive;
    }

    public Long getDriverId() {
        return DriverId;
    }

    public void setDriverId(Long DriverId) {
        this.DriverId = DriverId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getFareId() {
        return FareId;
    }

    public void setFareId(String FareId) {
        this.FareId = FareId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    /**
     * Rating is a Double and stays null when unset rather than reading as 0.
     */
    public Double getRating() {
        return Rating;
    }

    public void setRating(Double Rating) {
        this.Rating = Rating;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    /**
     * Returns the boxed flag, so a caller that unboxes it gets a NullPointerException when it was
     * never set.
     */
    public Boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(Boolean IsActive) {
        this.IsActive = IsActive;
    }

}
