/*
 * Holds a place-details reply: a status string, attribution strings and one result, with a
 * shortcut to the result's coordinates.
 */
package com.misazo.ridefare.entities.search;

import java.util.List;

public class PlaceDetailsResponse
{
    private String status;
    private List<String> html_attributions;
    private PlaceDetailsResult result;

    public String getStatus() {return status;}
    public List<String> getHtml_attributions() {return html_attributions;}
    public PlaceDetailsResult getResult() {return result;}

    /**
     * Walks result and then geometry and returns null if either is missing; the location it
     * returns may itself be null.
     */
    public PlaceDetailsLocation getLocation()
    {
        if(result != null && result.getGeometry() != null)
        {
            return result.getGeometry().getLocation();
        }

        return null;
    }
}
