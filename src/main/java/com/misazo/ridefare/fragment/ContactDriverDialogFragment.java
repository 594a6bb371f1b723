/*
 * Dialog that shows a driver's phone number and lets the user call or text it. newInstance puts
 * the number in the arguments and onCreate reads it back. onCreateView hides the title, inflates
 * the layout and binds the views, and onActivityCreated then shows the formatted number. The call
 * and SMS buttons pass the raw, unformatted number to CommunicationUtility.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.utils.CommunicationUtility;

public class ContactDriverDialogFragment extends BaseDialogFragment {

    public static final String TAG = "ContactDriver";
    private static final String PHONE_NUMBER = "PHONE";
    @Bind(R.id.phoneNumberTV)
    TextView mPhoneNumberTV;

    private String mPhoneNumber;

    public static ContactDriverDialogFragment newInstance(String phoneNumber) {
        final ContactDriverDialogFragment frag = new ContactDriverDialogFragment();
        // The Bundle is sized for its one entry.
        final Bundle args = new Bundle(1);
        args.putString(PHONE_NUMBER, phoneNumber);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance; without them getArguments() returns null and this
        // line throws.
        mPhoneNumber = getArguments().getString(PHONE_NUMBER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_contact_driver, container, false);
        // Must come before the dialog gets its content; onCreateView runs before that happens.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound mPhoneNumberTV; only the displayed text is formatted,
        // while the call and SMS buttons use mPhoneNumber as given.
        mPhoneNumberTV.setText(mTextUtils.getFormattedPhoneNumber(mPhoneNumber));
    }

    @OnClick(R.id.phoneButton)
    void onPhoneButtonPressed() {
        // A new CommunicationUtility is created on each tap and given the current context.
        new CommunicationUtility().callPhoneNumber(getContext(), mPhoneNumber);
    }

    @OnClick(R.id.smsButton)
    void onSmsButtonPressed() {
        new CommunicationUtility().textPhoneNumber(getContext(), mPhoneNumber);
    }

    @OnClick(R.id.cancelButton)
    public void onSubmitPressed() {
        dismiss();
    }
}
