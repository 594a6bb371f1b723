/*
 * Shows a dialog for scheduling a future ride: the user picks a vehicle type, weekday, time,
 * pickup and optional drop-off places and a comment, then a ScheduleItem goes out through the
 * injected DataManager. newInstance keeps its inputs only in fields; onCreate injects
 * dependencies, and onCreateView binds views, restores the vehicle highlight, dims unavailable
 * types and seeds the pickers. Place searches leave through onLaunchSearch and return via
 * onActivityResult into the listener callbacks that set the addresses. onScheduleClicked validates
 * and beginRequest sends; mConfirmationListener hears yes on success and no on cancel.
 */
package com.misazo.ridefare.controls;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.PlacesAutoCompleteActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.database.AddressRepository;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.ScheduleItem;
import com.misazo.ridefare.entities.TripIdResponse;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.fragment.BaseDialogFragment;
import com.misazo.ridefare.fragment.SearchFragment;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.MapApiUtil;
import com.google.android.gms.location.places.internal.PlaceEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the PickupDropoffControl's listener for place changes and as its SearchLauncher; the
 * search bounds come from the host activity instead.
 */
public class ScheduleFareRequestDialogFragment extends BaseDialogFragment implements PickupDropoffControl.PickupDropoffListener, MapApiUtil.SearchLauncher {
    public static final String TAG = "ScheduleFareRequestDF";

    @Inject
    DataManager mDataManager;

    @Inject
    AddressRepository mAddressRepository;

    @Bind(R.id.timePicker)
    FareTimePicker mTimePicker;

    @Bind(R.id.standardLayout)
    LinearLayout standardLayout;
    @Bind(R.id.standardTV)
    TextView standardTV;
    @Bind(R.id.standardIV)
    ImageView standardIV;
    @Bind(R.id.standardUnavailableTV)
    TextView standardUnavailableTV;
    @Bind(R.id.suvLayout)
    LinearLayout suvLayout;
    @Bind(R.id.suvTV)
    TextView suvTV;
    @Bind(R.id.suvIV)
    ImageView suvIV;
    @Bind(R.id.suvUnavailableTV)
    TextView mSuvUnavailableTV;
    @Bind(R.id.premiumLayout)
    LinearLayout premiumLayout;
    @Bind(R.id.premiumTV)
    TextView premiumTV;
    @Bind(R.id.premiumIV)
    ImageView premiumIV;
    @Bind(R.id.premiumUnavailableTV)
    TextView premiumUnavailableTV;
    @Bind(R.id.premiumSuvLayout)
    LinearLayout premiumSuvLayout;
    @Bind(R.id.premiumSuvTV)
    TextView premiumSuvTV;
    @Bind(R.id.premiumSuvIV)
    ImageView premiumSuvIV;
    @Bind(R.id.premiumSuvUnavailableTV)
    TextView mPremiumSuvUnavailableTV;

    @Bind(R.id.commentsET)
    EditText mCommentsET;
    @Bind(R.id.weekdayPicker)
    WeekdayPicker mWeekdayPicker;

    @Bind(R.id.pickupDropoffControl)
    PickupDropoffControl mPickupDropoffControl;

    @Bind(R.id.yesButton)
    Button mYesButton;

    @Bind(R.id.noButton)
    Button mNoButton;

    /**
     * Weekday chosen in mWeekdayPicker; set in onCreateView and kept current by the picker's
     * listener, and beginRequest needs it non-null.
     */
    private WeekdayPicker.DayOfWeek mDayOfWeek;
    private List<VehicleType> mAvailableVehicleTypes;
    /**
     * Currently highlighted vehicle type; STANDARD stays when newInstance finds none of the four
     * types in the available list.
     */
    private VehicleType mVehicleType = VehicleType.STANDARD;
    /**
     * Starting suggestion for the picker time; it must be non-null because onCreateView reads it
     * without a check.
     */
    private Date mInitialDate;
    /**
     * Sent as the preferred driver and may be null.
     */
    private Long mDriverId;

    private FareAddress mPickupAddress;
    private FareAddress mDropoffAddress;

    /**
     * Hears yes only after the server accepts the schedule; onCancelClicked tolerates null, the
     * success path does not.
     */
    private ConfirmationListener mConfirmationListener;

