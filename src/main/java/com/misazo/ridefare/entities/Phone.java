/*
 * Holds one phone number, with a getter and setter, and the field itself is package-private.
 */
package com.misazo.ridefare.entities;

public class Phone {
	String PhoneNumber;

  public String getPhoneNumber() {
    return PhoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    PhoneNumber = phoneNumber;
  }
}
