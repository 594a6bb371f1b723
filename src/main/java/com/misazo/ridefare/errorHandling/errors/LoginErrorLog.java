/*
 * Handles login failures the same way ErrorLog handles general ones. getError parses the error
 * response body into the "error" and "error_description" fields and reattaches the Retrofit error,
 * returning a blank instance on any failure. handleDisplayingError shows the description if there
 * is one. Otherwise it falls back in the same order as ErrorLog: a no-network notice, then a
 * generic notice for network-kind failures, then Retrofit's message.
 */
package com.misazo.ridefare.errorHandling.errors;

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

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class LoginErrorLog {
    @JsonProperty("error")
    private String error;

    @JsonProperty("error_description")
    private String errorDescription;

    /**
     * Not part of the parsed body; it is set after parsing so the display fallbacks can inspect
     * its kind and message.
     */
    private RetrofitError retrofitError;

    public static LoginErrorLog getError(RetrofitError retrofitError) {
        ILogger logger = new Logger(LoginErrorLog.class);
        LoginErrorLog error = new LoginErrorLog();
        error.setRetrofitError(retrofitError);

        try {
            // Unlike ErrorLog there is no fallback to the error body: with no response,
            // getResponse() is null, the NullPointerException is caught and the blank instance is
            // returned.
            String body = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());

            error =
                    new JacksonParser<>(getObjectMapper(), LoginErrorLog.class).parse(body, null);
            // Needed because the parsed object is new and the display fallbacks read
            // retrofitError.
            error.setRetrofitError(retrofitError);
            logger.warn(error.getErrorDescription());
        } catch (Exception e) {
            logger.error("Uncaught error", e);
        }

        return error;
    }

    private static ObjectMapper getObjectMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Ignores unknown keys, so only error and error_description need to match the body.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        return objectMapper;
    }

    public void handleDisplayingError(FragmentManager fragmentManager) {
        // A null or destroyed FragmentManager skips the dialog silently, with nothing logged.
        if (!(fragmentManager == null || fragmentManager.isDestroyed())) {
            // Only the description is shown; the error field is not used for display.
            if (errorDescription != null) {
                new ErrorDialogFragment.Builder().setMessage(errorDescription).build().show(fragmentManager, "");
            } else if (!FareApplication.getInstance().getNetworkManager().isConnected()) {
                showNoNetworkPopup(fragmentManager);
            } else if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                showGenericError(fragmentManager);
            } else {
                new ErrorDialogFragment.Builder().setMessage(retrofitError.getMessage()).build().show(fragmentManager, "");
            }
        }
    }

    /**
     * There is no null check here, so callers must pass a live FragmentManager, as
     * handleDisplayingError ensures before calling.
     */
    public void showNoNetworkPopup(FragmentManager fragmentManager) {
        new ErrorDialogFragment.Builder().setMessage(R.string.cannot_connect_to_website).build().show(fragmentManager, "");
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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