    /**
     * 35 × 60 × 1000 = 2,100,000 ms, the least lead time a schedule may have; also decides whether
     * mInitialDate is far enough ahead to show.
     */
    private final long THIRTY_FIVE_MINUTES = 35 * 60 * 1000;

    /**
     * Null unless the host activity implements LocationBoundsListener, and while null
     * onLaunchSearch starts no search.
     */
    private SearchFragment.LocationBoundsListener boundsListener;

    private ILogger iLogger = new Logger(ScheduleFareRequestDialogFragment.class);

    public ScheduleFareRequestDialogFragment() {
    }

    /**
     * The requested type is kept if it is available; otherwise the first available of STANDARD,
     * PREMIUM, SUV, PREMIUM_SUV is taken, in that order. Example: selected null with available
     * [SUV, PREMIUM] gives PREMIUM, since PREMIUM is checked before SUV. availableVehicleTypes
     * must be non-null. Everything is stored in fields rather than in arguments, so none of it
     * survives the system recreating the fragment.
     */
    public static ScheduleFareRequestDialogFragment newInstance(Long driverId, VehicleType selectedVehicleType, List<VehicleType> availableVehicleTypes, FareAddress pickupAddress, FareAddress dropOffAddress, Date initialDate, ConfirmationListener confirmationListener) {
        ScheduleFareRequestDialogFragment rideFareTimePickerDialogFragment = new ScheduleFareRequestDialogFragment();
        rideFareTimePickerDialogFragment.mConfirmationListener = confirmationListener;
        rideFareTimePickerDialogFragment.mAvailableVehicleTypes = availableVehicleTypes;
        if (selectedVehicleType != null && availableVehicleTypes.contains(selectedVehicleType)) {
            rideFareTimePickerDialogFragment.mVehicleType = selectedVehicleType;
        } else {
            if (availableVehicleTypes.contains(VehicleType.STANDARD)) {
                rideFareTimePickerDialogFragment.mVehicleType = VehicleType.STANDARD;
            } else if (availableVehicleTypes.contains(VehicleType.PREMIUM)) {
                rideFareTimePickerDialogFragment.mVehicleType = VehicleType.PREMIUM;
            } else if (availableVehicleTypes.contains(VehicleType.SUV)) {
                rideFareTimePickerDialogFragment.mVehicleType = VehicleType.SUV;
            } else if (availableVehicleTypes.contains(VehicleType.PREMIUM_SUV)) {
                rideFareTimePickerDialogFragment.mVehicleType = VehicleType.PREMIUM_SUV;
            }
        }

        rideFareTimePickerDialogFragment.mPickupAddress = pickupAddress;
        rideFareTimePickerDialogFragment.mDropoffAddress = dropOffAddress;

        rideFareTimePickerDialogFragment.mInitialDate = initialDate;
        rideFareTimePickerDialogFragment.mDriverId = driverId;
        return rideFareTimePickerDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style applies to the dialog window, so it is set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.TimePickerDialog);
        // Injection fills mDataManager and mAddressRepository, which beginRequest uses, so it must
        // run before any click can reach them.
        FareApplication.getInstance().getApplicationComponent().inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SearchFragment.LocationBoundsListener) {
            boundsListener = (SearchFragment.LocationBoundsListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_fare_time_picker, container, false);
        ButterKnife.bind(this, rootView);

        // A dialog the system restored has lost the values newInstance set: close it.
        if (mAvailableVehicleTypes == null) {
            dismissAllowingStateLoss();
            return rootView;
        }

        // Re-applies the highlight for mVehicleType; each select method first calls
        // clearVehicleSelection, which reads mAvailableVehicleTypes, so this has to follow the
        // null check above.
        if (mVehicleType == VehicleType.STANDARD) {
            onStandardLayoutSelected();
        } else if (mVehicleType == VehicleType.PREMIUM) {
            onPremiumLayoutSelected();
        } else if (mVehicleType == VehicleType.SUV) {
            onSuvLayoutSelected();
        } else if (mVehicleType == VehicleType.PREMIUM_SUV) {
            onPremiumSuvLayoutSelected();
        }

        // Unavailable types show their label and stop taking clicks; this comes after
        // ButterKnife.bind because setting a click listener makes a view clickable again.
        if (!mAvailableVehicleTypes.contains(VehicleType.STANDARD)) {
            standardUnavailableTV.setVisibility(View.VISIBLE);
            standardTV.setAlpha(0.1f);
            standardLayout.setClickable(false);
        }

        if (!mAvailableVehicleTypes.contains(VehicleType.SUV)) {
            mSuvUnavailableTV.setVisibility(View.VISIBLE);
            suvTV.setAlpha(0.1f);
            suvLayout.setClickable(false);
        }

        if (!mAvailableVehicleTypes.contains(VehicleType.PREMIUM)) {
            premiumUnavailableTV.setVisibility(View.VISIBLE);
            premiumTV.setAlpha(0.1f);
            premiumLayout.setClickable(false);
        }

        if (!mAvailableVehicleTypes.contains(VehicleType.PREMIUM_SUV)) {
            mPremiumSuvUnavailableTV.setVisibility(View.VISIBLE);
            premiumSuvIV.setAlpha(0.1f);
            premiumSuvLayout.setClickable(false);
        }

        Calendar cal = Calendar.getInstance();
        // Uses mInitialDate only when it is more than 35 minutes away; otherwise now plus 39
        // minutes, 4 minutes beyond the lead time beginRequest demands. Example: at 10:00 an
        // initial 10:20 becomes 10:39, while an initial 11:00 is kept.
        cal.setTime(mInitialDate.getTime() - new Date().getTime() > THIRTY_FIVE_MINUTES ? mInitialDate : new Date(System.currentTimeMillis() + THIRTY_FIVE_MINUTES + (4 * 60 * 1000)));
        // Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday; hour and minute seed
        // the time picker, the day seeds the weekday picker.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int day = cal.get(Calendar.DAY_OF_WEEK);

        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);

        mDayOfWeek = WeekdayPicker.DayOfWeek.get(day);
        mWeekdayPicker.setSelectedDayOfWeek(mDayOfWeek);
        // Keeps mDayOfWeek in step with the picker so beginRequest reads the user's latest choice.
        mWeekdayPicker.setOnDayUpdatedListener(new WeekdayPicker.DayUpdateListener() {
            @Override
            public void onDayUpdated(WeekdayPicker.DayOfWeek selectedDay) {
                mDayOfWeek = selectedDay;
            }
        });

        // Shows any addresses passed to newInstance or set by searches before the view was
        // rebuilt.
        updatePickupDropoffControl();

        mYesButton.setText(R.string.schedule);
        mNoButton.setText(R.string.cancel);

        // Place searches started from the control come back to onLaunchSearch here.
        mPickupDropoffControl.setSearchLauncher(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Acts on the host activity's window, keeping the keyboard hidden while the dialog is open
        // over it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code chosen in onLaunchSearch tells which end the place belongs to; codes
        // other than PICK_UP and DESTINATION are ignored.
        MapApiUtil.handleSearchResult(requestCode, resultCode, data, getContext(), new MapApiUtil.SearchListener() {
            @Override
            public void onSearchComplete(PlaceEntity aCompletedSearch, int requestCode) {
                if (MapApiUtil.PICK_UP == requestCode) {
                    onPickupLocationSet(aCompletedSearch);
                } else if (MapApiUtil.DESTINATION == requestCode) {
                    onDropoffLocationSet(aCompletedSearch);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Adds nothing to the superclass; boundsListener is captured in the Activity overload
        // above.
        super.onAttach(context);
    }


    /**
     * Called from a click or from onCreateView: clears every highlight, brightens this type's
     * label and selects its icon. The other three select methods follow the same steps for their
     * own views.
     */
    @OnClick(R.id.standardLayout)
    public void onStandardLayoutSelected() {
        clearVehicleSelection();

        standardTV.setAlpha(1f);
        standardIV.setSelected(true);

        mVehicleType = VehicleType.STANDARD;
    }

    @OnClick(R.id.suvLayout)
    public void onSuvLayoutSelected() {
        clearVehicleSelection();

        suvTV.setAlpha(1f);
        suvIV.setSelected(true);

        mVehicleType = VehicleType.SUV;
    }

    @OnClick(R.id.premiumLayout)
    public void onPremiumLayoutSelected() {
        clearVehicleSelection();

        premiumTV.setAlpha(1f);
        premiumIV.setSelected(true);

        mVehicleType = VehicleType.PREMIUM;
    }

    @OnClick(R.id.premiumSuvLayout)
    public void onPremiumSuvLayoutSelected() {
        clearVehicleSelection();

        premiumSuvTV.setAlpha(1f);
        premiumSuvIV.setSelected(true);

        mVehicleType = VehicleType.PREMIUM_SUV;
    }

    /**
     * Resets all four types: available labels drop to 0.4 alpha, unavailable ones to 0.1 together
     * with their icons, and every icon is deselected. Icon alpha of available types is left
     * unchanged.
     */
    private void clearVehicleSelection() {
        if (mAvailableVehicleTypes.contains(VehicleType.STANDARD)) {
            standardTV.setAlpha(0.4f);
        } else {
            standardTV.setAlpha(0.1f);
            standardIV.setAlpha(0.1f);
        }
        standardIV.setSelected(false);

        if (mAvailableVehicleTypes.contains(VehicleType.SUV)) {
            suvTV.setAlpha(0.4f);
        } else {
            suvTV.setAlpha(0.1f);
            suvIV.setAlpha(0.1f);
        }
        suvIV.setSelected(false);

        if (mAvailableVehicleTypes.contains(VehicleType.PREMIUM)) {
            premiumTV.setAlpha(0.4f);
        } else {
            premiumTV.setAlpha(0.1f);
            premiumIV.setAlpha(0.1f);
        }
        premiumIV.setSelected(false);

        if (mAvailableVehicleTypes.contains(VehicleType.PREMIUM_SUV)) {
            premiumSuvTV.setAlpha(0.4f);
        } else {
            premiumSuvTV.setAlpha(0.1f);
            premiumSuvIV.setAlpha(0.1f);
        }
        premiumSuvIV.setSelected(false);
    }

    /**
     * Pickup is required; drop-off is optional throughout.
     */
    @OnClick(R.id.yesButton)
    public void onScheduleClicked() {
        if (mPickupAddress == null) {
            alert(R.string.mustSetPickupLocation);
        } else {
            beginRequest();
        }
    }

    private void beginRequest() {
        // Both addresses are saved to the repository first, whether or not the time check below
        // later rejects the request.
        mAddressRepository.insertOrUpdate(mPickupAddress);
        if (mDropoffAddress != null) {
            mAddressRepository.insertOrUpdate(mDropoffAddress);
        }

        ScheduleItem scheduleItem = new ScheduleItem();
        scheduleItem.setRequestLocation(mPickupAddress);
        if (mDropoffAddress != null) {
            scheduleItem.setDestinationLocation(mDropoffAddress);
        }

        Calendar scheduledTime = Calendar.getInstance();
        scheduledTime.setTime(new Date());
        // Starts from the current moment; mDayOfWeek.getValue() is subtracted from this Calendar
        // day number, so the two must share the 1 (Sunday) to 7 numbering.
        int currentDay = scheduledTime.get(Calendar.DAY_OF_WEEK);
        // Moves today's date to the chosen weekday within the same Sunday-to-Saturday week.
        // Seconds and milliseconds from now are kept.
        scheduledTime.add(Calendar.DAY_OF_MONTH, mDayOfWeek.getValue() - currentDay);
        // Without a picker the current hour and minute stay; getHour exists only from API 23, so
        // older releases read getCurrentHour.
        if (mTimePicker != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                scheduledTime.set(Calendar.HOUR_OF_DAY, mTimePicker.getHour());
            } else {
                scheduledTime.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
            }
            scheduledTime.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
        }
        Date requestedTime = scheduledTime.getTime();

        // set schedule day to next week if it is already passed for this week
        if (scheduledTime.get(Calendar.DAY_OF_WEEK) < currentDay) {
            // Adds seven days in milliseconds. Example: on Thursday (5) choosing Monday (2) first
            // moves back 3 days to this Monday, and since 2 < 5 it is pushed on to next Monday.
            // Choosing today with an earlier time is not moved and fails the lead-time check
            // instead.
            requestedTime = new Date(scheduledTime.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 7);
        }
        scheduleItem.setScheduledTime(requestedTime);

        // A lead time under 2,100,000 ms, negative included, only shows an alert and sends
        // nothing. Example: at 10:00, 10:30 the same day is rejected and 10:40 passes.
        if (requestedTime.getTime() - new Date().getTime() < THIRTY_FIVE_MINUTES) {
            alert(R.string.cantScheduleLessThanHalfHour);
        } else {
            scheduleItem.setVehicleType(mVehicleType.getValue());
            scheduleItem.setPreferredDriverId(mDriverId);
            // Comments are trimmed, and an all-whitespace entry is left unset rather than sent
            // empty.
            String additionalInfo = mCommentsET.getText().toString().trim();
            if (!additionalInfo.isEmpty()) {
                scheduleItem.setAdditionalInformation(additionalInfo);
            }

            // Only success dismisses the dialog, so after a failure the user stays on the
            // filled-in form and can try again.
            mDataManager.scheduleFare(scheduleItem, getFragmentManager(), mDataManager.prepareRequest(new ApiRequest<TripIdResponse>() {
                @Override
                public void onPrepare() {
                    setProgressDialogParams(false, getString(R.string.requestingTrip));
                }

                @Override
                public void onSuccess(TripIdResponse tripIdResponse, Response response) {
                    iLogger.debug("trip scheduled");
                    // The listener is told before dismiss and must be non-null on this path.
                    mConfirmationListener.onYesPressed();
                    dismiss();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    // Status 300 is not shown as an error here
                    Response response = error.getResponse();
                    // When the error carries no response, as with a network failure, nothing is
                    // displayed here either.
                    if (response != null && response.getStatus() != ApiRequest.PEAK_PRICING) {
                        ErrorLog.getError(error).handleDisplayingError(getFragmentManager());
                    }
                }
            }));
        }
    }

    @OnClick(R.id.noButton)
    public void onCancelClicked() {
        // Cancelling works without a listener and always closes the dialog.
        if (mConfirmationListener != null) {
            mConfirmationListener.onNoPressed();
        }
        dismiss();
    }

    private void updatePickupDropoffControl() {
        // Registers this fragment for place changes; the drop-off text is shown only when a pickup
        // exists as well.
        mPickupDropoffControl.setDropoffHint(getString(R.string.enterAddress));
        mPickupDropoffControl.setPickupDropoffListener(this);
        if (mPickupAddress != null) {
            mPickupDropoffControl.setPickupAddress(mPickupAddress.getFareLocation());
            if (mDropoffAddress != null) {
                mPickupDropoffControl.setDropoffTvText(mDropoffAddress.getAddress());
            }
        }
    }

    @Override
    public void onPickupLocationSet(PlaceEntity pickupAddress) {
        // Builds a fresh FareAddress from the place's text and coordinates, replacing any earlier
        // one. The control is updated only while the view is bound; otherwise
        // updatePickupDropoffControl shows the field on the next onCreateView.
        mPickupAddress = new FareAddress();
        mPickupAddress.setAddress(pickupAddress.getAddress());
        mPickupAddress.setLatitude(pickupAddress.getLatLng().latitude);
        mPickupAddress.setLongitude(pickupAddress.getLatLng().longitude);

        if (mPickupDropoffControl != null) {
            mPickupDropoffControl.setPickupAddress(mPickupAddress.getFareLocation());
        }
    }

    @Override
    public void onDropoffLocationSet(PlaceEntity dropoffAddress) {
        // Same steps as onPickupLocationSet, for the drop-off end.
        mDropoffAddress = new FareAddress();
        mDropoffAddress.setAddress(dropoffAddress.getAddress());
        mDropoffAddress.setLatitude(dropoffAddress.getLatLng().latitude);
        mDropoffAddress.setLongitude(dropoffAddress.getLatLng().longitude);

        if (mPickupDropoffControl != null) {
            mPickupDropoffControl.setDropoffTvText(mDropoffAddress.getAddress());
        }
    }

    @Override
    public void onRemovePickupLocation() {
        // With pickup cleared, onScheduleClicked shows the must-set-pickup alert instead of
        // sending.
        mPickupAddress = null;
    }

    @Override
    public void onRemoveDropoffLocation() {
        // Drop-off is optional, so the request is then sent without a destination.
        mDropoffAddress = null;
    }

    @Override
    public void onLaunchSearch(int requestCode) {
        // No search starts without a bounds listener that has bounds; otherwise the result returns
        // through onActivityResult under the same requestCode.
        if (boundsListener != null && boundsListener.getLatLngBounds() != null) {
            Intent intent = PlacesAutoCompleteActivity.newIntent(getContext(), boundsListener.getLatLngBounds());
            startActivityForResult(intent, requestCode);
        }
    }
}
