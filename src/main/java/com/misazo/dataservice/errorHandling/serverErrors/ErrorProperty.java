/*
 * Holds one element of a server error body's "Properties" array, filled by Jackson through the
 * setters. Either key may be missing, so both fields stay null until set.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of an error body's "Properties": the messages about one named field.
 */
public class ErrorProperty {

    @JsonProperty("Name")
    @Nullable
    private String name;

    /**
     * This is an array, so one field can carry several messages. Callers must check it for null
     * before iterating.
     */
    @JsonProperty("Messages")
    @Nullable
    private String[] messages;

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String[] getMessages() {
        return messages;
    }

    public void setMessages(@Nullable String[] messages) {
        this.messages = messages;
    }
}
