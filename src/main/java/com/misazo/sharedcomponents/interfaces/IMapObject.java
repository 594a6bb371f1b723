package com.misazo.sharedcomponents.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

/**
 * A map item that supplies its own icon. isRecycled tells callers whether getIcon must be called
 * again.
 */
public interface IMapObject
{
    /*
            Get the bitmap icon of the object
         */
    Bitmap getIcon(Context context);

    /*
        Get the iconID
     */
    @DrawableRes
    int getIconID();

    /*
        Do we need to recall getIcon or does the Bitmap still live?
     */
    boolean isRecycled();

}
