/*
 * Holds the Title and Body strings of the contract document, bound by Jackson from those keys;
 * either one stays null when its key is missing.
 */
package com.misazo.dataservice.dataObjects.documents;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The current driver contract.
 */
public class Contract {

    @JsonProperty("Title")
    private String title;

    @JsonProperty("Body")
    private String body;

    public Contract() {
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
