package com.misazo.ridefare.entities;

/**
 * Body of UpdateProfile. DataManager copies these values into the stored Passenger once the server
 * accepts them.
 */
public class ProfileUpdateRequest {
    private String Email;
    private String FirstName;
    private String Password;
    private String Phone;

    public ProfileUpdateRequest(String firstName, String email, String phone, String password) {
        FirstName = firstName;
        Email = email;
        Phone = phone;
        Password = password;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhone() {
        return Phone;
    }
}
