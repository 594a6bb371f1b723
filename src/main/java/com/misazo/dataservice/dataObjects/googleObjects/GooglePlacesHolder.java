/*
 * Holds the results array of a Places text search, with each entry bound to a GooglePlaces; the
 * list stays null if the answer has no results key.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A Google Places text search answer.
 */
public class GooglePlacesHolder {

    @JsonProperty("results")
    private List<GooglePlaces> googlePlaces;

    public List<GooglePlaces> getGooglePlaces() {
        return googlePlaces;
    }

    public void setGooglePlaces(List<GooglePlaces> googlePlaces) {
        this.googlePlaces = googlePlaces;
    }
}
