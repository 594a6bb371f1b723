/*
 * An error read from a JSON body with a "Messages" array and a "Properties" list of ErrorProperty.
 * It is always displayable and has no title. Its shown message is the first top-level message, or
 * else the first message of the first property.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import android.support.annotation.Nullable;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.errorHandling.DisplayError;
import com.misazo.dataservice.parsers.JacksonParser;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ErrorLog extends DisplayError {

    @JsonProperty("Messages")
    @Nullable
    private String[] messages;

    @JsonProperty("Properties")
    @Nullable
    private ArrayList<ErrorProperty> properties;

    /**
     * The caller in StatusCheckObservable treats a null result, or one with no message, as "not
     * this format".
     */
    public static ErrorLog getErrorLog(String json) {
        return new JacksonParser<>(DataService.getInstance().getObjectMapper(), ErrorLog.class).parse(json, null);
    }

    @Override
    public boolean isDisplayable() {
        return true;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getMessage() {
        // This method is used by the parent class to display the error message.
        return getMessageToDisplay();
    }

    /**
     * Example: {"Messages":[],"Properties":[{"Messages":["Bad email"]}]} gives "Bad email". If
     * both are empty or missing, the result is null.
     */
    public String getMessageToDisplay() {
        String message = null;
        if ((messages != null) && (messages.length > 0)) {
            message = messages[0];
        } else if ((properties != null) && (properties.size() > 0)){
            ErrorProperty errorProperty = properties.get(0);
            if ((errorProperty.getMessages() != null) &&
                    (errorProperty.getMessages().length > 0)) {
                message = errorProperty.getMessages()[0];
            }
        }

        return message;
    }

    @Nullable
    public String[] getMessages() {
        return messages;
    }

    public void setMessages(@Nullable String[] messages) {
        this.messages = messages;
    }

    @Nullable
    public ArrayList<ErrorProperty> getProperties() {
        return properties;
    }

    public void setProperties(@Nullable ArrayList<ErrorProperty> properties) {
        this.properties = properties;
    }
}
