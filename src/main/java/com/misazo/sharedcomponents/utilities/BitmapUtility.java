/*
 * Scales and rotates bitmaps for map and driver marker icons. Sizes are in pixels, and each of the
 * two icon kinds has its own fixed square size.
 */
package com.misazo.sharedcomponents.utilities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.DrawableRes;

public class BitmapUtility
{
    private static final int DRIVER_ICON_SIZE = 125;
    private static final int MAP_ICON_SIZE = 100;

    /**
     * At a density of 2.0, 16 dp gives 32 px.
     */
    public float convertDpToPx(Resources resource, float dp)
    {
        return dp * resource.getDisplayMetrics().density;
    }

    public Bitmap getAbsoluteScaledBitmap(Bitmap original, int size)
    {
        // Stretches the image to a size-by-size square without keeping the aspect ratio, and
        // without filtering.
        return Bitmap.createScaledBitmap(original, size, size, false);
    }

    public Bitmap getDriverIcon(@DrawableRes int iconID, Resources resources)
    {
        Bitmap b = BitmapFactory.decodeResource(resources, iconID);
        return this.getAbsoluteScaledBitmap(b, DRIVER_ICON_SIZE);
    }

    public Bitmap getMapIcon(@DrawableRes int iconID, Resources resources)
    {
        Bitmap b = BitmapFactory.decodeResource(resources, iconID);
        return this.getAbsoluteScaledBitmap(b, MAP_ICON_SIZE);
    }

    public Bitmap getMapIcon(Bitmap bitmap)
    {
        return this.getAbsoluteScaledBitmap(bitmap, MAP_ICON_SIZE);
    }

    public Bitmap getRotatedBitmap(Bitmap original, float degrees)
    {
        // Draws onto a new square canvas whose side is the longer edge, rotated about its centre.
        // The original is drawn from the top-left corner, so a 100x60 image fills the top 60 rows
        // before rotation.
        int max = Math.max(original.getWidth(), original.getHeight());
        Bitmap b = Bitmap.createBitmap( max, max, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.rotate(degrees, b.getWidth()/2, b.getHeight()/2);
        canvas.drawBitmap(original, 0, 0, null);
        return b;
    }

    public Bitmap getScaledAndRotated(Bitmap original, float size, float rotation)
    {
        Bitmap scaled = getScaledBitmap(original, size);

        return getRotatedBitmap(scaled, rotation);
    }

    public Bitmap getScaledBitmap(Bitmap original, float size)
    {
        // Here size is a factor: 0.5 on a 200x120 bitmap gives 100x60, with fractions dropped by
        // the int cast.
        return Bitmap.createScaledBitmap(original, (int)(original.getWidth() * size), (int)(original.getHeight() * size), false);
    }

    public Bitmap getSizeAndRotated(Bitmap original, int size, float rotation)
    {
        Bitmap scaled = getAbsoluteScaledBitmap(original, size);

        return getRotatedBitmap(scaled, rotation);
    }

}
