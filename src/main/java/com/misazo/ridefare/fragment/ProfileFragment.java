/*
 * Fills the profile screen from the stored passenger and sends edits back. onCreateView inflates
 * and binds the views. onActivityCreated then injects mPrefsManager and mPassengerRepository and
 * loads mPassenger, so none of these may be used before that point. Saving validates the form,
 * builds a ProfileUpdateRequest and passes it to mDataManager with a callback that shows progress,
 * a toast or the server's error. Address taps go through SearchFragment's search and come back in
 * onLocationEntered with the action code; the photo pick comes back through onActivityResult.
 */
package com.misazo.ridefare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.dataObjects.validation.EmailValidation;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.database.PassengerRepository;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.Passenger;
import com.misazo.ridefare.entities.ProfileUpdateRequest;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.MapApiUtil;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.model.LatLngBounds;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The passenger's own profile. Name, email, phone and password are edited here and saved through
 * UPDATE_PROFILE; tapping the photo picks a new one, which ProfilePhotoConfirmationFragment
 * uploads; the home and work addresses are chosen through the place search and kept per Fare ID.
 */
public class ProfileFragment extends SearchFragment {

    public static final String TAG = "ProfileFragment";
    /**
     * Compared in onActivityResult to tell the photo pick apart from other results that reach this
     * fragment.
     */
    private static final int PICK_PHOTO = 151;

    @Inject
    PreferencesManager mPrefsManager;

    @Inject
    PassengerRepository mPassengerRepository;

    @Bind(R.id.profileIV)
    ImageView mProfileIV;

    @Bind(R.id.firstNameET)
    EditText mFirstNameET;

    @Bind(R.id.emailET)
    EditText mEmailET;

    @Bind(R.id.phoneET)
    EditText mPhoneET;

    @Bind(R.id.passwordET)
    EditText mPasswordET;

    @Bind(R.id.homeAddressTV)
    TextView mHomeAddressTV;

    @Bind(R.id.workAddressTV)
    TextView mWorkAddressTV;

