/*
 * A passenger's profile: name, id, contact details, rating and image path. Only getters exist, so
 * an unfilled instance returns null strings and a 0.0 rating.
 */
package com.misazo.ridefare.entities;

public class PassengerProfileResponse {
  private String FirstName;
  private String LastName;
  private String FareId;
  private String Email;
  private String PhoneNumber;
  private double Rating;
  private String ImagePath;

  public String getFirstName() {
    return FirstName;
  }

  public String getLastName() {
    return LastName;
  }

  public String getFareId() {
    return FareId;
  }

  public String getEmail() {
    return Email;
  }

  public String getPhoneNumber() {
    return PhoneNumber;
  }

  public double getRating() {
    return Rating;
  }

  public String getImagePath() {
    return ImagePath;
  }
}
