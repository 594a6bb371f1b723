/*
 * Shows a chosen photo for confirmation and uploads it. onCreate reads the photo Uri from the
 * arguments, onCreateView binds the views and loads that Uri into the image view with Picasso, and
 * OK starts the upload. A successful upload is followed by a passenger profile reload, and only
 * after that succeeds does the fragment refresh the drawer and go back. Cancel goes back without
 * any network call.
 */
package com.misazo.ridefare.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.entities.Passenger;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;
import com.squareup.picasso.Picasso;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePhotoConfirmationFragment extends BaseFragment {
    public static final String TAG = "ProfilePhotoConfirmation";
    /**
     * Argument key under which a caller puts the photo Uri as a Parcelable; newInstance sets no
     * arguments, so without them mPhotoUri stays null.
     */
    public static final String PHOTO_URI = "PHOTO_URI";

    @Bind(R.id.profileIV)
    ImageView mProfileIV;

    private Uri mPhotoUri;
    private ILogger iLogger = new Logger(ProfilePhotoConfirmationFragment.class);

    public static ProfilePhotoConfirmationFragment newInstance() {
        return new ProfilePhotoConfirmationFragment();
    }

    @Override
    public void onCreate(Bundle saved){
        super.onCreate(saved);
        Bundle args = getArguments();
        // Arguments are optional here; a missing bundle leaves mPhotoUri null, and onOkClicked
        // then only logs a warning.
        if (args != null) {
            mPhotoUri = args.getParcelable(PHOTO_URI);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle saved) {
        View view = inflater.inflate(R.layout.fragment_profile_photo_confirmation, group, false);
        // Binding must come before the Picasso call, because mProfileIV is only assigned by
        // ButterKnife.bind.
        ButterKnife.bind(this, view);
        Picasso.with(getContext()).load(mPhotoUri).into(mProfileIV);
        return view;
    }

    @OnClick(R.id.okButton)
    void onOkClicked() {
        if (mPhotoUri != null){
            mDataManager.uploadImage(mPhotoUri, mDataManager.prepareRequest(new ApiRequest<Response>() {
                @Override
                public void onPrepare() {
                    setProgressDialogParams(false, getString(R.string.uploadingPhoto));
                }

                @Override
                public void onSuccess(Response response, Response rawResponse) {
                    // The profile is reloaded after the upload so the drawer can show the new
                    // photo; this inner request sets no progress dialog parameters in its
                    // onPrepare.
                    mDataManager.getPassengerProfile(true, mDataManager.prepareRequest(new ApiRequest<Passenger>() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onSuccess(Passenger data, Response rawResponse) {
                            // The fragment may have been removed while the two requests ran, in
                            // which case getActivity may be null and the cast would fail; the host
                            // must be MainActivity.
                            if (isAdded()){
                                ((MainActivity)getActivity()).refreshDrawerUserInfo();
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

                @Override
                public void onFailure(RetrofitError error) {
                    ErrorLog errorLog = ErrorLog.getError(error);
                    errorLog.handleDisplayingError(getFragmentManager());
                }
            }));
        } else {
            iLogger.warn("Photo Uri is null. Not uploading.");
        }

    }

    @OnClick(R.id.cancelButton)
    void onCancelClicked() {
        mFragmentBackStackController.goBack();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.profilePhotoTitle);
    }
}
