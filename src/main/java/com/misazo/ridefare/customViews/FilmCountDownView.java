/*
 * Draws a sweep: a filled wedge grows around the center, with overlaid concentric circles,
 * crosshairs and centered text. At each full turn the view switches between drawing the swept
 * wedge and drawing the part not yet swept, so the face alternately fills and empties, and IRadar
 * is notified. startAnimation posts a Handler tick that invalidates about every 16 ms. Each onDraw
 * call advances the angle by one fixed step, so speed follows the number of draws rather than
 * elapsed time. onSizeChanged sets the center, circle sizes, text position and arc bounds that
 * drawing depends on.
 */
package com.misazo.ridefare.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FilmCountDownView extends View {
    /**
     * Milliseconds for one full turn; it only takes effect if set before the first draw, because
     * the step is cached then.
     */
    private float DURATION = 1000f;
    private float FRAMES_PER_SECOND = 60f;

    /**
     * Degrees where the wedge begins; drawArc measures clockwise from 3 o'clock, so 270 is the
     * top.
     */
    private float STARTING_POINT = 270f;

    float angle = 0f;
    @ColorInt
    int backgroundColor = 0x00000000;
    /**
     * Applied to fillPaint only; it is reapplied after each color change because setColor also
     * replaces the paint's alpha.
     */
    int alpha = 125;

    float fontScaleMultiplier = 1.5f;

    List<Point> points = new ArrayList<>();

    int width = 0;
    int height = 0;
    int middleX = 0;
    int middleY = 0;
    /**
     * radius holds the shorter side and diameter half of it, the distance from the center to the
     * nearer edge; for 400x300, radius is 300, diameter 150, the small circle 112.5 and the large
     * circle 135.
     */
    int radius = 0;
    int diameter = 0;
    /**
     * Distance from the center to a corner; for 400x300 this is sqrt(200² + 150²) = 250.
     */
    int longestDiameter = 0;

    float smallCircleDiameter = 0f;
    float largeCircleDiameter = 0f;
    float textX = 0f;
    float textY = 0f;

    private static final float smallCircleSize = 0.75f;
    private static final float largeCircleSize = 0.9f;

    private String text = "";

    /**
     * Handler() attaches to the looper of the thread that builds the view, so ticks and
     * invalidations run on that thread.
     */
    Handler mHandler = new Handler();
    Runnable mTick = new Runnable() {

        public void run() {
            // Draw the view...
            invalidate();

            // Re-run again after a delay
            mHandler.postDelayed(this, getFrameDelayMs());
        }

    };
    private Rect textBounds = new Rect();

    /**
     * Null until the first onDraw, which computes the step and keeps it.
     */
    Float fillRate = null;

    Paint fillPaint;
    Paint unFillPaint;
    Paint circlePaint;
    Paint crossHairPaint;
    Paint textPaint;

    private IRadar iRadar;

    private RectF canvasSize;

    /**
     * Switched at each full turn to choose between the swept wedge and its complement.
     */
    boolean useFill = true;

    public FilmCountDownView(Context context) {
        this(context, null);

    }

    public FilmCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilmCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fillPaint = new Paint();
        fillPaint.setColor(Color.GREEN);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(5);
        fillPaint.setAlpha(alpha);

        unFillPaint = new Paint();
        unFillPaint.setColor(Color.TRANSPARENT);
        unFillPaint.setAntiAlias(true);
        unFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        unFillPaint.setStrokeWidth(5);

        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2);

        crossHairPaint = new Paint();
        crossHairPaint.setColor(Color.WHITE);
        crossHairPaint.setAntiAlias(true);
        crossHairPaint.setStyle(Paint.Style.STROKE);
        crossHairPaint.setStrokeWidth(2);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(10);
    }

    public void setIRadar(IRadar iRadar) {
        this.iRadar = iRadar;
    }

    public void setFillColor(@ColorInt int color) {
        this.fillPaint.setColor(color);
        this.fillPaint.setAlpha(alpha);
    }

    /**
     * Takes an int, so it overloads View.setAlpha(float) and changes only the wedge paint, not the
     * view's own transparency.
     */
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        this.alpha = alpha;
        this.fillPaint.setAlpha(alpha);
    }

    public void setCircleColor(@ColorInt int color) {
        this.circlePaint.setColor(color);
    }

    public void setCrossHairColor(@ColorInt int color) {
        this.crossHairPaint.setColor(color);
    }

    public void setBackgroundFillColor(@ColorInt int color) {
        this.backgroundColor = color;
    }

    public void setStartingPoint(@FloatRange(from = 0, to = 360) float startingPoint) {
        // Restarts the sweep from zero at the new start; useFill is left as it is.
        this.STARTING_POINT = startingPoint;
        this.angle = 0f;
        this.points.clear();
    }

    public void setText(String text) {
        this.text = text;
        this.setTextSizes();
    }

    public void setDurationInMs(int durationInMs) {
        this.DURATION = durationInMs;
    }

    public void setFontScaleMultiplier(float fontScaleMultiplier) {
        this.fontScaleMultiplier = fontScaleMultiplier;
        this.setTextSizes();
    }

    private long getFrameDelayMs() {
        // 1000 / 60 = 16.67, truncated to 16 ms.
        return (long) (1000f / this.FRAMES_PER_SECOND);
    }

    private float getFillRate() {
        // Degrees per frame; with the defaults this is 360 × 16 / 1000 = 5.76, so a turn takes
        // about 63 draws.
        return 360f * (float) this.getFrameDelayMs() / this.DURATION;
    }

    public void startAnimation() {
        // Removing any pending tick first keeps repeated starts from running two loops at twice
        // the speed.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void stopAnimation() {
        mHandler.removeCallbacks(mTick);
    }

    private void setTextSizes() {
        // Text height follows the small circle, so it is zero until onSizeChanged has run.
        textPaint.setTextSize(this.smallCircleDiameter * this.fontScaleMultiplier);
        textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
        // Subtracting the bounds' left and bottom offsets centers the glyph box itself on the
        // middle, not the text origin.
        textX = this.middleX - textBounds.width() / 2f - textBounds.left;
        textY = this.middleY + textBounds.height() / 2f - textBounds.bottom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        this.middleX = w / 2;
        this.middleY = h / 2;
        this.radius = Math.min(w, h);
        this.diameter = this.radius / 2;
        this.longestDiameter = (int) Math.sqrt(Math.pow(w - this.middleX, 2) + Math.pow(h - this.middleY, 2));
        this.smallCircleDiameter = this.diameter * smallCircleSize;
        this.largeCircleDiameter = this.diameter * largeCircleSize;


        this.setTextSizes();

        float padding = this.longestDiameter - this.diameter;
        // Enlarging the oval by padding on each side makes its shorter semi-axis equal the corner
        // distance, so the wedge reaches every corner; for 400x300, padding is 100 and the rect is
        // (-100, -100, 500, 400).
        this.canvasSize = new RectF(-padding, -padding, w + padding, h + padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.fillRate == null) {
            this.fillRate = this.getFillRate();
        }
        this.angle += this.fillRate;
        // After the 63rd step, for example, the angle is 362.88; it resets to 0, so the extra 2.88
        // degrees are dropped.
        if (angle >= 360 || angle <= -360) {
            angle = 0f;
            useFill = !useFill;

            if (this.iRadar != null) {

                this.iRadar.onCompleteRotation();
            }
        }

        canvas.drawColor(backgroundColor);

        if (this.useFill) {
            canvas.drawArc(this.canvasSize, this.STARTING_POINT, this.angle, true, fillPaint);
        } else {
            // A negative sweep draws counterclockwise from the start, covering the part not yet
            // swept; at angle 90 it covers the remaining 270 degrees, so the fill shrinks as the
            // angle grows.
            canvas.drawArc(this.canvasSize, this.STARTING_POINT, this.angle-360, true, fillPaint);
        }
        canvas.drawCircle(this.middleX, this.middleY, this.smallCircleDiameter, circlePaint);
        canvas.drawCircle(this.middleX, this.middleY, this.largeCircleDiameter, circlePaint);
        canvas.drawText(this.text, textX, textY, textPaint);
        canvas.drawLine(this.width, this.middleY, 0, this.middleY, crossHairPaint);
        canvas.drawLine(this.middleX, 0, this.middleX, this.height, crossHairPaint);

    }


    public interface IRadar {
        void onCompleteRotation();
    }

}
