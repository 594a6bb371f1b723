package com.misazo.dataservice.dataObjects.registration.driver;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A car make; its id is the makeId of the models lookup.
 */
public class CarMake {

    @JsonProperty("MakeId")
    private int makeID;

    @JsonProperty("Name")
    private String name;

    public CarMake() {
    }

    public int getMakeID() {
        return makeID;
    }

    public void setMakeID(int makeID) {
        this.makeID = makeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