    /**
     * Set in onActivityCreated and null when no passenger is stored; onLocationEntered checks for
     * that before using the Fare ID.
     */
    private Passenger mPassenger;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding has to happen here, before onActivityCreated writes the passenger's values into
        // these views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before the next line, which is the first use of
        // mPassengerRepository.
        getComponent(MainActivityComponent.class).inject(this);
        // MainActivity loads the profile at start, so the stored row is normally there.
        mPassenger = mPassengerRepository.getCurrentPassenger();
        if (mPassenger != null) {
            mFirstNameET.setText(mPassenger.getFirstName());
            mEmailET.setText(mPassenger.getEmail());
            mPhoneET.setText(mPassenger.getPhoneNumber());
            // With no image path, no load is started and the image view keeps whatever the layout
            // gives it.
            if (mPassenger.getImagePath() != null) {
                Picasso.with(getContext()).load(mPassenger.getImagePath()).transform(mCircleTransform).into(mProfileIV);
            }
            // Each lookup uses the passenger's Fare ID as the key; showAddress leaves the view
            // alone when nothing is saved under it.
            showAddress(mHomeAddressTV, mPrefsManager.getHomeAddress(mPassenger.getFareId()));
            showAddress(mWorkAddressTV, mPrefsManager.getWorkAddress(mPassenger.getFareId()));
        }
    }

    /**
     * A null address leaves the view's current text unchanged rather than blanking it.
     */
    private void showAddress(TextView addressTV, FareAddress address) {
        if (address != null) {
            addressTV.setText(address.getAddress());
        }
    }

    /**
     * The name may not be blank and the email must be an address; the first failing check shows
     * its message and nothing is sent.
     */
    @OnClick(R.id.saveButton)
    void onSaveClicked() {
        // Trimming makes a name of only spaces count as empty; "  Ann " is sent as "Ann".
        String firstName = mFirstNameET.getText().toString().trim();
        if (firstName.isEmpty()) {
            toast(R.string.first_name_error);
            return;
        }
        String email = mEmailET.getText().toString().trim();
        // The validator reports failure through a string resource id, which is toasted as is.
        EmailValidation emailValidation = new EmailValidation();
        emailValidation.setObject(email);
        if (!emailValidation.isValid()) {
            toast(emailValidation.getMessageID());
            return;
        }
        // A blank password leaves the current one as it is.
        String password = mPasswordET.getText().toString();
        // The password is sent as typed, spaces included; trim is used only to test for blank. So
        // "   " becomes null, but " abc" is sent as " abc".
        ProfileUpdateRequest request = new ProfileUpdateRequest(firstName, email,
                mPhoneET.getText().toString().trim(), password.trim().isEmpty() ? null : password);
        // prepareRequest wraps the callback; onPrepare sets the progress dialog text before the
        // call goes out.
        mDataManager.updateProfile(request, mDataManager.prepareRequest(new ApiRequest<Response>() {
            @Override
            public void onPrepare() {
                setProgressDialogParams(false, getString(R.string.updatingProfile));
            }

            @Override
            public void onSuccess(Response response, Response rawResponse) {
                toast(R.string.profileUpdated);
                // The response can arrive after the fragment is detached, when getActivity would
                // be null; the drawer refresh is skipped in that case.
                if (isAdded()) {
                    ((MainActivity) getActivity()).refreshDrawerUserInfo();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // ErrorLog.getError turns the Retrofit failure into an ErrorLog, which then shows
                // its message through this fragment's FragmentManager.
                ErrorLog errorLog = ErrorLog.getError(error);
                errorLog.handleDisplayingError(getFragmentManager());
            }
        }));
    }

    @OnClick(R.id.profileIV)
    void onPhotoClicked() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK).setType("image/*");
        startActivityForResult(pickIntent, PICK_PHOTO);
    }

    @OnClick(R.id.homeAddressTV)
    void onHomeAddressClicked() {
        // The action code is handed back to onLocationEntered, which uses it to decide whether
        // home or work is saved.
        onLaunchSearch(MapApiUtil.HOME);
    }

    @OnClick(R.id.workAddressTV)
    void onWorkAddressClicked() {
        onLaunchSearch(MapApiUtil.WORK);
    }

    /**
     * Place results are handled by SearchFragment; a picked photo goes to the confirmation
     * screen, which uploads it and comes back here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first for every result so SearchFragment can handle the request codes it started.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK, and data or its URI can be null;
        // only a real URI moves on.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Capacity 1 because the bundle holds only the photo URI.
            Bundle args = new Bundle(1);
            args.putParcelable(ProfilePhotoConfirmationFragment.PHOTO_URI, data.getData());
            mFragmentBackStackController.displayFragment(ProfilePhotoConfirmationFragment.TAG, args, true);
        }
    }

    @Override
    public void onLocationEntered(PlaceEntity place, int actionCode) {
        // With no passenger there is no Fare ID to store the address under, so the pick is
        // dropped.
        if (mPassenger == null) {
            return;
        }
        // Only the place's text address and coordinates are kept.
        FareAddress address = new FareAddress();
        address.setAddress(place.getAddress());
        address.setLatitude(place.getLatLng().latitude);
        address.setLongitude(place.getLatLng().longitude);
        // Any action code other than HOME or WORK is ignored.
        if (actionCode == MapApiUtil.HOME) {
            mPrefsManager.setHomeAddress(address, mPassenger.getFareId());
            showAddress(mHomeAddressTV, address);
        } else if (actionCode == MapApiUtil.WORK) {
            mPrefsManager.setWorkAddress(address, mPassenger.getFareId());
            showAddress(mWorkAddressTV, address);
        }
    }

    @Override
    public LatLngBounds getBounds() {
        // Bounds come from the activity only if it implements LocationBoundsListener; otherwise
        // null is returned.
        return getActivity() instanceof LocationBoundsListener
                ? ((LocationBoundsListener) getActivity()).getLatLngBounds() : null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.profileTitle);
    }
}
