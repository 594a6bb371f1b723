/*
 * Holds the sign-up fields of a new driver account as plain strings, which Jackson writes under
 * capitalised JSON keys. Callers fill it through the no-argument constructor and the setters, then
 * pass it to a serializer. Nothing here checks or combines the values. Every field is a String
 * reference, so the class-level NON_NULL rule drops each one that was never set, and only the
 * filled keys go out.
 */
package com.misazo.dataservice.dataObjects.registration;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a driver account creation. A Facebook token selects the Facebook sign-up; fields left null are not sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DriverCreateAccount {

    /**
     * The JSON key is the string in the annotation, not the Java field name. Renaming a field
     * keeps the wire name, but editing one of these strings changes what the server receives.
     */
    @JsonProperty("Email")
    private String email;

    @JsonProperty("Password")
    private String password;

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("LastName")
    private String lastName;

    @JsonProperty("Phone")
    private String phone;

    @JsonProperty("InviteCode")
    private String inviteCode;

    @JsonProperty("FacebookUserToken")
    private String facebookUserToken;

    /**
     * The JSON key spells Id while the Java name uses ID. The annotation decides the key, not the
     * getter name.
     */
    @JsonProperty("FacebookId")
    private String facebookID;

    @JsonProperty("Zip")
    private String zip;

    @JsonProperty("State")
    private String state;

    public DriverCreateAccount() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getFacebookUserToken() {
        return facebookUserToken;
    }

    public void setFacebookUserToken(String facebookUserToken) {
        this.facebookUserToken = facebookUserToken;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
