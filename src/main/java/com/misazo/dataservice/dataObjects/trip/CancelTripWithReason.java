/*
 * Immutable cancellation request built through the nested Builder: builder calls chain, and
 * build() copies the three values into the private constructor. Under NON_NULL the two ints are
 * always written, as zero when never set on the builder, while the boxed Boolean is the only field
 * that can be omitted.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A cancellation with its reason code. A null waiveCharges is left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CancelTripWithReason {

    @JsonProperty("TripId")
    private int tripID;

    @JsonProperty("Reason")
    private int reason;

    @Nullable
    @JsonProperty("WaiveCharges")
    private Boolean waiveCharges;

    /**
     * Copies values out of the builder, so later builder calls do not touch an object already
     * built. One builder can therefore produce several requests.
     */
    private CancelTripWithReason(Builder builder) {
        tripID = builder.tripID;
        reason = builder.reason;
        waiveCharges = builder.waiveCharges;
    }

    public int getTripID() {
        return tripID;
    }

    public int getReason() {
        return reason;
    }

    @Nullable
    public Boolean getWaiveCharges() {
        return waiveCharges;
    }

    public static final class Builder {
        private int tripID;
        private int reason;
        private Boolean waiveCharges;

        public Builder() {
        }

        public Builder tripID(int val) {
            tripID = val;
            return this;
        }

        public Builder reason(int val) {
            reason = val;
            return this;
        }

        public Builder waiveCharges(@Nullable Boolean val) {
            waiveCharges = val;
            return this;
        }

        public CancelTripWithReason build() {
            return new CancelTripWithReason(this);
        }
    }
}
