/*
 * Describes a passenger shown to a driver: id, names, image path, rating and phone. Jackson fills
 * it from capitalised keys, and it is parcelled in a fixed order to pass between Android
 * components.
 */
package com.misazo.dataservice.dataObjects.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A passenger as a driver sees one.
 */
public class Passenger implements Parcelable {

    @JsonProperty("PassengerId")
    private int passengerID;

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("LastName")
    private String lastName;

    @JsonProperty("ImagePath")
    private String imagePath;

    /**
     * Boxed, so a passenger without a rating stays null. A primitive would turn a missing key into
     * 0.0.
     */
    @JsonProperty("Rating")
    private Double rating;

    @JsonProperty("PhoneNumber")
    private String phoneNumber;

    public Passenger() {
    }

    public int getPassengerID() {
        return passengerID;
    }

    public void setPassengerID(int passengerID) {
        this.passengerID = passengerID;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, three strings, rating, phone, and the Parcel constructor reads in the same
        // order. A mismatch puts values into the wrong fields or fails on read.
        dest.writeInt(this.passengerID);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.imagePath);
        // Rating goes through writeValue so that null round-trips. writeDouble would force a
        // number.
        dest.writeValue(this.rating);
        // The phone number is parcelled last, after the rating, and must stay last on both sides.
        dest.writeString(this.phoneNumber);
    }

    protected Passenger(Parcel in) {
        this.passengerID = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.imagePath = in.readString();
        // Reads back the Double or null that writeValue stored.
        this.rating = (Double) in.readValue(Double.class.getClassLoader());
        this.phoneNumber = in.readString();
    }

    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
