/*
 * Holds whether credits are applied automatically, which the constructor sets, and an
 * available-credit amount that is read through getAvailableCredits.
 */
package com.misazo.ridefare.entities;

public class ApplyCreditResponse {

    // Properties

    private boolean AutoApplyCredits;
    private double AvaliableCredits;

    // Constructor

    public ApplyCreditResponse(final boolean autoApplyCredits) {
        AutoApplyCredits = autoApplyCredits;
    }

    // Public Methods

    public boolean isAutoApplyCredits() {
        return AutoApplyCredits;
    }

    public double getAvailableCredits() {
        return AvaliableCredits;
    }
}
