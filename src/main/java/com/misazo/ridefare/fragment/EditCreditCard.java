/*
 * Shows a stored credit card for editing and sends the changes to the server. The card and a
 * delete flag come in through the fragment arguments in onCreate. onCreateView binds the views,
 * builds the spinner adapters and fills the form from the card. The country spinner decides
 * whether the state comes from a spinner or free text, and what the postal code must look like.
 * Continue checks the fields in order, writes them onto the card and calls the data manager.
 * Remove asks for confirmation first and then deletes the card. On success, either request pops
 * the back stack.
 */
package com.misazo.ridefare.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.activity.RegisterActivity;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.dagger.RegisterActivityComponent;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;

import java.io.Serializable;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditCreditCard extends BaseFragment {

    /**
     * Public identifier that callers can use when adding or finding this fragment.
     */
    public static final String TAG = "EditCreditCardFragment";

    private ILogger iLogger = new Logger(EditCreditCard.class);

    @Bind(R.id.cardMonthSpinner)
    Spinner mCardMonthSpinner;

    @Bind(R.id.cardYearSpinner)
    Spinner mCardYearSpinner;

    @Bind(R.id.countrySpinner)
    Spinner mCountrySpinner;

    @Bind(R.id.stateSpinner)
    Spinner mStateSpinner;

    @Bind(R.id.cardNumberET)
    EditText mCardNumberET;

    @Bind(R.id.cityET)
    EditText mCityET;

    @Bind(R.id.cardHolderNameET)
    EditText mCardHolderNameET;

    @Bind(R.id.securityCodeET)
    EditText mSecurityCodeET;

    @Bind(R.id.billingAddress1ET)
    EditText mBillingAddressOneET;

    @Bind(R.id.billingAddress2ET)
    EditText mBillingAddressTwoET;

    @Bind(R.id.postalCodeET)
    EditText mPostalCodeET;

    @Bind(R.id.removeCardButton)
    Button mRemoveCardButton;

    @Bind(R.id.scanButton)
    ImageView mScanButton;

    @Bind(R.id.stateEditText)
    EditText mStateET;

    @Bind(R.id.layoutSecurityCode)
    LinearLayout layoutSecurityCode;

    /**
     * The card being edited. It is read from the arguments and then changed in place by
     * onContinuePressed before it is sent.
     */
    private FareCreditCard currentCard;

    /**
     * Argument key under which the caller stores the card as a Serializable.
     */
    public static final String CARD_EXTRA = "CARD_EXTRA";

    private ArrayAdapter<CharSequence> mMonthAdapter, mYearAdapter, mCountryAdapter, mStateAdapter;

    /**
     * Read from the "CAN_DELETE" argument. It stays false when that key is absent and controls
     * only whether the remove button is shown.
     */
    boolean canDelete = false;

    /**
     * Returns a fragment with no arguments. onCreate reads getArguments(), so the caller must set
     * a Bundle holding CARD_EXTRA before the fragment is created.
     */
    public static EditCreditCard initialize(  ) {
        EditCreditCard fragment = new EditCreditCard();

        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // The injecting component depends on the hosting activity: the registration flow uses its
        // own component, and every other host is treated as the main activity.
        if( getActivity() instanceof RegisterActivity ) {
            getComponent( RegisterActivityComponent.class ).inject( this );
        } else {
            getComponent( MainActivityComponent.class ).inject( this );
        }

        // currentCard is assigned only when the argument is present. setCardView and the country
        // listener both read it unconditionally.
        Serializable card = getArguments().getSerializable( CARD_EXTRA );

        if( card != null ) {
            currentCard = ( FareCreditCard ) card;
        }

        if( getArguments().containsKey( "CAN_DELETE" ) ) {
            this.canDelete = getArguments().getBoolean( "CAN_DELETE" );
        }
    }

    @Override
    @Nullable
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate( R.layout.fragment_credit_card, container, false );

        ButterKnife.bind( this, view );

        // Adapters must exist before setCardView, which finds each spinner selection through
        // adapter.getPosition.
        setAdapters();

        setCardView();

        return view;
    }

    private void setAdapters(  ) {
        mMonthAdapter = ArrayAdapter.createFromResource( mActivity, R.array.months, R.layout.spinner_item );
        mMonthAdapter.setDropDownViewResource( R.layout.drop_down_spinner_item );
        mCardMonthSpinner.setAdapter( mMonthAdapter );

        mYearAdapter = ArrayAdapter.createFromResource( mActivity, R.array.expYears, R.layout.spinner_item );
        mYearAdapter.setDropDownViewResource( R.layout.drop_down_spinner_item );
        mCardYearSpinner.setAdapter( mYearAdapter );

        mCountryAdapter = ArrayAdapter.createFromResource( mActivity, R.array.countries, R.layout.spinner_item );
        mCountryAdapter.setDropDownViewResource( R.layout.drop_down_spinner_item );
        mCountrySpinner.setAdapter( mCountryAdapter );
        mCountrySpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
                // Country position 0 gets special handling: the state spinner is shown and
                // enabled, and the free-text state field is hidden. Any other country reverses
                // this. onContinuePressed uses mStateSpinner.isEnabled() to choose the state
                // source.
                mStateSpinner.setVisibility( position == 0 ? View.VISIBLE : View.GONE );
                mStateSpinner.setEnabled( position == 0 );
                mStateET.setVisibility( position != 0 ? View.VISIBLE : View.GONE );
                // Each country change resets the free-text state to the card's stored state.
                mStateET.setText( currentCard.getAddressState() );
                // Postal code rules follow the country. Position 0 allows digits only, at most 5
                // of them. Any other position allows text up to 10 characters. Setting filters
                // replaces any filters set earlier.
                mPostalCodeET.setInputType( position == 0 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT );
                mPostalCodeET.setFilters( new InputFilter[]{ new InputFilter.LengthFilter( position == 0 ? 5 : 10 )});
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent ) {

            }
        } );

        mStateAdapter = ArrayAdapter.createFromResource( mActivity, R.array.states, R.layout.spinner_item );
        mStateAdapter.setDropDownViewResource( R.layout.drop_down_spinner_item );
        mStateSpinner.setAdapter( mStateAdapter );
    }

    private void setCardView() {
        // The security code row and the scan button are hidden because an existing card is being
        // edited, not a new one entered.
        layoutSecurityCode.setVisibility( View.GONE );
        mRemoveCardButton.setVisibility( this.canDelete ? View.VISIBLE : View.GONE );
        mScanButton.setVisibility( View.GONE );
        // Only the last four digits are known, shown with a "*" prefix, so "1234" displays as
        // "*1234". The field is disabled because the number cannot be changed here.
        mCardNumberET.setText( "*" + currentCard.getLast4() );
        mCardNumberET.setEnabled( false );
        // Selections are matched by exact string equality between the card's stored values and the
        // entries of the array resources.
        mCardMonthSpinner.setSelection( mMonthAdapter.getPosition( currentCard.getExpirationMonth() ) );
        mCardYearSpinner.setSelection( mYearAdapter.getPosition( currentCard.getExpirationYear() ) );
        mCardHolderNameET.setText( currentCard.getName() );
        // Selecting the country makes the listener above run, which sets state visibility and
        // postal code rules for that country.
        mCountrySpinner.setSelection( mCountryAdapter.getPosition( currentCard.getAddressCountry() ) );
        mBillingAddressOneET.setText( currentCard.getAddressLine1() );
        mBillingAddressTwoET.setText( currentCard.getAddressLine2() );
        mCityET.setText( currentCard.getAddressCity() );
        mStateSpinner.setSelection( mStateAdapter.getPosition( currentCard.getAddressState() ) );
        mPostalCodeET.setText( currentCard.getAddressZip() );
    }

    @Override
    protected String getPageTitle() {
        return getString( R.string.editCreditCardCaps );
    }

    @OnClick( R.id.cancelButton )
    public void onCancelPressed() {
        // Leaves without saving. Changes exist only in the views until continue passes validation.
        mFragmentBackStackController.goBack();
    }

    @OnClick( R.id.removeCardButton )
    void onRemoveCardClicked() {
        // Only the main activity offers deletion. In the registration flow the button does nothing
        // even when it is visible.
        if( getActivity() instanceof MainActivity ) {
            RemoveCreditCardFragment.newInstance( new RemoveCreditCardFragment.RemoveCardListener() {
                @Override
                public void onRemoveClicked() {
                    // Deletion happens only after the dialog's remove action, using the id of the
                    // card loaded from the arguments.
                    deleteCard( currentCard.getCreditCardId() );
                }
            } ).show( mFragmentManager, "RemoveCardFragment" );
        }
    }

    private void deleteCard( String creditCardId ) {
        // prepareRequest wraps the callbacks. onPrepare sets the progress dialog text before the
        // request runs.
        mDataManager.deleteCreditCard( creditCardId, mDataManager.prepareRequest( new ApiRequest<Response>() {
            @Override
            public void onPrepare(  ) { setProgressDialogParams( false, getString( R.string.deletingCard ) ); }

            @Override
            public void onSuccess( Response data, Response rawResponse ) {
                toast( R.string.cardDeleted );
                // The response can arrive after the fragment has been detached, so navigation
                // happens only while it is still added.
                if( isAdded() ) {
                    mFragmentBackStackController.goBack();
                }
            }

            @Override
            public void onFailure( RetrofitError error ) {
                // ErrorLog converts the Retrofit error and shows it through the fragment manager.
                // The screen stays open so the user can retry.
                ErrorLog errorLog = ErrorLog.getError( error );
                errorLog.handleDisplayingError( getFragmentManager() );
            }
        } ) );
    }

    @OnClick( R.id.continueButton )
    public void onContinuePressed() {
        String cardMonthStr = mCardMonthSpinner.getSelectedItem().toString().trim();
        String cardYearStr = mCardYearSpinner.getSelectedItem().toString().trim();
        String cardHolderName = mCardHolderNameET.getText().toString().trim();
        String country = mCountrySpinner.getSelectedItem().toString();
        String billingAddressOne = mBillingAddressOneET.getText().toString().trim();
        String billingAddressTwo = mBillingAddressTwoET.getText().toString().trim();
        String city = mCityET.getText().toString().trim();
        // An enabled state spinner means country position 0, so the state comes from the spinner
        // item. Otherwise it comes from the trimmed free text.
        String stateProv = mStateSpinner.isEnabled() ? mStateSpinner.getSelectedItem().toString() : mStateET.getText().toString().trim();
        String postalCode = mPostalCodeET.getText().toString().trim();

        // Checks run in order. The first failure shows its toast and stops, so only one error
        // appears per press and nothing is saved. The month and year spinners fail while they
        // still show their placeholder text.
        if( cardMonthStr.contentEquals( getString( R.string.month ) ) ) {
            toast( R.string.cardMonthError );
        } else if( cardYearStr.contentEquals( getString( R.string.year ) ) ) {
            toast( R.string.cardYearError );
        } else if( cardHolderName.isEmpty() ) {
            toast( R.string.cardNameError );
        } else if( billingAddressOne.isEmpty() ) {
            toast( R.string.billingAddressError );
        } else if( city.isEmpty() ) {
            toast( R.string.city_error );
        } else if( stateProv.contentEquals( getString( R.string.stateDefault ) ) && mCountrySpinner.getSelectedItemPosition() == 0 ) {
            toast( R.string.state_error );
        } else if( postalCode.isEmpty() || ( mCountrySpinner.getSelectedItemPosition() == 0 && ( postalCode.length() != 5 || !postalCode.matches( "[0-9]+" ) ) ) ) {
            toast( R.string.postal_code_error );
        } else {
            // The card object is changed before the request, so it keeps the edited values whether
            // the update succeeds or fails. The country is stored as the selected item text,
            // untrimmed.
            currentCard.setExpirationMonth( cardMonthStr );
            currentCard.setExpirationYear( cardYearStr );
            currentCard.setName( cardHolderName );
            currentCard.setAddressLine1( billingAddressOne );
            currentCard.setAddressLine2( billingAddressTwo );
            currentCard.setAddressCity( city );
            currentCard.setAddressState( stateProv );
            currentCard.setAddressZip( postalCode );
            currentCard.setAddressCountry( country );

            updateCard();
        }
    }

    private void updateCard() {
        // Sends the whole edited card and follows the same progress, success and failure pattern
        // as deleteCard.
        mDataManager.updateCard( currentCard, mDataManager.prepareRequest( new ApiRequest<Response>() {
            @Override
            public void onPrepare(  ) { setProgressDialogParams( false, getString( R.string.updatingCreditCard ) ); }

            @Override
            public void onSuccess( Response data, Response rawResponse ) {
                toast( R.string.cardUpdated );
                if( isAdded() ) {
                    mFragmentBackStackController.goBack();
                }
            }

            @Override
            public void onFailure( RetrofitError error ) {
                ErrorLog errorLog = ErrorLog.getError( error );
                errorLog.handleDisplayingError( getFragmentManager() );
            }
        } ) );
    }
}
