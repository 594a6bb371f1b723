/*
 * Binds ReferralCount as an int and RemainingReferralAmount as a double; missing keys leave 0 and
 * 0.0.
 */
package com.misazo.dataservice.dataObjects.overview;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What a user's referrals brought.
 */
public class ReferralSummary {

    @JsonProperty("ReferralCount")
    private int referralCount;

    /**
     * Kept as a double, so an amount such as 12.5 keeps its fraction.
     */
    @JsonProperty("RemainingReferralAmount")
    private double remainingReferralAmount;

    public ReferralSummary() {
    }

    public int getReferralCount() {
        return referralCount;
    }

    public void setReferralCount(int referralCount) {
        this.referralCount = referralCount;
    }

    public double getRemainingReferralAmount() {
        return remainingReferralAmount;
    }

    public void setRemainingReferralAmount(double remainingReferralAmount) {
        this.remainingReferralAmount = remainingReferralAmount;
    }
}
