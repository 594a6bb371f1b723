// Replacement for Android Image Cropper (com.theartofdev.edmodo.cropper), which no registry here serves: shows a
// picture fitted in the view with a crop window, first the picture less a tenth at each side; a drag draws a new
// window from where the finger went down. With guidelines ON the window is split in thirds.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    public enum Guidelines {
        /**
         * Only ON exists in this stub, while the library's Guidelines enum also has OFF and
         * ON_TOUCH.
         */
        ON
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Guidelines guidelines;
    private final Rect window = new Rect();
    private float downX;
    private float downY;

    public CropImageView(Context context) {
        super(context);
    }

    void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        window.set(bitmap.getWidth() / 10, bitmap.getHeight() / 10, bitmap.getWidth() * 9 / 10, bitmap.getHeight() * 9 / 10);
        invalidate();
    }

    void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
    }

    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private float left() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2;
    }

    private float top() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float scale = scale();
        canvas.drawBitmap(bitmap, null, new RectF(left(), top(), left() + bitmap.getWidth() * scale, top() + bitmap.getHeight() * scale), null);
        RectF shown = new RectF(left() + window.left * scale, top() + window.top * scale,
                left() + window.right * scale, top() + window.bottom * scale);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        canvas.drawRect(shown, paint);
        if (guidelines == Guidelines.ON) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = shown.left + shown.width() * i / 3, y = shown.top + shown.height() * i / 3;
                canvas.drawLine(x, shown.top, x, shown.bottom, paint);
                canvas.drawLine(shown.left, y, shown.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        // A drag here always replaces the window with the rectangle from the touch-down point to
        // the finger, clipped to the picture, whereas the library's view moves the window or
        // resizes it by its edges and corners.
        float x = (event.getX() - left()) / scale(), y = (event.getY() - top()) / scale();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Rect drawn = new Rect((int) Math.min(downX, x), (int) Math.min(downY, y), (int) Math.max(downX, x), (int) Math.max(downY, y));
            if (drawn.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) && drawn.width() > 0 && drawn.height() > 0) {
                window.set(drawn);
                invalidate();
            }
        }
        return true;
    }
}
