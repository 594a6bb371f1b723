/*
 * Holds the mutable fields of one registration request, each with a plain getter and setter; all
 * start null until set.
 */
package com.misazo.ridefare.entities;

import android.net.Uri;

/**
 * Body of CreateDigitsAccount: the Digits OAuth echo values, plus the names, invite code and photo
 * from the account form when the user filled it in.
 */
public class DigitsRegistration {

    /**
     * If this object is serialized by field name, as Gson does by default, these capitalised names
     * become the keys.
     */
    private String FirstName;
    private String LastName;
    private String InviteCode;
    /**
     * Kept as an Android Uri, not image data, and stays null until setPhotoUri is called.
     */
    private Uri PhotoUri;
    /**
     * This and the next field carry the Digits values as plain strings; nothing here checks or
     * parses them.
     */
    private String AuthServiceProvider;
    private String VerifyCredentialsAuthorization;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String inviteCode) {
        InviteCode = inviteCode;
    }

    public Uri getPhotoUri() {
        return PhotoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        PhotoUri = photoUri;
    }

    public String getAuthServiceProvider() {
        return AuthServiceProvider;
    }

    public void setAuthServiceProvider(String authServiceProvider) {
        AuthServiceProvider = authServiceProvider;
    }

    public String getVerifyCredentialsAuthorization() {
        return VerifyCredentialsAuthorization;
    }

    public void setVerifyCredentialsAuthorization(String verifyCredentialsAuthorization) {
        VerifyCredentialsAuthorization = verifyCredentialsAuthorization;
    }
}
