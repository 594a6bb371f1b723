/*
 * Shows the ride-request confirmation drawer. It inflates its layout into itself, binds the views,
 * gets a DataManager by injection, and requests the user's credit cards so the default card
 * appears once loaded. Hosts push the fare estimate and pickup ETA text in through setters. Taps
 * on the request, promo code, fare estimate and cancel controls, plus each measurement of the main
 * layout, are forwarded to one ConfirmRequestListener. Until setConfirmRequestListener is called,
 * those events are dropped.
 */
package com.misazo.ridefare.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.service.ApiRequest;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConfirmRequestOverlay extends LinearLayout {

    /**
     * Because it extends DrawerMeasureListener, a host also receives the main layout's measured
     * height on every measure pass.
     */
    public interface ConfirmRequestListener extends DrawerMeasureListener {
        void onRequestFarePressed();
        void onPromoCodePressed();
        void onFareEstimatePressed();
        void onCancelPressedFromConfirm();
        void onCreditCardPressed();
    }

    @Bind(R.id.cardTV)
    TextView mCardTV;

    @Bind(R.id.cardIV)
    ImageView mCardIV;

    @Bind(R.id.fareEstimateTV)
    TextView mFareEstimateTV;

    @Bind(R.id.promoCodeTV)
    TextView mPromoCodeTV;

    @Bind(R.id.pickupTimeTV)
    TextView mPickupTimeTV;

    @Bind(R.id.mainLayout)
    LinearLayout mMainLayout;

    @Inject
    DataManager mDataManager;

    private ConfirmRequestListener mListener;

    public ConfirmRequestOverlay(Context context) {
        super(context);
        init(context);
    }

    public ConfirmRequestOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfirmRequestOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here. The layout is inflated with attachToRoot false and then
     * added, so it becomes a child of this overlay. Injection must run before the card request,
     * since mDataManager is used right away and would otherwise be null.
     */
    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.control_confirm_request_overlay, this, false);
        ButterKnife.bind(this, v);

        // Inject dependencies
        FareApplication.getInstance().getApplicationComponent().inject(this);

        addView(v);


        // Load default payment card
        mDataManager.getCreditCards(mDataManager.prepareRequest(new ApiRequest<List<FareCreditCard>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(final List<FareCreditCard> creditCards, Response response) {
                // A null or empty list leaves the card text as set in the layout.
                if (creditCards == null || creditCards.isEmpty()) return;

                // Only the first card flagged as default is shown; the break stops the loop there,
                // so if two cards are flagged the earlier one wins.
                for (final FareCreditCard card : creditCards) {
                    if (card.getIsDefault()) {
                        // Posting to the main looper keeps the text change on the UI thread,
                        // whichever thread delivers onSuccess. For example, name "Visa" and last4
                        // "4242" give "Visa *4242".
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mCardTV.setText(card.getName() + " *" + card.getLast4());
                            }
                        });
                        break;
                    }
                }

            }

            @Override
            public void onFailure(RetrofitError error) {
                setErrorDialogParams(getContext().getString(R.string.failedToLoadCreditCards), error.getMessage());
            }
        }));

    }

    public void setFareEstimate(String fareEstimate){
        mFareEstimateTV.setText(fareEstimate);
    }

    public void clearETA(){
        mPickupTimeTV.setText(getContext().getString(R.string.mustSetPickupLocation));
    }

    /**
     * etaMins fills the format argument of pickupTimeApprox; for example, 5 is substituted into
     * that string.
     */
    public void setSelectedVehicleETA(int etaMins){
        mPickupTimeTV.setText(getContext().getString(R.string.pickupTimeApprox, etaMins));
    }

    public void setConfirmRequestListener(ConfirmRequestListener listener){
        mListener = listener;
    }

    /**
     * This reports the main layout's height, not the whole overlay's, and runs after super so the
     * measured value is current. Measure passes can repeat, so the listener may receive the same
     * height several times.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mListener != null) {
            mListener.onCollapsedDrawerMeasured(mMainLayout.getMeasuredHeight());
        }
    }

    /**
     * This and the other click handlers do nothing while no listener is set.
     */
    @OnClick(R.id.requestFareButton)
    void onRequestFareClicked(){
        if (mListener != null){
            mListener.onRequestFarePressed();
        }
    }

    @OnClick(R.id.promoCodeTV)
    void onPromoCodeClicked(){
        if (mListener != null){
            mListener.onPromoCodePressed();
        }
    }

    @OnClick(R.id.fareEstimateTV)
    void onFareEstimateClicked(){
        if (mListener != null){
            mListener.onFareEstimatePressed();
        }
    }

    @OnClick(R.id.cancelButton)
    void onCancelClicked(){
        if (mListener != null){
            mListener.onCancelPressedFromConfirm();
        }
    }

}
