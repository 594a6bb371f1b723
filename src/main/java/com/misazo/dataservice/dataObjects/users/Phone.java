/*
 * Wraps one phone number string under the PhoneNumber key, filled through the no-argument
 * constructor and setter.
 */
package com.misazo.dataservice.dataObjects.users;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's phone number.
 */
public class Phone {

    @JsonProperty("PhoneNumber")
    private String phoneNumber;

    public Phone() {
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
