package com.misazo.ridefare.errorHandling.errors;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * One entry of a server error's Properties, with the messages about that field.
 */
public class Property {
    @JsonProperty("Messages")
    @Nullable
    private ArrayList<String> messages;

    @Nullable
    public ArrayList<String> getMessages() {
        return messages;
    }
}
