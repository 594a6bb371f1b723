/*
 * Binds one entry of the state list: the StateCode key fills the code string and StateName the
 * name string. Jackson builds it through the empty constructor, and a missing key leaves its
 * string null.
 */
package com.misazo.dataservice.dataObjects;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A state the service operates in.
 */
public class StateLocation {

    @JsonProperty("StateCode")
    private String stateCode;

    @JsonProperty("StateName")
    private String stateName;

    public StateLocation() {
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
