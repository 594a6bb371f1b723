/*
 * Describes a driver shown to a passenger: id, names, fare id, image path, rating, phone and an
 * active flag, filled by Jackson from capitalised keys. The same fields are parcelled in a fixed
 * order to move between Android components. writeToParcel and the Parcel constructor must stay in
 * step field by field.
 */
package com.misazo.dataservice.dataObjects.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A driver as a passenger sees one.
 */
public class Driver implements Parcelable {

    @JsonProperty("DriverId")
    private int driverID;

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("LastName")
    private String lastName;

    @JsonProperty("FareId")
    private String fareID;

    @JsonProperty("ImagePath")
    private String imagePath;

    /**
     * Boxed, so a missing rating stays null instead of becoming 0.0. The Parcel code keeps that
     * null by using writeValue and readValue.
     */
    @JsonProperty("Rating")
    private Double rating;

    @JsonProperty("PhoneNumber")
    private String phoneNumber;

    @JsonProperty("IsActive")
    private boolean active;

    public Driver() {
    }

    public int getDriverID() {
        return driverID;
    }

    public void setDriverID(int driverID) {
        this.driverID = driverID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFareID() {
        return fareID;
    }

    public void setFareID(String fareID) {
        this.fareID = fareID;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.driverID);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.fareID);
        dest.writeString(this.imagePath);
        // writeValue tags the value with its type, so both null and a number round-trip.
        // writeDouble could not carry null.
        dest.writeValue(this.rating);
        dest.writeString(this.phoneNumber);
        // Booleans travel as one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
    }

    protected Driver(Parcel in) {
        // Reads must follow the write order exactly: an int, four strings, the rating value, a
        // string, then the byte.
        this.driverID = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.fareID = in.readString();
        this.imagePath = in.readString();
        // The cast matches what writeValue stored, so a null rating reads back as null.
        this.rating = (Double) in.readValue(Double.class.getClassLoader());
        this.phoneNumber = in.readString();
        this.active = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Driver> CREATOR = new Parcelable.Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel source) {
            return new Driver(source);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };
}
