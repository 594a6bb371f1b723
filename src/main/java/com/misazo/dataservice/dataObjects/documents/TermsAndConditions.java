/*
 * Binds the Title and Body keys of the terms document into two strings through the empty
 * constructor; a key the response leaves out stays null.
 */
package com.misazo.dataservice.dataObjects.documents;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The current terms and conditions.
 */
public class TermsAndConditions {

    @JsonProperty("Title")
    private String title;

    @JsonProperty("Body")
    private String body;

    public TermsAndConditions() {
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
