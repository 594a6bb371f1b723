/*
 * Carries a profile change to the server: the caller sets only the fields that change, and Jackson
 * writes each one under its capitalized JSON key.
 */
package com.misazo.dataservice.dataObjects.users;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a profile update; fields left null are not sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateProfile {

    /**
     * The JSON key is "Email", not the field name, so renaming the Java field leaves the wire
     * format as it is.
     */
    @JsonProperty("Email")
    private String email;

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("LastName")
    private String lastName;

    @JsonProperty("Phone")
    private String phone;

    /**
     * The password goes in the same body as the profile fields, so it is sent only in an update
     * where the caller set it.
     */
    @JsonProperty("Password")
    private String password;

    /**
     * Jackson needs this no-argument constructor to create the object before filling it through
     * the setters.
     */
    public UpdateProfile() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
