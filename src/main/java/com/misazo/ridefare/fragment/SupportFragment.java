/*
 * Support form where the user picks exactly one issue reason from six checkboxes, can type extra
 * details, and submits a report. Each reason handler enables the submit button, unchecks every box
 * in mReasonCBs, checks its own box and records the matching SupportIssueType in mReason, so the
 * checkboxes act as a single-choice group. onSubmitClicked builds a SupportIssue from mReason and
 * the trimmed details and sends it through the data manager. On success it shows a toast and goes
 * back; on failure it hands the error to ErrorLog for display.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.entities.SupportIssue;
import com.misazo.ridefare.entities.SupportIssueType;
import com.misazo.ridefare.entities.SupportTicket;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;

import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SupportFragment extends BaseFragment {

    public static final String TAG = "SupportFragment";

    public static SupportFragment newInstance() {
        return new SupportFragment();
    }

    @Bind(R.id.wrongDriverCB)
    CheckBox mWrongDriverCB;

    @Bind(R.id.lostItemCB)
    CheckBox mLostItemCB;

    @Bind(R.id.paymentIssueCB)
    CheckBox mPaymentIssueCB;

    @Bind(R.id.driverIssueCB)
    CheckBox mDriverIssueCB;

    @Bind(R.id.accidentCB)
    CheckBox mAccidentCB;

    @Bind(R.id.otherCB)
    CheckBox mOtherCB;

    @Bind(R.id.moreET)
    EditText mMoreET;

    @Bind(R.id.submitButton)
    Button mSubmitButton;

    /**
     * The same six checkboxes as the single fields, held together so every choice can be cleared
     * in one loop.
     */
    @Bind({R.id.wrongDriverCB, R.id.lostItemCB, R.id.paymentIssueCB, R.id.driverIssueCB, R.id.accidentCB, R.id.otherCB})
    List<CheckBox> mReasonCBs;

    /**
     * Default reason, sent if submit is pressed before any reason handler has run.
     */
    private SupportIssueType mReason = SupportIssueType.OTHER;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent(MainActivityComponent.class).inject(this);
    }


    @OnClick(R.id.wrongDriverCB)
    void onWrongDriverClicked() {
        mSubmitButton.setEnabled(true);
        // Clearing all the boxes and then checking one also undoes the toggle the checkbox applied
        // to itself on tap, so tapping an already checked box leaves it checked.
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mWrongDriverCB.setChecked(true);
        mReason = SupportIssueType.WRONG_DRIVER;
    }

    @OnClick(R.id.lostItemCB)
    void onLostItemClicked() {
        mSubmitButton.setEnabled(true);
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mLostItemCB.setChecked(true);
        mReason = SupportIssueType.LOST_ITEM;
    }

    @OnClick(R.id.paymentIssueCB)
    void onPaymentIssueClicked() {
        mSubmitButton.setEnabled(true);
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mPaymentIssueCB.setChecked(true);
        mReason = SupportIssueType.PAYMENT_ISSUE;
    }

    @OnClick(R.id.driverIssueCB)
    void onDriverIssueClicked() {
        mSubmitButton.setEnabled(true);
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mDriverIssueCB.setChecked(true);
        mReason = SupportIssueType.DRIVER_ISSUE;
    }

    @OnClick(R.id.accidentCB)
    void onAccidentClicked() {
        mSubmitButton.setEnabled(true);
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mAccidentCB.setChecked(true);
        mReason = SupportIssueType.TRAFFIC_ACCIDENT;
    }

    /**
     * Bound to otherRow rather than to mOtherCB, but it still checks mOtherCB and selects OTHER.
     */
    @OnClick(R.id.otherRow)
    void onOtherClicked() {
        mSubmitButton.setEnabled(true);
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mOtherCB.setChecked(true);
        mReason = SupportIssueType.OTHER;
    }

    @OnClick(R.id.submitButton)
    protected void onSubmitClicked() {
        String moreDetails = mMoreET.getText().toString().trim();
        // Empty or whitespace-only input becomes null, so no empty details string is sent.
        if (moreDetails.isEmpty()) {
            moreDetails = null;
        }
        // The first argument is passed as null, and the timestamp is the moment of submission.
        SupportIssue reason = new SupportIssue(null,
                                               mReason,
                                               moreDetails,
                                               new Date());
        // prepareRequest wraps the callback before reportIssue sends it; onPrepare sets progress
        // dialog parameters with the reporting message.
        mDataManager.reportIssue(reason, mDataManager.prepareRequest(new ApiRequest<SupportTicket>() {
            @Override
            public void onPrepare() {
                setProgressDialogParams(false, getString(R.string.reportingIssue));
            }

            @Override
            public void onSuccess(SupportTicket item, Response response) {
                toast(R.string.issueReported);
                // After the toast, the fragment back stack returns to the previous screen.
                mFragmentBackStackController.goBack();
            }

            @Override
            public void onFailure(RetrofitError error) {
                // The Retrofit error is passed to ErrorLog, whose result displays it using this
                // fragment's FragmentManager.
                ErrorLog.getError(error).handleDisplayingError(getFragmentManager());
            }
        }));
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.submitIssue);
    }


}
