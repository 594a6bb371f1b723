package com.misazo.dataservice.dataObjects.validation;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether a Fare ID belongs to a user.
 */
public class FareIDValidation {

    @JsonProperty("IsValid")
    private boolean valid;

    public FareIDValidation() {
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
