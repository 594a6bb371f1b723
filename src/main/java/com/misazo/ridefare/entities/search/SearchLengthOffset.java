/*
 * A length and offset pair, exposed read-only through getters.
 */
package com.misazo.ridefare.entities.search;

public class SearchLengthOffset
{
    private int length;
    private int offset;

    public int getLength() {return length;}
    public int getOffset() {return offset;}
}
