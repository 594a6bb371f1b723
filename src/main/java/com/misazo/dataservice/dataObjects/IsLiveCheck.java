/*
 * Binds the IsLive flag of a response; when the key is absent the field keeps its default, false.
 */
package com.misazo.dataservice.dataObjects;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the driver can take requests now.
 */
public class IsLiveCheck {

    @JsonProperty("IsLive")
    private boolean live;

    public IsLiveCheck() {
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
