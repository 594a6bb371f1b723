/*
 * Pairs a route's bounding box with its encoded overview line; GoogleDirection reads both from the
 * first route only. A missing key leaves its field null.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One route of a Google Directions answer.
 */
public class GoogleRoute {

    @JsonProperty("bounds")
    private GoogleBound bounds;

    @JsonProperty("overview_polyline")
    private GooglePolyLines overviewPolyLine;

    public GoogleBound getBounds() {
        return bounds;
    }

    public void setBounds(GoogleBound bounds) {
        this.bounds = bounds;
    }

    public GooglePolyLines getOverviewPolyLine() {
        return overviewPolyLine;
    }

    public void setOverviewPolyLine(GooglePolyLines overviewPolyLine) {
        this.overviewPolyLine = overviewPolyLine;
    }
}
