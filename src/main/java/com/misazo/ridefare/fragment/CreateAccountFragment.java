/*
 * Collects a new user's first and last name, invite code and optional profile photo, and passes
 * them to the hosting activity through CreateUserListener. onAttach takes the activity as the
 * listener. onCreateView refills the form from the listener's saved DigitsRegistration, and
 * onActivityCreated then injects the preferences manager and prefills the code from the stored
 * fare id. register checks the names, then shows the invite-code dialog for an empty code,
 * completes at once for the default code, or validates the code remotely first. Tapping the photo
 * creates a temp file and opens a gallery-or-camera chooser, and onActivityResult loads the
 * picture.
 */
package com.misazo.ridefare.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.application.PreferencesManager;
import com.misazo.ridefare.dagger.RegisterActivityComponent;
import com.misazo.ridefare.entities.DigitsRegistration;
import com.misazo.ridefare.entities.IsValidResponse;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.NumbersFilter;
import com.misazo.sharedcomponents.utilities.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateAccountFragment extends BaseFragment {
    /* Constants */
    public static final String TAG = "CreateAccountFragment";

    /* Bind views */
    @Bind(R.id.firstNameET) EditText firstNameET;
    @Bind(R.id.lastNameET)  EditText lastNameET;
    @Bind(R.id.imageView) ImageView profileIV;

    /* Variables */
    private Uri imageUri;
    /**
     * Assigned in onAttach only when the host context implements CreateUserListener. It supplies
     * earlier entries for refilling the form and receives the finished registration.
     */
    private CreateUserListener userListener;

    @Bind(R.id.fareIdTv)
    EditText mInviteCodeET;

    /**
     * Filled by CreateAccountFragment_MembersInjector during onActivityCreated, so it is null in
     * onCreateView.
     */
    @Inject
    PreferencesManager mPrefsManager;

    public CreateAccountFragment() {}


    public static CreateAccountFragment newInstance() {
        return new CreateAccountFragment();
    }

    /* Lifecycle methods */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_account, container, false);
        // The @Bind fields are null until this call, so it must come before any field access
        // below.
        ButterKnife.bind(this, view);

        // setFilters replaces any filters the layout declared for this field with NumbersFilter
        // alone.
        firstNameET.setFilters(new InputFilter[] {new NumbersFilter()});

        /* populate user info if the listener already has it */
        if(userListener != null) {
            final DigitsRegistration userInfo = userListener.getUserInfo();
            if (userInfo != null) {
                firstNameET.setText(userInfo.getFirstName());
                lastNameET.setText(userInfo.getLastName());
                mInviteCodeET.setText(userInfo.getInviteCode());
                // Restoring imageUri keeps the earlier photo in the registration if the user
                // presses next without choosing a new one.
                imageUri = userInfo.getPhotoUri();
                // Loaded without the CircleTransform that onActivityResult applies.
                Picasso.with(getContext()).load(userInfo.getPhotoUri()).into(profileIV);
            }
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so a stored fare id written here overrides
        // the invite code restored from the listener.
        getComponent(RegisterActivityComponent.class).inject(this);
        if (mPrefsManager != null && mPrefsManager.getFareId() != null) {
            mInviteCodeET.setText(mPrefsManager.getFareId());
        }
    }

    /* User events */
    @OnClick(R.id.nextButton)
    public void register() {
        // A new DigitsRegistration is built on each tap. Validation stops at the first empty name
        // with a toast and passes nothing on, and names made only of spaces count as empty after
        // trim.
        final DigitsRegistration userInfo = new DigitsRegistration();
        userInfo.setFirstName(firstNameET.getText().toString().trim());
        if (userInfo.getFirstName().isEmpty()) {
            toast(R.string.first_name_error);
            return;
        }
        userInfo.setLastName(lastNameET.getText().toString().trim());
        if (userInfo.getLastName().isEmpty()) {
            toast(R.string.last_name_error);
            return;
        }
        // The invite code is trimmed, so "  ABC " becomes "ABC" and a code of only spaces goes to
        // the dialog branch.
        userInfo.setInviteCode(mInviteCodeET.getText().toString().trim());
        userInfo.setPhotoUri(imageUri);

        // Matching the default fare id ignores case on both sides, so it skips the server call;
        // any other non-empty code waits for validation.
        if (userInfo.getInviteCode().isEmpty()) {
            showFareIdDialog(userInfo);
        } else if (userInfo.getInviteCode().trim().toLowerCase().
                contentEquals(getString(R.string.defaultFareId).toLowerCase())) {
            /* everything is ok - proceed to creating account */
            userListener.onComplete(userInfo);
        } else {
            /* validate fare id */
            mDataManager.validateFareId(userInfo.getInviteCode(), mDataManager.prepareRequest(new ApiRequest<IsValidResponse>() {
                @Override
                public void onPrepare() {
                    // Sets the progress dialog text shown while the code is being checked.
                    setProgressDialogParams(false, getString(R.string.validate_fare_code));
                }

                @Override
                public void onSuccess(IsValidResponse isValidResponse, Response response) {
                    // A null body is treated like IsValid false: the user sees the invalid-code
                    // alert and stays on this screen to edit the code.
                    if (isValidResponse == null || !isValidResponse.IsValid) {
                        /* inform user about invalid id */
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.invalidFareId).setCancelable(true);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        /* everything is ok - proceed to creating account */
                        userListener.onComplete(userInfo);
                    }
                }

                @Override
                public void onFailure(RetrofitError ex) {
                    // Failures are turned into an ErrorLog, which displays itself through the
                    // fragment manager; the user does not move forward.
                    final ErrorLog errorLog = ErrorLog.getError(ex);
                    errorLog.handleDisplayingError(getFragmentManager());
                }
            }));
        }
    }

    void showFareIdDialog(final DigitsRegistration userInfo) {
        // Offers the referral prompt with a continue-without option; when the dialog reports
        // through its listener, registration completes with userInfo as register built it.
        FareInviteCodeDialogFragment.newInstance(getString(R.string.passengerReferral),
            getString(R.string.continueWithoutOne), new FareInviteCodeDialogFragment.InviteCodeEnteredListener() {
                @Override
                public void onInviteCodeEntered(String inviteCode) {
                    /* everything is ok - proceed to creating account */
                    userListener.onComplete(userInfo);
                }
            }).show(mFragmentManager, "FareIDFragment");
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.fare);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement CreateUserListener leaves userListener null.
        if(context instanceof CreateUserListener) {
            userListener = (CreateUserListener)context;
        }
    }

    @OnClick(R.id.imageView)
    void onUserIVClicked() {
        // Each tap creates a new temp file, and its Uri replaces imageUri before the chooser
        // opens, because camera apps write to that Uri. If file creation fails, imageUri becomes
        // null and no chooser opens.
        imageUri = createImageFile();
        if (imageUri != null) {
            // 151 is the request code that onActivityResult checks.
            startActivityForResult(createPhotoChooserIntent(imageUri), 151);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        // isAdded keeps the image from loading into the view of a detached fragment.
        if(requestCode == 151 && responseCode == Activity.RESULT_OK
                && isAdded()) {
            // When data carries no Uri, the existing imageUri, the file handed to the camera apps,
            // is loaded instead.
            if (data != null && data.getData() != null) {
                /* Image captured from gallery */
                imageUri = data.getData();
            }
            Picasso.with(getContext()).load(imageUri).transform(new CircleTransform()).into(profileIV);
        }
    }

    /**
     * Builds a chooser whose main target is a gallery pick. Each installed camera activity is
     * added as an extra initial option through its own capture intent, and each is told to write
     * its photo to fileUri.
     */
    private Intent createPhotoChooserIntent(Uri fileUri) {
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getActivity().getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            // Pointing each copy at one specific camera activity makes it appear as its own
            // chooser entry.
            intent.setComponent( new ComponentName(res.activityInfo.packageName, res.activityInfo.name) );
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            cameraIntents.add(intent);
        }

        //
        // Filesystem.
        //
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);


        //
        // Chooser of filesystem options.
        //
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");


        //
        // Add the camera options.
        //
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        return chooserIntent;
    }


    private Uri createImageFile() {
        // The timestamp has millisecond precision. createTempFile also adds unique characters
        // before ".jpg", so two taps in the same millisecond still get distinct files in the
        // external storage root.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
        final String imageFileName = "JPEG_" + timeStamp + "_";
        final File storageDir = Environment.getExternalStorageDirectory();
        File imageFile;
        try {
            imageFile = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            Log.i(TAG, "createImageFile: failed");
            // Returning null tells onUserIVClicked to skip the chooser.
            return null;
        }

        return Uri.fromFile(imageFile);
    }


    /**
     * Implemented by the host activity: getUserInfo supplies earlier entries for refilling the
     * form, and onComplete receives the validated registration.
     */
    public interface CreateUserListener {
        void onComplete(DigitsRegistration userInfo);
        DigitsRegistration getUserInfo();
    }

}
