/*
 * Shows a countdown as a shrinking green arc plus three text labels, with a full gray ring when
 * time runs out. The arc is drawn on an offscreen 335x335 bitmap, which is then pushed into the
 * image view from the inflated layout. setLabels fills the labels and stores the completion text.
 * startTimer replaces any running CountDownTimer with one that ticks every 100 ms and redraws only
 * what changed. On finish it grays the dial and labels, then calls the listener. cancelTimer stops
 * the timer, so no further ticks or finish callback arrive.
 */
package com.misazo.ridefare.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misazo.ridefare.R;

public class FareCountdownDial extends RelativeLayout
{
    public static final String TAG = FareCountdownDial.class.getSimpleName();

    /**
     * Stroke width in pixels, shared by the green countdown paint and the gray completion paint.
     */
    private final int STROKE_WIDTH = 10;

    /**
     * Written to the bottom label when the countdown finishes; it is null if setLabels was never
     * called.
     */
    private String mCompletedText;
    /**
     * Null whenever no countdown is held, so cancelTimer can tell whether there is anything to
     * stop.
     */
    private CountDownTimer mCountdownTimer;

    private TextView mTopTextView;
    private TextView mCenterTextView;
    private TextView mBottomTextView;
    private RectF mRect;
    /**
     * The single bitmap that every tick redraws and hands back to mCircleIV; mCanvas draws into
     * it.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mGreenPaint;

    private ImageView mCircleIV;

    public FareCountdownDial(Context context)
    {
        super(context);
        init(context);
    }

    public FareCountdownDial(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public FareCountdownDial(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so the child views can be looked up before the layout is
        // added at the end of init.
        View countdownLayout = inflater.inflate(R.layout.control_fare_countdown_dial, this, false);
        mTopTextView = (TextView) countdownLayout.findViewById(R.id.topTextView);
        mCenterTextView = (TextView) countdownLayout.findViewById(R.id.centerTextView);
        mBottomTextView = (TextView) countdownLayout.findViewById(R.id.bottomTextView);

        mCircleIV = (ImageView) countdownLayout.findViewById(R.id.circleIV);

        // Inset by 5 on each side of the 335 bitmap, half the stroke width of 10, so the centred
        // stroke reaches the bitmap edges without being clipped.
        mRect = new RectF(5.f, 5.f, 330.f, 330.f);
        mGreenPaint = new Paint();
        mGreenPaint.setColor(Color.GREEN);
        mGreenPaint.setStyle(Paint.Style.STROKE);
        mGreenPaint.setStrokeWidth(STROKE_WIDTH);

        // RGB_565 has no alpha channel, and each redraw fills the whole bitmap with black before
        // drawing the arc.
        mBitmap = Bitmap.createBitmap(335, 335, Bitmap.Config.RGB_565);
        mCanvas = new Canvas(mBitmap);

        addView(countdownLayout);
    }

    public void setLabels(String topText, String centerText, String bottomText, String completedText)
    {
        mTopTextView.setText(topText);
        mCenterTextView.setText(centerText);
        mBottomTextView.setText(bottomText);
        // The completion text is not shown here; it is stored and read only when the countdown
        // finishes.
        mCompletedText = completedText;
    }

    public void startTimer(int countdownInSeconds, final boolean showBottomMinutes, final CountdownCompleteListener countdownCompleteListener)
    {
        // Stops any earlier countdown so two timers never draw on the same shared canvas.
        cancelTimer();

        final long totalDuration = countdownInSeconds * 1000;
        mCountdownTimer = new CountDownTimer(countdownInSeconds * 1000, 100)
        {
            // Starting at -1 makes the first tick update the text, minutes and arc
            // unconditionally.
            private int mOldSecond = -1;
            private int mOldMinute = -1;
            private long mOldDegree = -1;

            @Override
            public void onTick(long millisUntilFinished)
            {
                // The sweep is proportional to the time left, so the arc shrinks. For example,
                // with a total of 30000 ms and 15000 ms left, the sweep is 180 degrees.
                long degrees = (360L * millisUntilFinished) / totalDuration;
                // Truncates to whole seconds. For example, 65900 ms gives 65 s, which splits into
                // minutes 1 and seconds 5 and is shown as "01:05".
                int totalSeconds = (int) (millisUntilFinished / 1000);
                int minutes = totalSeconds / 60;

                //If the timer changed to a new second, update the center text view
                if(totalSeconds != mOldSecond)
                {
                    mOldSecond = totalSeconds;

                    //Change the center text
                    int seconds = totalSeconds % 60;
                    mCenterTextView.setText(String.format("%02d:%02d", minutes, seconds));
                }

                //If the timer changed to a new minute and the minutes are shown, update the bottom text view
                if(showBottomMinutes && minutes != mOldMinute)
                {
                    mOldMinute = minutes;
                    // Runs only when showBottomMinutes is set; otherwise the bottom label keeps
                    // whatever setLabels gave it.
                    mBottomTextView.setText(getContext().getString(R.string.eta_mins, minutes));
                }

                //If the degree changed, update the dial
                if(degrees != mOldDegree)
                {
                    mOldDegree = degrees;

                    // Clears the previous, longer arc before drawing the new one; without this the
                    // old sweep would stay visible.
                    mCanvas.drawColor(Color.BLACK);
                    // In Android's angle system 0 is at 3 o'clock and sweeps run clockwise, so a
                    // start of 270 begins the arc at 12 o'clock.
                    mCanvas.drawArc(mRect, 270, degrees, false, mGreenPaint);

                    // Setting the same bitmap again makes the image view show the newly drawn
                    // pixels.
                    mCircleIV.setImageBitmap(mBitmap);
                }
            }

            @Override
            public void onFinish()
            {
                Paint grayPaint = new Paint();
                grayPaint.setColor(Color.GRAY);
                grayPaint.setStyle(Paint.Style.STROKE);
                grayPaint.setStrokeWidth(STROKE_WIDTH);

                // Draws a full ring over the last arc without clearing first.
                mCanvas.drawArc(mRect, 0, 360, false, grayPaint);

                // These label changes are posted to the view's queue, so they run after the
                // listener call below. mCompletedText is read when the runnable runs, so a value
                // the listener passes to setLabels is the one that is shown.
                post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mCircleIV.setImageBitmap(mBitmap);

                        mTopTextView.setTextColor(Color.GRAY);
                        mBottomTextView.setTextColor(Color.GRAY);
                        mCenterTextView.setTextColor(Color.GRAY);

                        mBottomTextView.setText(mCompletedText);
                    }
                });

                // Called without a null check, so startTimer needs a non-null listener.
                countdownCompleteListener.onCountdownComplete();
            }
        };

        mCountdownTimer.start();
    }

    public void cancelTimer()
    {
        // Does nothing when no timer is held, so repeated calls, including the one at the start of
        // startTimer, are harmless.
        if(mCountdownTimer != null)
        {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    public interface CountdownCompleteListener
    {
        void onCountdownComplete();
    }
}
