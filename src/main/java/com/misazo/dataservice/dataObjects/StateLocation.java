package com.misazo.dataservice.dataObjects;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A state the service operates in.
 */
public class StateLocation {

    @JsonProperty("Name")
    private String name;

    @JsonProperty("Abbreviation")
    private String abbreviation;

    public StateLocation() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
