package com.misazo.ridefare.entities;

/**
 * One referred user in a ReferralResponse, with the amount their referral earned.
 */
public class UserAmountSummary {
    private String FirstName;
    private String LastName;
    private double Amount;
    private String ImagePath;

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public double getAmount() {
        return Amount;
    }

    public String getImagePath() {
        return ImagePath;
    }
}
