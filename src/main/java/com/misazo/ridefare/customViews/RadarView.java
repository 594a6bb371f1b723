/*
 * Draws a rotating sweep as a trail of ten thin wedges, the leading one the most opaque and each
 * one behind it more transparent, over circles, crosshairs and centered text. startAnimation posts
 * a Handler tick that invalidates about every 16 ms. Each onDraw call advances the leading angle
 * by a step computed on the first draw from DURATION. onSizeChanged sets the center, circle sizes,
 * text position and arc bounds. The arc bounds equal the view bounds, so the wedges fill the
 * view's inscribed oval.
 */
package com.misazo.ridefare.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.View;

public class RadarView extends View {
    /**
     * Milliseconds per turn; it only counts if set before the first draw, because the step is
     * cached then.
     */
    private float DURATION = 2000f;
    private static final float FRAMES_PER_SECOND = 60f;
    /**
     * Number of wedges in the trail, and the size of the paint array.
     */
    private static final int NUMBER_OF_LINES = 10;

    /**
     * Leading edge of the sweep, in degrees clockwise from 3 o'clock, so it starts at the top.
     */
    float angle = 270f;
    @ColorInt
    int backgroundColor = Color.TRANSPARENT;

    float fontScaleMultiplier = 1.5f;


    int width = 0;
    int height = 0;
    int middleX = 0;
    int middleY = 0;
    int radius = 0;
    int diameter = 0;
    int longestDiameter = 0;

    float smallCircleDiameter = 0f;
    float largeCircleDiameter = 0f;
    float textX = 0f;
    float textY = 0f;

    private static final float smallCircleSize = 0.75f;
    private static final float largeCircleSize = 0.9f;


    /**
     * One paint per wedge; index 0 is the leading wedge.
     */
    Paint[] latestPaint = new Paint[NUMBER_OF_LINES];

    private String text = "";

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

    Float fillRate = null;

    Paint fillPaint;
    Paint unFillPaint;
    Paint circlePaint;
    Paint crossHairPaint;
    Paint textPaint;

    private RectF canvasSize;

    public RadarView(Context context) {
        this(context, null);

    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fillPaint = new Paint();
        fillPaint.setColor(Color.GREEN);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // OVERLAY blends each wedge with what is already drawn beneath it; the trail paints copy
        // this mode.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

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

        // Must follow fillPaint's setup, because the trail paints are copied from it.
        setFadeLines();

    }

    private void setFadeLines() {
        int alpha = 255;
        // Integer division gives 25, so the alphas run 255, 230, and so on down to 30 for the
        // tenth wedge.
        int alpha_step = alpha / NUMBER_OF_LINES;
        for (int i = 0; i < latestPaint.length; i++) {
            // Each copy keeps fillPaint's color and blend mode at copy time, which is why
            // setFillColor rebuilds the array.
            latestPaint[i] = new Paint(fillPaint);
            latestPaint[i].setAlpha(alpha - (i * alpha_step));
        }
    }

    public void setFillColor(@ColorInt int color) {
        this.fillPaint.setColor(color);
        setFadeLines();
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
        // Moves the leading edge directly, so a running sweep jumps; after a wrap the angle
        // restarts from 0, not from this value.
        this.angle = startingPoint;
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
        return (long) (1000f / FRAMES_PER_SECOND);
    }

    private float getFillRate() {
        // With the defaults this is 360 × 16 / 2000 = 2.88 degrees per frame, so the trail spans
        // 28.8 degrees.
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
        textPaint.setTextSize(this.smallCircleDiameter * this.fontScaleMultiplier);
        textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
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
        this.smallCircleDiameter = this.diameter * smallCircleSize;
        this.largeCircleDiameter = this.diameter * largeCircleSize;


        this.setTextSizes();

        // Zero padding makes the arc rect the view's own bounds.
        float padding = 0;
        this.canvasSize = new RectF(-padding, -padding, w + padding, h + padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.fillRate == null) {
            this.fillRate = this.getFillRate();
        }

        this.angle += this.fillRate;
        // The wrap drops any overshoot past 360 and restarts at 0.
        if (this.angle >= 360 || this.angle <= -360) {
            this.angle = 0f;
        }

        canvas.drawColor(this.backgroundColor);

        for (int i = 0; i < NUMBER_OF_LINES; i++) {
            // Wedge i starts i steps behind the leading edge and spans one step, so the wedges
            // tile backward without gaps; at angle 100 wedge 0 covers 100 to 102.88 and wedge 1
            // covers 97.12 to 100.
            float start = this.angle - (i * this.fillRate);
            // Just after the wrap the start can be negative; drawArc treats angles modulo 360, so
            // the wedge lands at the matching position.
            canvas.drawArc(this.canvasSize, start, this.fillRate, true, this.latestPaint[i]);
        }

        canvas.drawCircle(this.middleX, this.middleY, this.smallCircleDiameter, circlePaint);
        canvas.drawCircle(this.middleX, this.middleY, this.largeCircleDiameter, circlePaint);
        canvas.drawText(this.text, textX, textY, textPaint);
        canvas.drawLine(this.width, this.middleY, 0, this.middleY, crossHairPaint);
        canvas.drawLine(this.middleX, 0, this.middleX, this.height, crossHairPaint);

    }

}
