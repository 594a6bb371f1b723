/*
 * Carries the Title and Body keys of a push message payload; Jackson builds it through the empty
 * constructor and leaves either string null when its key is missing.
 */
package com.misazo.dataservice.dataObjects;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The shown part of a push message.
 */
public class NotificationMessage {

    @JsonProperty("Title")
    private String title;

    @JsonProperty("Body")
    private String body;

    public NotificationMessage() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
