/*
 * RelativeLayout that shows an m:ss countdown and tells a listener when it reaches zero.
 * startCountdown replaces any running Android CountDownTimer with a new one that ticks every
 * second and writes the remaining time into the inflated text view. onFinish shows 0:00 and calls
 * the listener if one is set.
 */
package com.misazo.ridefare.controls;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misazo.ridefare.R;

public class FareCountdownBox extends RelativeLayout {
    public static final String TAG = FareCountdownBox.class.getSimpleName();

    private CountdownCompleteListener mListener;

    private CountDownTimer mCountdownTimer;
    /**
     * Looked up once in init from the inflated layout and reused by every tick.
     */
    private TextView mTimeTV;

    public FareCountdownBox(Context context) {
        super(context);
        init(context);
    }

    public FareCountdownBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FareCountdownBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.control_fare_countdown, this, false);

        mTimeTV = (TextView) view.findViewById(R.id.timeTV);

        addView(view);
    }

    public void setCountdownListener(CountdownCompleteListener listener) {
        mListener = listener;
    }

    public void startCountdown(long millis) {
        // Cancels the earlier timer so that two timers never write into the same text view.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }

        mCountdownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125400 ms gives 125 seconds, formatted as 2:05; seconds are padded to
                // two digits and minutes are not.
                int totalSeconds = (int) (millisUntilFinished / 1000);
                mTimeTV.setText(String.format("%01d:%02d", totalSeconds / 60, totalSeconds % 60));
            }

            @Override
            public void onFinish() {
                mTimeTV.setText("0:00");

                // The listener is optional; with none set, the box simply stops at 0:00.
                if (mListener != null) {
                    mListener.onCountdownComplete();
                }
            }
        };
        mCountdownTimer.start();
    }

    public void cancelCountdown() {
        mCountdownTimer.cancel();
    }

    public interface CountdownCompleteListener {
        void onCountdownComplete();
    }
}
