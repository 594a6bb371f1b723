/*
 * Holds the signed-in driver's account details, filled by Jackson from capitalised keys and passed
 * between Android components as a Parcelable. It overlaps Driver but keys its id as UserId, adds
 * email and has no active flag. The two Parcel layouts therefore differ, and one cannot be read as
 * the other.
 */
package com.misazo.dataservice.dataObjects.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The signed-in driver's own profile.
 */
public class DriverProfile implements Parcelable {

    /**
     * Keyed UserId here, unlike the DriverId key of the driver record a passenger sees.
     */
    @JsonProperty("UserId")
    private int userID;

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("LastName")
    private String lastName;

    @JsonProperty("FareId")
    private String fareID;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("PhoneNumber")
    private String phoneNumber;

    @JsonProperty("ImagePath")
    private String imagePath;

    /**
     * Boxed, so an absent rating stays null rather than 0.0.
     */
    @JsonProperty("Rating")
    private Double rating;

    public DriverProfile() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the contract with the Parcel constructor: userID, six strings, then
        // the rating. Inserting a field on one side only shifts every later read.
        dest.writeInt(this.userID);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.fareID);
        dest.writeString(this.email);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.imagePath);
        // writeValue carries a type tag, so a null rating survives the round trip.
        dest.writeValue(this.rating);
    }

    protected DriverProfile(Parcel in) {
        this.userID = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.fareID = in.readString();
        this.email = in.readString();
        this.phoneNumber = in.readString();
        this.imagePath = in.readString();
        // Comes back as the Double or null that writeValue stored, which is what the cast expects.
        this.rating = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<DriverProfile> CREATOR = new Parcelable.Creator<DriverProfile>() {
        @Override
        public DriverProfile createFromParcel(Parcel source) {
            return new DriverProfile(source);
        }

        @Override
        public DriverProfile[] newArray(int size) {
            return new DriverProfile[size];
        }
    };
}
