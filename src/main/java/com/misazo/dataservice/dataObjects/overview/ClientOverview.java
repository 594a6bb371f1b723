/*
 * Binds three client counts from ClientCount, ReferredClientCount and PreferredByCount into ints.
 * Jackson builds it through the empty constructor, and any missing key leaves its count at 0.
 */
package com.misazo.dataservice.dataObjects.overview;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How many clients the driver has: driven, referred, and who prefer the driver.
 */
public class ClientOverview {

    /**
     * The three counts are independent fields, and nothing here checks how they relate, so a
     * referred count above the total is stored as sent.
     */
    @JsonProperty("ClientCount")
    private int clientCount;

    @JsonProperty("ReferredClientCount")
    private int referredClientCount;

    @JsonProperty("PreferredByCount")
    private int preferredByCount;

    public ClientOverview() {
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public int getReferredClientCount() {
        return referredClientCount;
    }

    public void setReferredClientCount(int referredClientCount) {
        this.referredClientCount = referredClientCount;
    }

    public int getPreferredByCount() {
        return preferredByCount;
    }

    public void setPreferredByCount(int preferredByCount) {
        this.preferredByCount = preferredByCount;
    }
}
