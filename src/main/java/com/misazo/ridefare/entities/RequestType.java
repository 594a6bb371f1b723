/*
 * Enumerates ride request kinds with the integer codes 1 and 2. Gson maps the names "1" and "2" to
 * the constants through SerializedName, and get() maps an integer code back through a lookup table
 * filled once in the static block.
 */
package com.misazo.ridefare.entities;

import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RequestType
{
    //indicate the request is for ride now, or scheduling ride for the future
    @SerializedName("1") ON_DEMAND(1),
    @SerializedName("2") SCHEDULED(2)
    ;

    private static final Map<Integer, RequestType> mIntegerLookup = new HashMap<>();

    static
    {
        for (RequestType s : EnumSet.allOf(RequestType.class))
            mIntegerLookup.put(s.getValue(), s);
    }

    private final int mValue;

    private RequestType(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    /**
     * A null code returns null, as does any code with no constant, e.g. get(3).
     */
    public static RequestType get(Integer code)
    {
        if (code == null)
        {
            return null;
        }
        return mIntegerLookup.get(code);
    }
}
