package com.misazo.dataservice.dataObjects.documents;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The current terms and conditions.
 */
public class TermsAndConditions {

    @JsonProperty("Text")
    private String text;

    public TermsAndConditions() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
