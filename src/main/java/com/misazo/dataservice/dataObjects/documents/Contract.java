package com.misazo.dataservice.dataObjects.documents;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The current driver contract.
 */
public class Contract {

    @JsonProperty("Text")
    private String text;

    public Contract() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
