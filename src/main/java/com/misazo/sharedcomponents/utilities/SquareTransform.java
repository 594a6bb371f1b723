/*
 * Crops a Picasso-loaded bitmap to its centered square and redraws it as a rounded square, inset
 * by a fixed margin, on a new bitmap of the same size. transform crops, draws the crop through a
 * shader, then recycles the inputs, while key supplies Picasso's cache key.
 */
package com.misazo.sharedcomponents.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

import java.util.Date;

public class SquareTransform implements Transformation {
    private Date date;
    private static final int radius = 10;
    private static final int margin = 10;
    public SquareTransform(){date = new Date();}

    @Override
    public String key() {
        // Embeds this instance's construction time in milliseconds, so instances built at
        // different moments are cached separately even for the same image.
        return "square(" + date.getTime() + ")";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source == null) return source;
        if (source.isRecycled()) return source;

        final int size;
        final Bitmap blurredColorBitmap;
        final Bitmap resultColorBitmap;

        try{
            //Crop Source
            size = Math.min(source.getWidth(), source.getHeight());
            // Centers the crop: a 300x200 source gives size 200, x offset 50, y offset 0.
            blurredColorBitmap = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            // Falls back to ARGB_8888 when the source reports no config.
            resultColorBitmap = Bitmap.createBitmap(size, size, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        }catch (Exception e){
            // If either allocation fails, the transformation yields null.
            return null;
        }


        try {
            //draws the cropped image as a rounded square inset by the margin
            Canvas canvas = new Canvas(resultColorBitmap);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(blurredColorBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // With size 200 the drawn shape spans 10 to 190 on both axes, leaving a 10-pixel
            // border.
            RectF rectF = new RectF(margin,margin,blurredColorBitmap.getWidth()-margin,blurredColorBitmap.getHeight()-margin);
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }catch (Exception e){

            // A drawing error returns the partly drawn result and skips the recycling below.
            return resultColorBitmap;
        }

        //clean up
        blurredColorBitmap.recycle();
        // The crop can be the source object itself, in which case it was already recycled on the
        // line above.
        if (blurredColorBitmap != source) {
            source.recycle();
        }


        return resultColorBitmap;
    }
}
