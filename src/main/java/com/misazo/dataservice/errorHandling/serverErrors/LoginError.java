/*
 * A displayable error read from a JSON body with "error" and "error_description" fields. The
 * description is what the user sees, and the title is null. The public constants are string values
 * kept on this class for comparison with these fields.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.errorHandling.DisplayError;
import com.misazo.dataservice.parsers.JacksonParser;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginError extends DisplayError {

    public static final String CREATE_ACCOUNT = "not_registered_for_app";
    public static final String ERROR_USER_NOT_FOUND = "FareUserNotFound";
    public static final String ERROR_EMAIL_IN_USE = "EmailInUse";
    public static final String ERROR_INVALID_PHONE = "InvalidPhoneNumber";

    public static final String ERROR_USERNAME = "username";

    @JsonProperty("error")
    private String error;

    @JsonProperty("error_description")
    private String errorDescription;

    /**
     * StatusCheckObservable tries this parse only after ErrorLog gives null or no message.
     */
    public static LoginError getLoginError(String json) {
        return new JacksonParser<>(DataService.getInstance().getObjectMapper(), LoginError.class).parse(json, null);
    }

    @Override
    public boolean isDisplayable() {
        return true;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Only error_description reaches the dialog. The error field is not shown.
     */
    @Override
    public String getMessage() {
        return getErrorDescription();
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
