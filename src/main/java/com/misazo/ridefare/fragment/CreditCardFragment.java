/*
 * Collects credit card and billing details, checks them, turns the card into a Stripe token and
 * sends the token id to the backend; an existing card passed in the arguments can instead be shown
 * for editing or removal. onCreateView binds the view fields, and onActivityCreated then injects
 * dependencies, fills the four spinners and pre-fills fields from the arguments, so these two must
 * run in that order. onContinuePressed runs the checks, calls Stripe, and on success createCard
 * posts the token and either tells the host through CreditCardListener or goes back. card.io
 * scanning returns through onActivityResult and fills the same fields the user would type.
 */
package com.misazo.ridefare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.RegisterActivity;
import com.misazo.ridefare.activity.SplashActivity;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.controls.ConfirmationDialogFragment;
import com.misazo.ridefare.controls.ConfirmationListener;
import com.misazo.ridefare.controls.ProgressDialog;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.dagger.RegisterActivityComponent;
import com.misazo.ridefare.entities.CreateUser;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.errorHandling.ErrorDialogFragment;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.CreditCardTextWatcher;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.exception.AuthenticationException;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.Serializable;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreditCardFragment extends BaseFragment {
	public static final String TAG = "CreditCardFragment";
	/**
	 * Argument key for a boolean; when absent, getBoolean yields false, so the remove button stays
	 * hidden.
	 */
	public static final String CAN_DELETE = "CAN_DELETE";
	/**
	 * Argument key holding a Serializable FareCreditCard; when present the fragment runs in edit
	 * mode.
	 */
	public static final String CARD_EXTRA = "CARD_EXTRA";
	/**
	 * Sent with the card.io intent and matched in onActivityResult, so other results passed to
	 * this fragment are ignored.
	 */
	private static final int SCAN_REQUEST_CODE = 123;
	private static final long NO_CARD_ID = -1;
	private ILogger iLogger = new Logger(CreditCardFragment.class);
	@Bind(R.id.cardMonthSpinner) Spinner mCardMonthSpinner;
	@Bind(R.id.cardYearSpinner) Spinner mCardYearSpinner;
	@Bind(R.id.countrySpinner) Spinner mCountrySpinner;
	@Bind(R.id.stateSpinner) Spinner mStateSpinner;
	@Bind(R.id.cardNumberET) EditText mCardNumberET;
	@Bind(R.id.cityET) EditText mCityET;
	@Bind(R.id.cardHolderNameET) EditText mCardHolderNameET;
	@Bind(R.id.securityCodeET) EditText mSecurityCodeET;
	@Bind(R.id.billingAddress1ET) EditText mBillingAddressOneET;
	@Bind(R.id.billingAddress2ET) EditText mBillingAddressTwoET;
	@Bind(R.id.postalCodeET) EditText mPostalCodeET;
	@Bind(R.id.removeCardButton) Button mRemoveCardButton;
	@Bind(R.id.scanButton) ImageView mScanButton;
	@Bind(R.id.stateEditText) EditText mStateET;
	@Bind(R.id.continueButton) Button continueButton;

	/**
	 * The adapters are kept so positions can be looked up by label, both when pre-filling a card
	 * and when reading the chosen country.
	 */
	private ArrayAdapter<CharSequence> mMonthAdapter;
	private ArrayAdapter<CharSequence> mYearAdapter;
	private ArrayAdapter<CharSequence> mCountryAdapter;
	private ArrayAdapter<CharSequence> mStateAdapter;
	private ProgressDialog mProgressDialog;
	private boolean mCanDelete = false;
	/**
	 * Non-null only in edit mode; it decides whether the scan button hides, whether fields are
	 * pre-filled and whether removal is possible.
	 */
	private FareCreditCard mCard;
	private CreateUser userInfo;
	/**
	 * Set in onAttach only when the host activity implements the interface; when null, a created
	 * card just pops the back stack.
	 */
	private CreditCardListener cardListener;

	public CreditCardFragment() {
		// Required empty public constructor
	}

	public static CreditCardFragment newInstance() {
		return new CreditCardFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_credit_card, container, false);

		// All @Bind fields are null until this call, so nothing that reads them may run before
		// onCreateView.
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The injector is picked by the type of the host activity, so any other host is treated as
		// the main-activity flow.
		if (getActivity() instanceof RegisterActivity) {
			getComponent(RegisterActivityComponent.class).inject(this);
		} else {
			getComponent(MainActivityComponent.class).inject(this);
		}

		mProgressDialog = new ProgressDialog(getActivity());
		// Not cancelable, so the user cannot dismiss it while a Stripe or backend call is still
		// running.
		mProgressDialog.setCancelable(false);
		//month spinner
		mMonthAdapter = ArrayAdapter.createFromResource(mActivity,
				R.array.months, R.layout.spinner_item);
		mMonthAdapter.setDropDownViewResource(R.layout.drop_down_spinner_item);
		mCardMonthSpinner.setAdapter(mMonthAdapter);

		//year spinner
		mYearAdapter = ArrayAdapter.createFromResource(mActivity,
				R.array.expYears, R.layout.spinner_item);
		mYearAdapter.setDropDownViewResource(R.layout.drop_down_spinner_item);
		mCardYearSpinner.setAdapter(mYearAdapter);

		//country spinner
		mCountryAdapter = ArrayAdapter.createFromResource(mActivity,
				R.array.countries, R.layout.spinner_item);
		mCountryAdapter.setDropDownViewResource(R.layout.drop_down_spinner_item);
		mCountrySpinner.setAdapter(mCountryAdapter);
		mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Country position 0 gets the state list, a numeric postal code of at most 5
				// characters; any other position gets free-text state and a text postal code of at
				// most 10.
				mStateSpinner.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
				// The enabled flag is what onContinuePressed reads to choose between the state
				// spinner and the state text field.
				mStateSpinner.setEnabled(position == 0);
				mStateET.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
				// Any free-text state is cleared on each country selection, except when the
				// selection is the edited card's own country, so its prefilled state is kept.
				if (mCard == null || position != mCountryAdapter.getPosition(mCard.getAddressCountry())) {
					mStateET.setText("");
				}
				mPostalCodeET.setInputType(position == 0 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
				// setFilters replaces any earlier filter, so switching countries swaps the 5 limit
				// for 10 and back, not adding filters on top of each other.
				mPostalCodeET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(position == 0 ? 5 : 10)});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Nothing to do
			}
		});

		//state spinner
		mStateAdapter = ArrayAdapter.createFromResource(mActivity,
				R.array.states, R.layout.spinner_item);
		mStateAdapter.setDropDownViewResource(R.layout.drop_down_spinner_item);
		mStateSpinner.setAdapter(mStateAdapter);

		//add text watcher to card number edit text
		mCardNumberET.addTextChangedListener(new CreditCardTextWatcher());
		Bundle args = getArguments();
		if (args != null) {
			// A null result is allowed; the holder name is pre-filled only when user info is
			// present.
			userInfo = args.getParcelable("user_info");
			if (userInfo != null) {
				mCardHolderNameET.setText(userInfo.getFirstName() + " " + userInfo.getLastName());
			}
			// A card in the arguments turns on edit mode; its name later overwrites the name taken
			// from user info.
			Serializable card = args.getSerializable(CARD_EXTRA);
			if (card != null) {
				this.mCard = (FareCreditCard)card;
			}
			this.mCanDelete = args.getBoolean(CAN_DELETE);

			// With any arguments the button reads Continue, and without them it reads Save;
			// mCanDelete and mCard stay at their defaults in the latter case.
			continueButton.setText(R.string.btnContinue);
		} else {
			continueButton.setText(R.string.save);
		}

		//show the remove card button only if the card can be deleted
		mRemoveCardButton.setVisibility(mCanDelete ? View.VISIBLE : View.GONE);

		// Edit mode pre-fills expiry, name and address, but not the card number or security code,
		// which the user has to type again.
		if (mCard != null) {
			//edit card
			mScanButton.setVisibility(View.GONE);
			mCardMonthSpinner.setSelection(mMonthAdapter.getPosition(mCard.getExpirationMonth()));
			mCardYearSpinner.setSelection(mYearAdapter.getPosition(mCard.getExpirationYear()));
			mCardHolderNameET.setText(mCard.getName());

			mBillingAddressOneET.setText(mCard.getAddressLine1());
			mBillingAddressTwoET.setText(mCard.getAddressLine2());
			mCityET.setText(mCard.getAddressCity());
			int spinnerPosition = mCountryAdapter.getPosition(mCard.getAddressCountry());
			// A country not found in the list leaves the spinner at its default position instead
			// of passing -1.
			if (spinnerPosition >= 0) {
				mCountrySpinner.setSelection(spinnerPosition);
			}

			// A spinnerPosition of -1 (country not listed) also takes the else branch, so the
			// state goes into the free-text field.
			if (spinnerPosition == 0) {
				mStateSpinner.setSelection(mStateAdapter.getPosition(mCard.getAddressState()));
			} else {
				mStateET.setText(mCard.getAddressState());
			}

			mPostalCodeET.setText(mCard.getAddressZip());
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof CreditCardListener) {
			cardListener = (CreditCardListener)context;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == SCAN_REQUEST_CODE) {

			// Never assume that data has been sent back to you. Always check for null.
			if (data == null || !data.hasExtra("io.card.payment.scanResult")) {
				toast(R.string.scanWasCancelled);
				return;
			}

			// Read only after the extra was confirmed present, so scanResult is not null here.
			CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");

			// Never log a raw card number. Avoid displaying it, but if necessary use getFormattedCardNumber().
			String cardNumber = scanResult.getFormattedCardNumber();
			mCardNumberET.setText(cardNumber);

			// Expiry is applied only when card.io reports it valid; otherwise the spinners keep
			// their current choice.
			if (scanResult.isExpiryValid()) {
				// The month is padded as the spinner lists it, e.g. month 3 looks up "03".
				mCardMonthSpinner.setSelection(mMonthAdapter.getPosition((scanResult.expiryMonth < 10 ? "0" : "") + scanResult.expiryMonth));
				// The year is looked up by its decimal text; a year missing from the list gives
				// position -1 from getPosition.
				mCardYearSpinner.setSelection(mYearAdapter.getPosition(String.valueOf(scanResult.expiryYear)));
			}

			if (scanResult.cvv != null) {
				// Never log a CVV
				// Pre-populate the security code field
				mSecurityCodeET.setText(scanResult.cvv);
			}

			if (scanResult.postalCode != null) {
				// Pre-populate postal code field
				mPostalCodeET.setText(scanResult.postalCode);
			}
		}
	}

	@OnClick(R.id.scanButton) public void onScanPressed() {
		Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);

		// scan the expiry date as well
		scanIntent.putExtra("io.card.payment.scanExpiry", true);

		startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
	}

	@OnClick(R.id.continueButton) public void onContinuePressed() {
		//get the credit card number
		String cardNumberText = mCardNumberET.getText().toString().replace(" ", "");

		//get the selected month
		String selectedMonth = mCardMonthSpinner.getSelectedItem().toString().trim();
		// -1 is kept when the selected label is not a number; the label comparison further down
		// then reports the missing month, unless an earlier check fails first.
		int month = -1;
		try {
			month = Integer.parseInt(selectedMonth);
		} catch (NumberFormatException e) {
			//no-op
		}

		//get the selected year
		String selectedYear = mCardYearSpinner.getSelectedItem().toString().trim();
		int year = -1;
		try {
			year = Integer.parseInt(selectedYear);
		} catch (NumberFormatException e) {
			//no-op
		}

		//get the card holder name
		String cardHolderName = mCardHolderNameET.getText().toString().trim();

		//get the security code
		String securityCode = mSecurityCodeET.getText().toString().trim();

		//get the billing address
		String billingAddressOne = mBillingAddressOneET.getText().toString().trim();

		//get the second line on the billing address
		String billingAddressTwo = mBillingAddressTwoET.getText().toString().trim();

		String city = mCityET.getText().toString().trim();

		//get the state
		String state;
		// The enabled flag follows the country listener: enabled only for country position 0, so
		// other countries read the free-text field.
		if (mStateSpinner.isEnabled()) {
			state = mStateSpinner.getSelectedItem().toString();
		} else {
			state = mStateET.getText().toString().trim();
		}

		//get the zip
		String zip = mPostalCodeET.getText().toString().trim();

		//get the country
		String country = mCountryAdapter.getItem(mCountrySpinner.getSelectedItemPosition()).toString();

		//create a new card
		final Card card = new Card(cardNumberText, month, year, securityCode);
		card.setName(cardHolderName);
		card.setAddressLine1(billingAddressOne);
		card.setAddressLine2(billingAddressTwo);
		card.setAddressCity(city);
		card.setAddressState(state);
		card.setAddressZip(zip);
		card.setAddressCountry(country);

		//validate the card
		if (!card.validateNumber()) {
			toast(R.string.cardNumberError);
		} else if (selectedMonth.contentEquals(getString(R.string.month))) {
			toast(R.string.cardMonthError);
		} else if (selectedYear.contentEquals(getString(R.string.year))) {
			toast(R.string.cardYearError);
		} else if (!card.validateExpiryDate()) {
			toast(R.string.expiredCreditCard);
		} else if (cardHolderName.isEmpty()) {
			toast(R.string.cardNameError);
		} else if (securityCode.isEmpty()) {
			toast(R.string.securityCodeError);
		} else if (!card.validateCVC()) {
			toast(R.string.invalidSecurityCode);
		} else if (billingAddressOne.isEmpty()) {
			toast(R.string.billingAddressError);
		} else if (city.isEmpty()) {
			toast(R.string.city_error);
		} else if (state.contentEquals(getString(R.string.stateDefault)) && mCountrySpinner.getSelectedItemPosition() == 0) {
			toast(R.string.state_error);
		} else if (zip.isEmpty() || (mCountrySpinner.getSelectedItemPosition() == 0 && (zip.length() != 5 || !zip.matches("[0-9]+")))) {
			toast(R.string.postal_code_error);
		} else {
			//create a Stripe token for the card
			try {
				// The dialog is shown before the asynchronous token call, and both callbacks
				// dismiss it.
				showProgress(getString(R.string.uploadingCreditCard));
				final String publishableKey = this.getString(R.string.stripe_api_key);

				final Stripe stripe;
				stripe = new Stripe(publishableKey);

				stripe.createToken(card, new TokenCallback() {
					public void onSuccess(Token token) {
						dismissProgress();
						createCard(token);
					}

					public void onError(Exception error) {
						dismissProgress();
						// No connection is reported first; an error with no message gets the
						// generic dialog; otherwise the exception's localized message is shown.
						if (!FareApplication.getInstance().getNetworkManager().isConnected()) {
							showNoNetworkPopup(mFragmentManager);
						} else if (error == null || error.getMessage() == null || error.getMessage().isEmpty()) {
							showGenericError(mFragmentManager);
						} else {
							new ErrorDialogFragment.Builder()
									.setMessage(error.getLocalizedMessage()).build()
									.show(mFragmentManager, "");
						}
					}
				});
			} catch (AuthenticationException ex) {
				dismissProgress();
				iLogger.error("Uncaught error", ex);
			}
		}
	}

	/**
	 * With a null fragment manager the dialog cannot be shown, so a warning is logged instead.
	 */
	private void showNoNetworkPopup(FragmentManager fragmentManager) {
		if (fragmentManager != null) {
			new ErrorDialogFragment.Builder().setMessage(R.string.cannot_connect_to_website).build().show(fragmentManager, "");
		} else {
			new Logger(ErrorLog.class).warn("fragmentManager is null. Not showing No Network dialog.");
		}
	}

	private void showGenericError(FragmentManager fragmentManager) {
		if (fragmentManager != null) {
			new ErrorDialogFragment.Builder().setMessage("We're unable to process your request at this time, please try again later or contact support.").build().show(fragmentManager, "");
		} else {
			new Logger(ErrorLog.class).warn("fragmentManager is null. Not showing No Network dialog.");
		}
	}

	/**
	 * Only the token id goes to the backend; the raw card data stays with Stripe. On success the
	 * host listener, if any, decides what happens next; otherwise the fragment goes back.
	 */
	private void createCard(Token token) {
		mDataManager.createCreditCard(token.getId(), mDataManager.prepareRequest(new ApiRequest<Response>() {
			@Override
			public void onPrepare() {
				// The progress dialog settings are set in onPrepare, before the request is sent.
				setProgressDialogParams(false, getString(R.string.filing_credit));
			}

			@Override
			public void onSuccess(Response resp, Response response) {
				toast(R.string.cardCreated);
				if (cardListener != null) {
					cardListener.onCardCreated();
				} else {
					mFragmentBackStackController.goBack();
				}
			}

			@Override
			public void onFailure(RetrofitError error) {
				// ErrorLog turns the Retrofit error into its own dialog, so this fragment shows
				// nothing else on failure.
				ErrorLog errorLog = ErrorLog.getError(error);
				errorLog.handleDisplayingError(getFragmentManager());
			}
		}));

	}

	@OnClick(R.id.cancelButton) public void onCancelPressed() {
		//figure out if we are currently registering or adding a new card from main activity
		Activity activity = getActivity();
		// During registration leaving must be confirmed, because no account exists yet; from any
		// other host the fragment simply goes back.
		if (activity instanceof RegisterActivity) {
			//if we are in the registration flow then confirm if user wants to cancel
			ConfirmationDialogFragment.newInstance(getString(R.string.sureYouWantToCancelRegistration),
					getString(R.string.yesCaps), getString(R.string.noCaps), getString(R.string.yourAccountHasNotBeenCreated), new ConfirmationListener() {
						@Override
						public void onYesPressed() {
							//go back to splash screen
							startActivity(new Intent(getActivity(), SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
							getActivity().finish();
						}

						@Override
						public void onNoPressed() {
							//do nothing
						}
					}).show(getFragmentManager(), "ConfirmationDialogFragment");
		} else {
			//if we are adding a new card from main activity then go back
			mFragmentBackStackController.goBack();
		}
	}

	@OnClick(R.id.securityCodeBubble) protected void onSecurityBubbleClicked() {
		SecurityCodeFragment.newInstance().show(mFragmentManager, "SecurityCodeFragment");
	}

	@Override
	protected String getPageTitle() {
		return getString(R.string.addCreditCardCaps);
	}

	/**
	 * Does nothing when the fragment is detached; the dialog work is posted to the UI thread
	 * whatever thread calls this.
	 */
	private void showProgress(final String title) {
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mProgressDialog.setTitle(title);
					mProgressDialog.show();
				}
			});
		}
	}

	private void dismissProgress() {
		// Skips detached fragments and dialogs that are not showing, so both callbacks and the
		// catch block may call it without harm.
		if (isAdded() && mProgressDialog.isShowing()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mProgressDialog.dismiss();
				}
			});
		}
	}

	@OnClick(R.id.removeCardButton) void onRemoveCardClicked() {
		// Show the remove card dialog
		if (getActivity() instanceof MainActivity && mCanDelete && mCard != null) {
			RemoveCreditCardFragment.newInstance(new RemoveCreditCardFragment.RemoveCardListener() {
				@Override
				public void onRemoveClicked() {
					deleteCard(mCard.getCreditCardId());
				}
			}).show(mFragmentManager, "RemoveCardFragment");
		}
	}

	/**
	 * The card id comes from the edited card; going back happens only if the fragment is still
	 * added when the delete succeeds.
	 */
	private void deleteCard(final String cardId) {
		mDataManager.deleteCreditCard(cardId, mDataManager.prepareRequest(new ApiRequest<Response>() {
			@Override
			public void onPrepare() {
				setProgressDialogParams(false, getString(R.string.deletingCard));
			}

			@Override
			public void onSuccess(Response response, Response result) {
				toast(R.string.cardDeleted);

				// Go back fragment in backstack
				if (isAdded()) {
					mFragmentBackStackController.goBack();
				}
			}

			@Override
			public void onFailure(RetrofitError error) {
				ErrorLog errorLog = ErrorLog.getError(error);
				errorLog.handleDisplayingError(getFragmentManager());
			}
		}));
	}

	/**
	 * The activity is captured before startActivity, then finished after the cleared task starts
	 * MainActivity with SHOW_OVERVIEW set.
	 */
	private void showOverviewDialog() {
		//get the reference to the activity
		Activity activity = getActivity();

		//clear the task and start the MainActivity showing the overview
		startActivity(new Intent(getContext(), MainActivity.class).putExtra("SHOW_OVERVIEW", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

		//finish the current activity
		activity.finish();
	}

	/**
	 * A host activity implements this to take over after a card is created; onAttach picks it up
	 * from the context.
	 */
	public interface CreditCardListener {
		void onCardCreated();
	}
}
