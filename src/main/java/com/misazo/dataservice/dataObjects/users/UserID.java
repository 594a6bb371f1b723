/*
 * Jackson creates this through the no-argument constructor and fills the int from the "UserId"
 * key; if the key is missing the id stays 0.
 */
package com.misazo.dataservice.dataObjects.users;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The id of a newly created user.
 */
public class UserID {

    @JsonProperty("UserId")
    private int userID;

    public UserID() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
