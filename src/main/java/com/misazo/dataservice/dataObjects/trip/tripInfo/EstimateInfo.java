/*
 * Read-only estimate result that Jackson fills through the annotated private fields, since the
 * class has no setters and only the implicit constructor.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The cost band of one trip estimate; Id echoes the Id of the estimate asked for.
 */
public class EstimateInfo {

    @JsonProperty("Id")
    private String id;

    @JsonProperty("LowerCost")
    private double lowerCost;

    @JsonProperty("UpperCost")
    private double upperCost;

    /**
     * The JSON key carries an Is prefix. The annotation decides the key, not the
     * isNonStandardPricing getter.
     */
    @JsonProperty("IsNonStandardPricing")
    private boolean nonStandardPricing;

    @JsonProperty("Multiplier")
    private double multiplier;

    public String getId() {
        return id;
    }

    public double getLowerCost() {
        return lowerCost;
    }

    public double getUpperCost() {
        return upperCost;
    }

    public boolean isNonStandardPricing() {
        return nonStandardPricing;
    }

    public double getMultiplier() {
        return multiplier;
    }
}
