/*
 * Shows the end-of-trip screen where the rider sees the fare, adds a tip, rates the driver,
 * changes the driver's preferred status and sends feedback. newInstance copies trip data into
 * fields, which onCreateView and onActivityCreated then show in the bound views. The preset tip
 * buttons and the free amount field all write one shared value, mTipAmount, and each change goes
 * through updatePrice, which shows fare plus tip. Submitting sends comment, tip and rating through
 * mDataManager and, on success, notifies the listener and closes the dialog. Preferred-driver
 * requests flip local state only once they succeed.
 */
package com.misazo.ridefare.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.controls.ConfirmationDialogFragment;
import com.misazo.ridefare.controls.ConfirmationListener;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.entities.TripDetailsResponse;
import com.misazo.ridefare.entities.TripStatus;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.TripState;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class YouHaveArrivedDialogFragment extends BaseDialogFragment {

    public static final String TAG = "YouHaveArrived";

    /**
     * Formats the trip end time as weekday, month name, day, year and 12-hour time in the device
     * locale; each instance has its own formatter, used from onCreateView.
     */
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEEE, MMMM d, y h:mm a", Locale.getDefault());

    @Bind(R.id.yesButton)
    Button mYesButton;
    @Bind(R.id.neverButton)
    Button mNoButton;

    @Bind(R.id.btnOneDollar)
    Button mOneDollarButton;
    @Bind(R.id.btnTwoDollars)
    Button mTwoDollarButton;
    @Bind(R.id.btnThreeDollars)
    Button mThreeDollarButton;
    @Bind(R.id.btnFiveDollars)
    Button mFiveDollarButton;
    @Bind(R.id.btnTenDollars)
    Button mTenDollarButton;

    @Bind(R.id.dateTV)
    TextView mDateTV;
    @Bind(R.id.priceTV)
    TextView mPriceTV;
    @Bind(R.id.otherAmountET)
    EditText mOtherAmountET;

    @Bind(R.id.rideWithDriverAgainTV)
    TextView mRideWithDriverAgainTV;
    @Bind(R.id.driverImage)
    ImageView mDriverIV;
    @Bind(R.id.makePreferredTV)
    TextView mMakePreferredTV;
    @Bind(R.id.makePreferredButton)
    ImageButton mMakePreferredButton;
    @Bind(R.id.commentsET)
    EditText mCommentsET;

    @Bind(R.id.txtTripID)
    TextView txtTripID;

    private Driver mDriver;
    private boolean mDriverIsPreferred;
    private Double mCost;
    private Date mEndTime;
    private long mTripId;

    /**
     * Tip in currency units; null means no tip, which updatePrice counts as zero and
     * submitPassengerFinish sends as null.
     */
    private Double mTipAmount;

    private FeedbackListener mListener;

    public interface FeedbackListener {
        void onFeedbackSubmitted();
    }

    /**
     * Returns null instead of a fragment when the trip, its id, its transaction or the
     * transaction's cost is missing, so callers must check the result before showing it.
     */
    public static YouHaveArrivedDialogFragment newInstance(TripDetailsResponse trip, FeedbackListener listener) {
        YouHaveArrivedDialogFragment youHaveArrivedDialogFragment = null;

        if(trip != null && trip.getTripId() != null && trip.getTransaction() != null && trip.getTransaction().Cost != null) {
            youHaveArrivedDialogFragment = new YouHaveArrivedDialogFragment();
            youHaveArrivedDialogFragment.mListener = listener;
            youHaveArrivedDialogFragment.mTripId = trip.getTripId();
            youHaveArrivedDialogFragment.mDriver = trip.getDriver();
            youHaveArrivedDialogFragment.mDriverIsPreferred = trip.isDriverPreferred();
            youHaveArrivedDialogFragment.mCost = trip.getTransaction().Cost;
            youHaveArrivedDialogFragment.mEndTime = trip.getEndTime();
            youHaveArrivedDialogFragment.mTripId = trip.getTripId();
        }

        return youHaveArrivedDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.FullScreenTransparentDialog);

        // Not cancelable, so back presses and outside touches leave it open; it closes after a
        // successful submit or when the fragment pauses.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_you_have_arrived, container, false);
        // Binding must come before every view access below, because the fields stay null until
        // then.
        ButterKnife.bind(this, v);

        // Without an end time the date view keeps its layout text.
        if(mEndTime != null)
            mDateTV.setText(DATE_FORMAT.format(mEndTime));

        updatePrice();

        mRideWithDriverAgainTV.setText(getString(R.string.wouldYouRideAgain, mDriver.getFirstName().toUpperCase()));
        mMakePreferredTV.setText(getString(R.string.addDriverToPreferred, mDriver.getFirstName()));

        // A preferred driver gets the green rating icon and the invitation text is hidden;
        // otherwise the layout's button image is kept and the text shown.
        if(mDriverIsPreferred) {
            mMakePreferredButton.setImageResource(R.drawable.ratinggreen);
            mMakePreferredTV.setVisibility(View.GONE);

        } else {
            mMakePreferredTV.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The boolean resource showLogs decides whether the trip id is shown; when false the view
        // keeps its layout visibility.
        boolean showLogs = getResources().getBoolean(com.misazo.ridefare.R.bool.showLogs);
        if(showLogs){
            txtTripID.setVisibility(View.VISIBLE);
            txtTripID.setText("TripID: " + String.valueOf(mTripId));
        }

        // The driver photo loads only when a path exists, reshaped by the base class's
        // mCircleTransform.
        if(mDriver.getImagePath() != null)
            Picasso.with(getActivity()).load(mDriver.getImagePath()).transform(mCircleTransform).into(mDriverIV);

        // After a short delay, dismiss any progress dialog still shown by the request fare screen.
        Observable
                .timer(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The timer fires on the main thread after 250 ms, when the fragment may
                        // already be detached, so a null activity or a missing RequestFareFragment
                        // just skips the dismissal.
                        if (getActivity() != null){
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            if(fm != null) {
                                RequestFareFragment frag = (RequestFareFragment) fm.findFragmentByTag("RequestFareFragment");
                                if(frag != null)
                                    frag.dismissProgress();
                            }
                        }
                    }
                });
    }

    @OnTextChanged(R.id.otherAmountET)
    void onOtherAmountEntered(CharSequence text) {
        String inputString = text.toString();
        // A lone "." counts as empty text, since Double.parseDouble cannot parse it. Any other
        // text clears the preset buttons and becomes the tip, so "2.5" gives a tip of 2.5; the
        // price is refreshed either way.
        if((inputString.length() == 0) || (inputString.equals("."))){//This occurs when the user deletes all text and I want the same thing to happen
            mTipAmount = null;                                  //as if they had deselected all of the tip buttons
        }else{
            clearTipSelection();
            mTipAmount = Double.parseDouble(text.toString());
        }
        updatePrice();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any pause, such as the app going to the background, dismisses the dialog.
        dismiss();
    }

    @OnClick(R.id.makePreferredButton)
    void onMakePreferredClicked() {
        // The branch follows mDriverIsPreferred, which changes only in onSuccess. A failed request
        // therefore leaves flag, icon and text as they were, and the next tap retries the same
        // action.
        if(!mDriverIsPreferred) {
            mDataManager.preferDriver(
                    mDriver.getDriverId(), mDataManager.prepareRequest(new ApiRequest<Response>() {
                        @Override
                        public void onPrepare() {
                            setProgressDialogParams(false, getString(R.string.preferringDriver));
                        }

                        @Override
                        public void onSuccess(Response response, Response response2) {
                            mDriverIsPreferred = true;
                            mMakePreferredButton.setImageResource(R.drawable.ratinggreen);
                            mMakePreferredTV.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            ErrorLog errorLog = ErrorLog.getError(error);
                            errorLog.handleDisplayingError(getFragmentManager());
                        }
                    })
            );
        } else {
            mDataManager.removePreferredDriver(
                    mDriver.getDriverId(), mDataManager.prepareRequest(new ApiRequest<Response>() {
                @Override
                public void onPrepare() {
                    setProgressDialogParams(false, getString(R.string.removingPreferredDriver));
                }

                @Override
                public void onSuccess(Response response, Response response2) {
                    mDriverIsPreferred = false;
                    // Removing restores the plus icon and shows the invitation text again.
                    mMakePreferredButton.setImageResource(R.drawable.plusgreen);
                    mMakePreferredTV.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(RetrofitError error) {
                    ErrorLog errorLog = ErrorLog.getError(error);
                    errorLog.handleDisplayingError(getFragmentManager());
                }
            })
            );
        }
    }

    @OnClick(R.id.btnOneDollar)
    void onOneDollarButtonClicked(){
        // Clearing the amount field first fires onOtherAmountEntered with empty text, which resets
        // mTipAmount and the price; only then is this button's amount applied. With mCost 12.5, a
        // first tap shows 12.50, then sets the tip to 1 and shows 13.50 as currency. A second tap
        // on the selected button only deselects it, leaving no tip.
        mOtherAmountET.setText(null);
        if(mOneDollarButton.isSelected()){
            mOneDollarButton.setSelected(false);
            mTipAmount = null;
        }else{
            clearTipSelection();
            mOneDollarButton.setSelected(true);
            mTipAmount = 1D;
            updatePrice();
        }
    }

    @OnClick(R.id.btnTwoDollars)
    void onTwoDollarButtonClicked(){
        mOtherAmountET.setText(null);
        if(mTwoDollarButton.isSelected()){
            mTwoDollarButton.setSelected(false);
            mTipAmount = null;
        }else{
            clearTipSelection();
            mTwoDollarButton.setSelected(true);
            mTipAmount = 2D;
            updatePrice();
        }
    }

    @OnClick(R.id.btnThreeDollars)
    void onThreeDollarButtonClicked(){
        mOtherAmountET.setText(null);
        if(mThreeDollarButton.isSelected()){
            mThreeDollarButton.setSelected(false);
            mTipAmount = null;
        }else{
            clearTipSelection();
            mThreeDollarButton.setSelected(true);
            mTipAmount = 3D;
            updatePrice();
        }
    }

    @OnClick(R.id.btnFiveDollars)
    void onFiveDollarButtonClicked(){
        mOtherAmountET.setText(null);
        if(mFiveDollarButton.isSelected()){
            mFiveDollarButton.setSelected(false);
            mTipAmount = null;
        }else{
            clearTipSelection();
            mFiveDollarButton.setSelected(true);
            mTipAmount = 5D;
            updatePrice();
        }
    }

    @OnClick(R.id.btnTenDollars)
    void onTenDollarButtonClicked(){
        mOtherAmountET.setText(null);
        if(mTenDollarButton.isSelected()){
            mTenDollarButton.setSelected(false);
            mTipAmount = null;
        }else{
            clearTipSelection();
            mTenDollarButton.setSelected(true);
            mTipAmount = 10D;
            updatePrice();
        }
    }

    @OnClick(R.id.yesButton)
    void onYesClicked() {
        // Yes and No are exclusive toggles: selecting one clears the other, and tapping a selected
        // one clears it, so neither may be selected.
        mYesButton.setSelected(!mYesButton.isSelected());
        mNoButton.setSelected(false);
    }

    @OnClick(R.id.neverButton)
    void onNoClicked() {
        mYesButton.setSelected(false);
        mNoButton.setSelected(!mNoButton.isSelected());
    }

    @OnClick(R.id.submitButton)
    void onSubmitClicked() {
        Activity a = getActivity();
        // The nav drawer trip status is reset before, and whatever the outcome of, the
        // confirmation and the request.
        if((a != null) && (a instanceof MainActivity)){
            ((MainActivity) a).setNavDrawerTripStatus(TripStatus.NONE);
        }

        // Choosing No asks for confirmation first; its no-choice does nothing, so this dialog
        // stays open for changes.
        if(mNoButton.isSelected()) {
            ConfirmationDialogFragment.newInstance(
                    getString(R.string.areYouSureBlock),
                    getString(R.string.yesBlock),
                    getString(R.string.noGoBack),
                    new ConfirmationListener() {

                        @Override
                        public void onYesPressed() {
                            submitPassengerFinish();
                        }

                        @Override
                        public void onNoPressed() {}
                    }
            ).show(getFragmentManager(), "ConfirmationDialogFragment");

        } else {
            submitPassengerFinish();
        }
    }

    private void submitPassengerFinish() {
        // An empty comment is sent as null rather than as an empty string.
        String comment = (mCommentsET.getText().length() == 0) ? null : mCommentsET.getText().toString();

        // approveDriver is true for Yes, false for No and null when neither is selected.
        Boolean approveDriver = null;
        if(mYesButton.isSelected())
            approveDriver = true;
        else if(mNoButton.isSelected())
            approveDriver = false;

        // Tips above 10000 only raise a toast and send nothing, while exactly 10000 is accepted.
        // Typing 20000 shows the toast and keeps the dialog open.
        if(mTipAmount != null && mTipAmount > 10000D){
            toast(R.string.tipLargerThanMax);
        }else {

            // The current device time is sent as the finish time.
            mDataManager.submitPassengerFinish(
                    mTripId, comment, mTipAmount, approveDriver, new Date(), mDataManager.prepareRequest(new ApiRequest<Response>() {
                        @Override
                        public void onPrepare() {
                            setProgressDialogParams(false, getString(R.string.submittingFeedback));
                        }

                        @Override
                        public void onSuccess(Response response, Response response2) {
                            // Trip state is updated even if the fragment has been removed, while
                            // toast, listener and dismissal run only while it is attached.
                            // dismissAllowingStateLoss lets the dismissal go through even after
                            // state has been saved.
                            TripState.getInstance().submitFeedback();

                            if (YouHaveArrivedDialogFragment.this.isAdded()) {
                                toast(R.string.tripComplete);

                                if(mListener != null)
                                    mListener.onFeedbackSubmitted();

                                dismissAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            // On failure the error is displayed and the dialog stays open, so the
                            // user can submit again.
                            ErrorLog errorLog = ErrorLog.getError(error);
                            errorLog.handleDisplayingError(getFragmentManager());
                        }
                    })
            );
        }
    }

    /**
     * Only clears the buttons' selected look; callers set mTipAmount themselves.
     */
    private void clearTipSelection(){
        mOneDollarButton.setSelected(false);//Clear the amount selection in case they previously selected one
        mTwoDollarButton.setSelected(false);
        mThreeDollarButton.setSelected(false);
        mFiveDollarButton.setSelected(false);
        mTenDollarButton.setSelected(false);
    }

    private void updatePrice() {
        if(mCost == null) {
            mPriceTV.setText(R.string.pending);

        } else {
            // Shows fare plus tip in the default locale's currency format: cost 12.5 with tip 3
            // gives 15.5, shown as $15.50 in a US English locale. A null cost shows the pending
            // text instead.
            mPriceTV.setText(NumberFormat.getCurrencyInstance(Locale.getDefault()).format(mCost + ((mTipAmount == null) ? 0D : mTipAmount)));
        }
    }
}
