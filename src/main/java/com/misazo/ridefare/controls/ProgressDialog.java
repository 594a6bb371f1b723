package com.misazo.ridefare.controls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.misazo.ridefare.R;

/**
 * A spinner with a line of text under it. setTitle writes that line instead of a window title, so
 * the text can change while the dialog is showing.
 */
public class ProgressDialog extends Dialog {

    private CharSequence mTitle;
    private TextView mTitleTV;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.control_progress_dialog);
        mTitleTV = (TextView) findViewById(R.id.titleTV);
        mTitleTV.setText(mTitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // Before the first show the view does not exist yet; onCreate sets the text then.
        if (mTitleTV != null) {
            mTitleTV.setText(title);
        }
    }
}
