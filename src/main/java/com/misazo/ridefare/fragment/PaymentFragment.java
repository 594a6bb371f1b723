/*
 * Shows the user's saved cards, a credit balance, an auto-apply setting and a promo code box,
 * loaded from and saved through the injected DataManager. ButterKnife binds the views in
 * onCreateView, and injection fills mDataManager in onActivityCreated. onResume then reloads the
 * card list, the auto-apply state and the credits, so the data manager is first used after both
 * steps. The server callbacks that update views check isAdded first, because the fragment may be
 * gone by then. Tapping a card row makes it the default, while the edit button and the new-card
 * row open other fragments.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.entities.ApplyCreditResponse;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Displays user Credit Card list.
 * Table cells show: name, last 4 digits of card, and "edit".
 */
public class PaymentFragment extends BaseFragment {

    public static final String TAG = "PaymentFragment";

    /**
     * The list last drawn, with the default card moved to the front, and the edit buttons read its
     * size. It stays null until a non-empty list arrives.
     */
    List<FareCreditCard> fareCreditCards;

    /**
     * Null until onActivityCreated injects it, so it cannot be used from onCreateView.
     */
    @Inject
    DataManager mDataManager;

    /**
     * setCardViews adds one row per card here, and populateCardList empties it first.
     */
    @Bind(R.id.cardsLinearLayout)
    LinearLayout mCardsList;

    @Bind(R.id.autoApplyTV)
    TextView mAutoApplyTV;
    /**
     * Any change to its checked state, including setChecked from code, runs onAutoApplyChecked and
     * so sends a save request.
     */
    @Bind(R.id.autoApplyCB)
    CheckBox mAutoApplyCB;
    @Bind(R.id.creditsTV)
    TextView mCreditsTV;
    @Bind(R.id.promoCodeET)
    EditText mPromoCodeET;
    @Bind(R.id.applyButton)
    Button mApplyButton;
    @Bind(R.id.cancelButton)
    Button mCancelButton;

    public PaymentFragment() { }

    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        final View view = inflater.inflate(R.layout.fragment_payment, container, false);
        // Must run before the listeners below, since the bound fields are null until it does.
        ButterKnife.bind(this, view);

        mPromoCodeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for a hardware Enter key event or the keyboard's Done action, but only
                // when the box holds text. Returning false leaves the event unconsumed, so the
                // default handling still runs.
                if (((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                        (actionId == EditorInfo.IME_ACTION_DONE))
                        && !TextUtils.isEmpty(mPromoCodeET.getText())) {
                    redeemPromoCode();
                }
                return false;
            }
        });
        mPromoCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Both buttons are enabled exactly when the box holds text, so any setText("")
                // elsewhere also disables them.
                mApplyButton.setEnabled(!TextUtils.isEmpty(s.toString()));
                mCancelButton.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getComponent(MainActivityComponent.class).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        populateCardList();

        // Runs alongside the card request, and both go through prepareRequest, whose onPrepare
        // sets the progress dialog text.
        mDataManager.getAutoApplyCredits(mDataManager.prepareRequest(new ApiRequest<ApplyCreditResponse>() {
            @Override
            public void onPrepare() {
                setProgressDialogParams(false, getString(R.string.loadingSettings));
            }

            @Override
            public void onSuccess(ApplyCreditResponse applyCreditResponse, Response response) {
                // The user may have left for the card form before the answer came: its views are gone.
                if (!isAdded()) {
                    return;
                }
                // If this differs from the box's current state, the change listener fires and
                // onAutoApplyChecked saves the same value back to the server.
                mAutoApplyCB.setChecked(applyCreditResponse.isAutoApplyCredits());

                // Formats the credits in the device locale, so 12.5 shows as $12.50 under US
                // English.
                mCreditsTV.setText(DecimalFormat.getCurrencyInstance(Locale.getDefault()).format(
                        applyCreditResponse.getAvailableCredits()));
            }

            @Override
            public void onFailure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                // Failures are handed to ErrorLog for display through the fragment manager,
                // without an isAdded check.
                errorLog.handleDisplayingError(getFragmentManager());
            }
        }));
    }

    private void populateCardList() {
        // Old rows are cleared at once, so if the request fails or the fragment is gone when the
        // answer comes, the list stays empty.
        mCardsList.removeAllViews();

        mDataManager.getCreditCards(mDataManager.prepareRequest(new ApiRequest<List<FareCreditCard>>() {
            @Override
            public void onPrepare() {
                setProgressDialogParams(false, getString(R.string.retrievingCreditCards));
            }

            @Override
            public void onSuccess(List<FareCreditCard> fareCreditCards, Response response) {
                if (isAdded()) {
                    setCardViews(fareCreditCards);
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
            }
        }));
    }

    private void redeemPromoCode() {
        // Both buttons stay disabled while the request runs, so the code cannot be sent twice.
        // Only a later edit to the text enables them again, and that includes after a failure.
        mCancelButton.setEnabled(false);
        mApplyButton.setEnabled(false);

        // The code is trimmed, so " ABC " is sent as "ABC". This call takes a plain Callback
        // rather than a prepared request, so no progress text is set.
        mDataManager.redeemPromotionCode(mPromoCodeET.getText().toString().trim(), new Callback<Response>() {
            @Override
            public void success(Response response, Response rawResponse) {
                if (!isAdded()) {
                    return;
                }
                // The null listener on the negative button just lets it dismiss the dialog.
                new AlertDialog.Builder(getContext())
                        .setNegativeButton(R.string.okay, null)
                        .setMessage("Promo code entry successful")
                        .create()
                        .show();
                // Fetches the credits again so the balance shows the redeemed amount, and the box
                // is cleared only once that answer arrives.
                mDataManager.getAutoApplyCredits(new Callback<ApplyCreditResponse>() {
                    @Override
                    public void success(ApplyCreditResponse applyCreditResponse, Response response) {
                        if (!isAdded()) {
                            return;
                        }
                        mCreditsTV.setText(DecimalFormat.getCurrencyInstance(Locale.getDefault()).format(
                                applyCreditResponse.getAvailableCredits()));
                        // Clearing the text runs the watcher, which leaves both buttons disabled.
                        mPromoCodeET.setText("");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ErrorLog errorLog = ErrorLog.getError(error);
                        errorLog.handleDisplayingError(getFragmentManager());
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
            }
        });
    }

    @OnClick(R.id.applyButton)
    public void onClickApply() {
        redeemPromoCode();
    }

    @OnClick(R.id.cancelButton)
    public void onClickCancel() {
        // setText already disables both buttons through the watcher, and the two calls below
        // repeat that directly.
        mPromoCodeET.setText("");
        mCancelButton.setEnabled(false);
        mApplyButton.setEnabled(false);
    }

    private void setCardViews(List<FareCreditCard> fareCreditCards) {
        // A null or empty list adds no rows and leaves fareCreditCards as it was.
        if (fareCreditCards == null || fareCreditCards.isEmpty()) { return; }

        // Move the default card to the top of the list
        for (FareCreditCard card : fareCreditCards) {
            if (card.getIsDefault()) {
                fareCreditCards.remove(card);
                fareCreditCards.add(0, card);
                // Breaking right after changing the list keeps the for-each from advancing its
                // iterator, which would throw ConcurrentModificationException. Only the first
                // default card moves, so [A, B*, C] becomes [B*, A, C], and the caller's list is
                // changed in place.
                break;
            }
        }

        // Kept so the edit buttons can count the cards at click time.
        PaymentFragment.this.fareCreditCards = fareCreditCards;

        for (FareCreditCard card : fareCreditCards) {
            // Inflated without a parent, so the row's root layout params are dropped and
            // mCardsList applies its own defaults on addView.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.credit_card_list_item, null);
            // The card travels on the view's tag, so the click handler reads it from v rather than
            // from the loop variable.
            view.setTag(card);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FareCreditCard creditCard = (FareCreditCard) v.getTag();
                    // Tapping the card that is already the default does nothing.
                    if (creditCard != null && !creditCard.getIsDefault()) {
                        setCardAsDefault(creditCard);
                    }
                }
            });

            TextView accountNameTV = (TextView) view.findViewById(R.id.accountNameTV);
            accountNameTV.setText(card.getName() + " *" + card.getLast4());

            TextView defaultTV = (TextView) view.findViewById(R.id.defaultTV);
            if (card.getIsDefault()) {
                defaultTV.setVisibility(View.VISIBLE);
            } else {
                defaultTV.setVisibility(View.GONE);
            }

            ImageButton editButton = (ImageButton) view.findViewById(R.id.editButton);
            // A keyed tag, with the view's ID resource as the key, carries the card to the edit
            // click.
            editButton.setTag(R.id.editButton, card);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle(1);
                    // Deleting is offered only when more than one card exists, so a single card
                    // gives false.
                    bundle.putBoolean("CAN_DELETE", PaymentFragment.this.fareCreditCards.size() > 1);
                    Object object = v.getTag(R.id.editButton);
                    if (object != null) {
                        bundle.putSerializable("CARD_EXTRA", (FareCreditCard) object);
                    }
                    mFragmentBackStackController.displayFragment("EditCreditCardFragment", bundle, true);
                }
            });

            mCardsList.addView(view);
        }
    }

    private void setCardAsDefault(FareCreditCard card) {
        // On success the list is fetched again, so the new default moves to the top and shows its
        // label.
        mDataManager.setCardAsDefault(card, mDataManager.prepareRequest(new ApiRequest<Response>() {
            @Override
            public void onPrepare() {
                setProgressDialogParams(false, getString(R.string.settingCardAsDefault));
            }

            @Override
            public void onSuccess(Response data, Response rawResponse) {
                if (isAdded()) {
                    populateCardList();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
            }
        }));
    }

    @OnCheckedChanged(R.id.autoApplyCB)
    protected void onAutoApplyChecked(final boolean checked) {
        // checked is final so the success callback can pick the label. On failure the box keeps
        // the new state the user set.
        mDataManager.setAutoApplyCredits(checked, mDataManager.prepareRequest(new ApiRequest<Response>() {
            @Override
            public void onPrepare() {
                setProgressDialogParams(false, getString(R.string.savingSettings));
            }

            @Override
            public void onSuccess(Response data, Response rawResponse) {
                if (PaymentFragment.this.isAdded()) {
                    mAutoApplyTV.setText(checked ? R.string.fareWillAutoApply : R.string.yourDefaultPayment);
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
            }
        }));
    }

    @OnClick(R.id.newCreditCardRow)
    protected void onNewCreditCardRowClicked() {
        mFragmentBackStackController.displayFragment("CreditCardFragment", true);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.payment);
    }
}
