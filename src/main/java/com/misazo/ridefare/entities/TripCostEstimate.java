/*
 * Holds a trip's estimated cost range from LowerCost to UpperCost with an id, a non-standard
 * pricing flag and a multiplier. Every field is read and written through plain getters and setters
 * with no validation, so nothing enforces LowerCost being at most UpperCost.
 */
package com.misazo.ridefare.entities;

public class TripCostEstimate {

    private String Id;
    private double LowerCost;
    private double UpperCost;
    private boolean IsNonStandardPricing;
    private double Multiplier;

    public String getId() {
        return Id;
    }
    public double getLowerCost() {
        return LowerCost;
    }
    public double getUpperCost() {
        return UpperCost;
    }

    public void setId(String id) {
        Id = id;
    }
    public void setLowerCost(double lowerCost) {
        LowerCost = lowerCost;
    }
    public void setUpperCost(double upperCost) {
        UpperCost = upperCost;
    }

    /**
     * The accessor names drop the field's Is prefix: isNonStandardPricing and
     * setNonStandardPricing.
     */
    public boolean isNonStandardPricing() {
        return IsNonStandardPricing;
    }
    public void setNonStandardPricing(boolean nonStandardPricing) {
        IsNonStandardPricing = nonStandardPricing;
    }

    public double getMultiplier() {
        return Multiplier;
    }
    public void setMultiplier(double multiplier) {
        Multiplier = multiplier;
    }
}
