/*
 * One search suggestion with its text, identifiers, matched spans, terms and types; only the
 * description and place_id have getters.
 */
package com.misazo.ridefare.entities.search;

import java.util.List;

public class SearchPrediction
{
    private String description;
    private String id;
    private List<SearchLengthOffset> matched_substrings;
    private String place_id;
    private String reference;
    private List<SearchOffsetValue> terms;
    private List<String> types;

    public String getDescription() {return description;}

    // Drops the trailing ", <country>" part; descriptions without a comma are returned whole
    public String getDescriptionNoCountry()
    {
        // Example: "Main St, Springfield, USA" has its last comma before "USA", so this gives
        // "Main St, Springfield"; a null description throws NullPointerException.
        int index = description.lastIndexOf(",");
        return index < 0 ? description : description.substring(0, index);
    }

    public String getPlace_id() {return place_id;}
}
