/*
 * Turns a failed Retrofit call into an error the user can see. getError reads the raw response
 * body, or the error body when there is no response, parses it with Jackson into a new ErrorLog
 * and reattaches the Retrofit error. Any failure along the way is logged, and a blank instance
 * holding only that error is returned. handleDisplayingError then picks one dialog: the first
 * server message, a no-network notice, a generic notice for network-kind failures, or Retrofit's
 * own message.
 */
package com.misazo.ridefare.errorHandling.errors;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.misazo.dataservice.parsers.JacksonParser;
import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.errorHandling.ErrorDialogFragment;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class ErrorLog {
    private RetrofitError retrofitError;

    /**
     * Filled from the body's "Messages" and "Properties" keys; either key may be absent, leaving
     * the field null.
     */
    @JsonProperty("Messages")
    @Nullable
    private ArrayList<String> messages;

    @JsonProperty("Properties")
    @Nullable
    private ArrayList<Property> properties;

    public static ErrorLog getError(RetrofitError retrofitError) {
        ILogger logger = new Logger(ErrorLog.class);
        ErrorLog error = new ErrorLog();
        error.setRetrofitError(retrofitError);

        try {
            String body;

            if (retrofitError.getResponse() != null) {
                // Only a TypedByteArray body is handled; another body type or a null body throws
                // here and ends in the catch, which returns the blank instance.
                body = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
            } else {
                body = new String(((TypedByteArray) retrofitError.getBody()).getBytes());
            }

            error =
                    new JacksonParser<>(getObjectMapper(), ErrorLog.class).parse(body, null);
            // The parser returns a fresh object, so the Retrofit error must be set again for the
            // fallbacks in handleDisplayingError to work.
            error.setRetrofitError(retrofitError);
            logger.warn(error.getMessageToDisplay());
        } catch (Exception e) {
            logger.error("Uncaught error", e);
        }

        return error;
    }

    private static ObjectMapper getObjectMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Extra keys in the body are ignored instead of failing the whole parse.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        return objectMapper;
    }

    public void handleDisplayingError(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            // Order matters: a server message always wins, and connectivity is checked before the
            // Retrofit kind so an offline device gets the no-network text rather than the generic
            // one.
            if (getMessageToDisplay() != null) {
                new ErrorDialogFragment.Builder().setMessage(getMessageToDisplay()).build().show(fragmentManager, "");
            } else if (!FareApplication.getInstance().getNetworkManager().isConnected()) {
                showNoNetworkPopup(fragmentManager);
            } else if (retrofitError != null && retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                showGenericError(fragmentManager);
            } else {
                new ErrorDialogFragment.Builder().setMessage(retrofitError.getMessage()).build().show(fragmentManager, "");
            }
        } else {
            Logger logger = new Logger(ErrorLog.class);
            logger.warn("fragmentManager is null. Not showing error dialog.");
        }
    }

    public void showNoNetworkPopup(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            new ErrorDialogFragment.Builder().setMessage(R.string.cannot_connect_to_website).build().show(fragmentManager, "");
        } else {
            Logger logger = new Logger(ErrorLog.class);
            logger.warn("fragmentManager is null. Not showing No Network dialog.");
        }
    }

    public void showGenericError(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            new ErrorDialogFragment.Builder().setMessage("We're unable to process your request at this time, please try again later or contact support.").build().show(fragmentManager, "");
        } else {
            Logger logger = new Logger(ErrorLog.class);
            logger.warn("fragmentManager is null. Not showing No Network dialog.");
        }
    }

    public void setRetrofitError(RetrofitError retrofitError) {
        this.retrofitError = retrofitError;
    }

    /**
     * Top-level messages come first, otherwise the first message of the first property; later
     * properties are not searched. Example: {"Messages":[],"Properties":[{"Messages":["Email is
     * required"]}]} yields "Email is required", and with nothing usable the result is null.
     */
    public String getMessageToDisplay() {
        String message = null;
        if (messages != null && messages.size() > 0) {
            message = messages.get(0);
        } else if (properties != null && properties.size() > 0 && properties.get(0).getMessages() != null && properties.get(0).getMessages().size() > 0) {
            message = properties.get(0).getMessages().get(0);
        }

        return message;
    }

    @Nullable
    public ArrayList<String> getMessages() {
        return messages;
    }

    public void setMessages(@Nullable ArrayList<String> messages) {
        this.messages = messages;
    }

    @Nullable
    public ArrayList<Property> getProperties() {
        return properties;
    }

    public void setProperties(@Nullable ArrayList<Property> properties) {
        this.properties = properties;
    }
}
