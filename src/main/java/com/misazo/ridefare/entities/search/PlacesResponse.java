/*
 * Holds the reply to a place search: a status string and the list of predictions it returned.
 */
package com.misazo.ridefare.entities.search;

import java.util.List;

public class PlacesResponse
{
    private String status;
    private List<SearchPrediction> predictions;

    public String getStatus() {return status;}
    public List<SearchPrediction> getPredictions() {return predictions;}
}
