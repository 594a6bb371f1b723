/*
 * An offset paired with a string value, read-only through getters.
 */
package com.misazo.ridefare.entities.search;

public class SearchOffsetValue
{
    private int offset;
    private String value;

    public int getOffset() {return offset;}
    public String getValue() {return value;}
}
