/*
 * Holds one model's numeric id and display name, filled by Jackson from the ModelId and Name keys
 * through the no-argument constructor and setters.
 */
package com.misazo.dataservice.dataObjects.registration.driver.types;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A car model of one make and year.
 */
public class CarModel {

    @JsonProperty("ModelId")
    private int modelID;

    @JsonProperty("Name")
    private String name;

    public CarModel() {
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
