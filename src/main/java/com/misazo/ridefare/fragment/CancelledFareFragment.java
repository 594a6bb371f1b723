/*
 * Dialog in which a passenger picks one cancellation reason for a trip, adds optional text and
 * submits it. newInstance stores the trip id in the arguments and the listener in a field,
 * onCreate reads the id back, and onCreateView inflates the layout and binds the views. Each row
 * click unchecks every reason box, checks its own box and records the matching enum in mReason, so
 * at most one box is checked and mReason mirrors it. Submit sends mReason, the text, the current
 * time and the trip id through mDataManager. On success, and on nevermind, the dialog dismisses
 * and calls the listener.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.controls.ConfirmationListener;
import com.misazo.ridefare.entities.CancellationReasonRequest;
import com.misazo.ridefare.entities.PassengerCancellationReason;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;

import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CancelledFareFragment extends BaseDialogFragment {

    public static final String TAG = "CancelledFareFragment";
    /**
     * Argument key under which newInstance saves the trip id and onCreate reads it back.
     */
    private static final String ARG_TRIP_ID = "tripId";
    /**
     * Passed by newInstance through setArguments and restored in onCreate, so it survives recreation.
     */
    private Long mTripId;

    @Bind({R.id.driverRequestedCancelCB, R.id.driverNoShowedCB, R.id.choseWrongFareTypeCB,
            R.id.wantDifferentDriverCB, R.id.plansChangedCB, R.id.otherCB})
    List<CheckBox> mReasonCBs;

    @Bind(R.id.driverRequestedCancelCB)
    CheckBox mDriverRequestedCancelCB;

    @Bind(R.id.driverNoShowedCB)
    CheckBox mDriverNoShowedCB;

    @Bind(R.id.choseWrongFareTypeCB)
    CheckBox mChoseWrongTypeCB;

    @Bind(R.id.wantDifferentDriverCB)
    CheckBox mWantDifferentDriverCB;

    @Bind(R.id.plansChangedCB)
    CheckBox mPlansChangedCB;

    @Bind(R.id.otherCB)
    CheckBox mOtherCB;

    @Bind(R.id.moreET)
    EditText mMoreET;

    /**
     * Defaults to OTHER, so a submit made without tapping any row still sends OTHER.
     */
    private PassengerCancellationReason mReason = PassengerCancellationReason.OTHER;
    /**
     * Held only in a field, not in the arguments, so it is null after the system recreates the
     * fragment; both callbacks check for null before calling it.
     */
    private ConfirmationListener mListener;

    public static CancelledFareFragment newInstance(Long tripId, ConfirmationListener listener) {
        CancelledFareFragment cancelledFareFragment = new CancelledFareFragment();
        Bundle args = new Bundle();
        // Long is Serializable; a null tripId is stored as null and read back as null.
        args.putSerializable(ARG_TRIP_ID, tripId);
        cancelledFareFragment.setArguments(args);
        // Also set directly so the id is available even before onCreate runs.
        cancelledFareFragment.mTripId = tripId;
        cancelledFareFragment.mListener = listener;
        return cancelledFareFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mTripId keeps whatever newInstance assigned.
        if (getArguments() != null) {
            mTripId = (Long) getArguments().getSerializable(ARG_TRIP_ID);
        }
        // Runs in onCreate because setStyle must be called before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.NewDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_cancelled_fare, container, false);
        // Fills the @Bind fields that the click handlers use, so no handler may run before this.
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.driverRequestedCancelRow)
    void onDriverRequestedClicked() {
        // Example: after plans changed was picked, tapping this row unchecks plansChangedCB,
        // checks driverRequestedCancelCB and sets mReason to DRIVER_REQUESTED.
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mDriverRequestedCancelCB.setChecked(true);
        mReason = PassengerCancellationReason.DRIVER_REQUESTED;
    }

    @OnClick(R.id.driverNoShowedRow)
    void onDriverNoShowedClicked() {
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mDriverNoShowedCB.setChecked(true);
        mReason = PassengerCancellationReason.DRIVER_NO_SHOWED;
    }

    @OnClick(R.id.choseWrongFareTypeRow)
    void onWrongTypeClicked() {
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mChoseWrongTypeCB.setChecked(true);
        mReason = PassengerCancellationReason.CHOSE_WRONG_TYPE;
    }

    @OnClick(R.id.wantDifferentDriverRow)
    void onWantDifferentDriverClicked() {
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mWantDifferentDriverCB.setChecked(true);
        mReason = PassengerCancellationReason.WANT_DIFFERENT_DRIVER;
    }

    @OnClick(R.id.plansChangedRow)
    void onPlansChangedClicked() {
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mPlansChangedCB.setChecked(true);
        mReason = PassengerCancellationReason.CHANGE_IN_PLANS;
    }

    @OnClick(R.id.otherRow)
    void onOtherClicked() {
        for (CheckBox cb : mReasonCBs) {
            cb.setChecked(false);
        }
        mOtherCB.setChecked(true);
        mReason = PassengerCancellationReason.OTHER;
    }

    @OnClick(R.id.submitButton)
    protected void onSubmitClicked() {
        // The timestamp is taken at the moment of submit; an empty text box sends an empty string.
        final CancellationReasonRequest cancellationReasonRequest = new CancellationReasonRequest(mReason,
                mMoreET.getText().toString(), new Date(), mTripId);
        final ApiRequest<Response> apiRequest = new ApiRequest<Response>() {
            @Override
            public void onPrepare() {
                // Shows a progress dialog with the submitting message while the request runs.
                setProgressDialogParams(false, getString(R.string.submittingFeedback));
            }

            @Override
            public void onSuccess(Response resource, Response response) {
                toast(R.string.feedbackSubmitted);
                // The dialog is dismissed before the listener is told, matching onCancelPressed.
                dismiss();
                if (mListener != null) {
                    mListener.onYesPressed();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // On failure the RetrofitError is turned into an ErrorLog that shows the error
                // through the fragment manager; the dialog stays open, so the user can submit
                // again.
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
            }
        };
        // The callback is passed through prepareRequest before saveCancellationReason sends the
        // request.
        mDataManager.saveCancellationReason(cancellationReasonRequest, mDataManager.prepareRequest(apiRequest));
    }

    @OnClick(R.id.nevermindButton)
    public void onCancelPressed() {
        // Nevermind also calls onYesPressed, the same call a successful submit makes, so the
        // listener cannot tell the two apart.
        dismiss();
        if (mListener != null) {
            mListener.onYesPressed();
        }
    }
}
