/*
 * Holds a network error body read through Jackson, with a top-level "Messages" array and a
 * "Properties" list whose items each carry a "Name" and their own "Messages". getErrorMessage
 * reduces these to one string for display, and the title is always null.
 */
package com.misazo.logservice.errorHandling.errors;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.misazo.logservice.errorHandling.AbsError;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class NetworkError extends AbsError {
    @JsonProperty("Messages")
    private
    @Nullable
    String[] messages;
    @JsonProperty("Properties")
    private
    @Nullable
    ArrayList<Property> properties;

    public void setMessages(@Nullable String[] messages) {
        this.messages = messages;
    }

    public void setProperties(@Nullable ArrayList<Property> properties) {
        this.properties = properties;
    }

    @Override
    public void displayErrorMessage(FragmentManager fragmentManager) {

    }

    @Nullable
    @Override
    public String getErrorTitle() {
        return null;
    }

    @Nullable
    @Override
    public String getErrorMessage() {
        String retVal = null;
        // Takes the first top-level message. Only when that array is null or empty does it fall
        // back to the first message of the first property, so
        // {"Messages":[],"Properties":[{"Messages":["x"]}]} yields "x". The result is null when
        // neither source has a message.
        if (messages != null && messages.length > 0) {
            retVal = messages[0];
        } else if (properties != null && properties.size() > 0) {
            Property property = properties.get(0);
            if (property.getMessages() != null && property.getMessages().length > 0)
                retVal = property.getMessages()[0];
        }
        return retVal;
    }

    static class Property {
        @JsonProperty("Name")
        private String name;
        @JsonProperty("Messages")
        private String[] messages;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String[] getMessages() {
            return messages;
        }

        public void setMessages(String[] messages) {
            this.messages = messages;
        }
    }
}
