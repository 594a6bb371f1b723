/*
 * Reads a colour resource with Context.getColor on API 23 and later, and with the older
 * Resources.getColor below that.
 */
package com.misazo.ridefare.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;

public class ResourceUtility {

    public int getColor(Context context, @ColorRes int colorID){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorID);
        }
        else
            return context.getResources().getColor(colorID);
    }

}
