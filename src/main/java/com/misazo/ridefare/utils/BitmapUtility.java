/*
 * Bitmap helpers that rotate, scale, or crop an image to a bordered circle. Each returns a new
 * bitmap. Only getRotatedBitmap recycles its input, so a caller must not touch the source after
 * rotating it.
 */
package com.misazo.ridefare.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import javax.inject.Inject;

public class BitmapUtility {

    @Inject
    public BitmapUtility() {

    }

    /**
     * The canvas is a square whose side is the larger dimension, rotated about its centre.
     * Example: a 100x60 source gives a 100x100 result, with the source drawn from the top-left
     * corner rather than centred.
     */
    public Bitmap getRotatedBitmap(Bitmap source, float rotation) {
        int maxDimen = Math.max(source.getWidth(), source.getHeight());
        Bitmap bmResult = Bitmap.createBitmap(maxDimen, maxDimen, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bmResult);
        tempCanvas.rotate(rotation, bmResult.getWidth() / 2, bmResult.getHeight() / 2);
        tempCanvas.drawBitmap(source, 0, 0, null);
        // The source is recycled here, so it cannot be drawn or read after this call returns.
        source.recycle();
        return bmResult;
    }

    public Bitmap getAbsoluteScaledBitmap(Bitmap source, int size) {
        // Stretches to size by size without keeping the aspect ratio, and with filtering off.
        return Bitmap.createScaledBitmap(source, size, size, false);
    }

    public Bitmap getScaledBitmap(Bitmap source, float scale) {
        // Sizes are truncated: a 101x50 bitmap at scale 0.5 becomes 50x25. A scale that gives zero
        // width or height makes createScaledBitmap throw.
        return Bitmap.createScaledBitmap(source, (int) (source.getWidth() * scale),
                (int) (source.getHeight() * scale), false);
    }

    public Bitmap getCircleCroppedBitmap(Bitmap bitmap, Integer borderColor) {
        if (bitmap == null) {
            return null;
        }

        // The largest centred square is cropped. Example: for 200x100, squareEdge is 100 and src
        // runs from (50,0) to (150,100).
        int squareEdge = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(squareEdge, squareEdge,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();

        final Rect src = new Rect((bitmap.getWidth() / 2) - (squareEdge / 2), (bitmap.getHeight() / 2) - (squareEdge / 2),
                (bitmap.getWidth() / 2) + (squareEdge / 2), (bitmap.getHeight() / 2) + (squareEdge / 2));
        final Rect dst = new Rect(0, 0, squareEdge, squareEdge);
        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(squareEdge / 2, squareEdge / 2, squareEdge / 2, paint);
        // After the opaque circle is drawn, SRC_IN keeps the bitmap's pixels only where the circle
        // is, so the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);

        circlePaint.setStrokeWidth(4);
        if(borderColor != null) {
            circlePaint.setColor(borderColor);
        } else {
            circlePaint.setColor(0xff424242);
        }
        // The rectangle is inset by 2, half of the 4-pixel stroke, so the border stays inside the
        // bitmap's edges.
        RectF circleBorder = new RectF(2, 2, squareEdge - 2, squareEdge - 2);
        canvas.drawArc(circleBorder, 0, 360, true, circlePaint);

        return output;
    }
}
