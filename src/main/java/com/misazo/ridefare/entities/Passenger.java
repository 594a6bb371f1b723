/*
 * Holds one passenger's profile as ten nullable fields. PassengerDao reads and writes them in
 * column order, and they travel between components as a Parcel. writeToParcel and the Parcel
 * constructor walk the same ten fields in the same sequence. id and Rating go through
 * writeValue/readValue, and the strings through writeString/readString, so a null field comes back
 * as null after a round trip.
 */
package com.misazo.ridefare.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity mapped to table PASSENGER. The signed-in passenger's profile; DataManager keeps a single
 * row with id 1. Parcelable because TripDetailsResponse parcels it.
 */
public class Passenger implements Parcelable {

    /**
     * Null until the row is inserted; PassengerDao.updateKeyAfterInsert then sets it to the SQLite
     * row id.
     */
    private Long id;
    private String FirstName;
    private String LastName;
    private String FareId;
    private String Email;
    private String PhoneNumber;
    /**
     * Boxed so that "no rating" (null) stays distinct from 0.0; PassengerDao stores it in a REAL
     * column.
     */
    private Double Rating;
    private String ImagePath;
    private String Password;
    /**
     * A separate column from PhoneNumber; ProfileFragment fills its phone field from PhoneNumber,
     * while ProfileUpdateRequest carries Phone.
     */
    private String Phone;

    public Passenger() {
    }

    public Passenger(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches PassengerDao column indexes 0 to 9, which readEntity passes by
     * position; swapping two String parameters would put values in the wrong fields with no
     * compile error.
     */
    public Passenger(Long id, String FirstName, String LastName, String FareId, String Email, String PhoneNumber,
            Double Rating, String ImagePath, String Password, String Phone) {
        this.id = id;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.FareId = FareId;
        this.Email = Email;
        this.PhoneNumber = PhoneNumber;
        this.Rating = Rating;
        this.ImagePath = ImagePath;
        this.Password = Password;
        this.Phone = Phone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public Double getRating() {
        return Rating;
    }

    public void setRating(Double Rating) {
        this.Rating = Rating;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Passenger(Parcel).
        dest.writeValue(this.id);
        dest.writeString(this.FirstName);
        dest.writeString(this.LastName);
        dest.writeString(this.FareId);
        dest.writeString(this.Email);
        dest.writeString(this.PhoneNumber);
        // writeValue writes a type tag before the value, so a null Rating is written as null
        // instead of failing like writeDouble would.
        dest.writeValue(this.Rating);
        dest.writeString(this.ImagePath);
        dest.writeString(this.Password);
        dest.writeString(this.Phone);
    }

    protected Passenger(Parcel in) {
        // The cast is safe only because the matching write slot holds a Long or null; readValue
        // returns null for a value written as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.FirstName = in.readString();
        this.LastName = in.readString();
        this.FareId = in.readString();
        this.Email = in.readString();
        this.PhoneNumber = in.readString();
        this.Rating = (Double) in.readValue(Double.class.getClassLoader());
        this.ImagePath = in.readString();
        this.Password = in.readString();
        this.Phone = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild parcelled Passengers; newArray
     * serves Parcel methods that read whole arrays.
     */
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
