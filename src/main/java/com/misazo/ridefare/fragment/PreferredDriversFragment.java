/*
 * Shows the user's preferred drivers in a pull-to-refresh list and handles actions on each row. A
 * resume, a pull-down or a successful removal calls getPreferredDrivers, which shows a loading
 * dialog and refills the list that the adapter shares. If the host has no location yet, a one-shot
 * GPS listener waits for a fix before loadDrivers stops both progress indicators and redraws the
 * rows. Views are bound in onCreateView, the activity is injected in onStart, and the attaching
 * context must implement ILocation.
 */
package com.misazo.ridefare.fragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.interfaces.AbsLocationListener;
import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.adapter.PreferredDriverAdapter;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.controls.ConfirmationDialogFragment;
import com.misazo.ridefare.controls.ConfirmationListener;
import com.misazo.ridefare.controls.ScheduleFareRequestDialogFragment;
import com.misazo.ridefare.dagger.MainActivityComponent;
import com.misazo.ridefare.entities.ExtendedVehicleInfo;
import com.misazo.ridefare.entities.PreferredDriverInfo;
import com.misazo.ridefare.entities.VehicleType;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.interfaces.IDriverListItem;
import com.misazo.ridefare.interfaces.ILocation;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.ridefare.utils.ProgressDialogFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PreferredDriversFragment extends BaseFragment implements IDriverListItem
{
	private static final String DRIVER_LOADING_TAG = "driverLoadingTag";
	/**
	 * This is null until onStart runs the injection, so only code that runs after start, such as
	 * onRideClicked, may use it.
	 */
	@Inject MainActivity mMainActivity;
	@Bind(R.id.recyclerDrivers) RecyclerView recyclerDrivers;
	@Bind(R.id.swipeContainer) SwipeRefreshLayout swipeRefreshLayout;
	private ILogger iLogger = new Logger(PreferredDriversFragment.class);
	private PreferredDriverAdapter preferredDriverAdapter;
	/**
	 * The adapter holds this same list object, and refreshes change its contents in place so the
	 * adapter sees the new rows; assigning a new list here would cut the adapter off from later
	 * loads.
	 */
	private List<PreferredDriverInfo> preferredDriverInfoList = new ArrayList<PreferredDriverInfo>();
	public static final String TAG = "PreferredDriversFrag";
	/**
	 * Only the newest dialog is kept here, which is why showProgressDialog dismisses the old one
	 * before replacing it.
	 */
	ProgressDialogFragment progressDialogFragment;
	private ILocation iLocation;

	public static PreferredDriversFragment newInstance()
	{
		return new PreferredDriversFragment();
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The cast throws a ClassCastException at attach time if the host does not implement
		// ILocation.
		this.iLocation = (ILocation) context;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		getComponent(MainActivityComponent.class).inject(this);
	}

	@Override
	protected String getPageTitle()
	{
		return getString(R.string.preferred_drivers);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.preferred_driver_layout, container, false);
		// Binding has to come before the two setup calls, since both use the bound view fields.
		ButterKnife.bind(this, view);
		initializedSwipeRefreshLayout();
		initializedRecyclerview();
		return view;
	}

	/**
	 * The spinner turned on here is turned off in loadDrivers or when the request fails.
	 */
	private void initializedSwipeRefreshLayout()
	{
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				swipeRefreshLayout.setRefreshing(true);
				getPreferredDrivers();
			}
		});
	}

	private void initializedRecyclerview()
	{
		// Rows can change height when expandList rebinds one, so the size is not marked as fixed.
		recyclerDrivers.setHasFixedSize(false);
		recyclerDrivers.setLayoutManager(new LinearLayoutManager(getContext()));

		recyclerDrivers.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
				.drawable(R.drawable.medium_gray_divider_horiz)
				.build());

		// The adapter gets the shared list, the location source for its rows and this fragment as
		// its callback for row actions.
		preferredDriverAdapter = new PreferredDriverAdapter(preferredDriverInfoList, iLocation, this);

		recyclerDrivers.setAdapter(preferredDriverAdapter);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The list is fetched again on every resume, so coming back from another screen shows
		// fresh data.
		getPreferredDrivers();
	}

	@Override
	public void onPause()
	{
		// The next resume reloads the list and registers the listener again if still needed.
		GPSManager.getIGPS().removeGPSListener(getContext(), absLocationListener);
		super.onPause();
	}

	private void getPreferredDrivers()
	{
		mDataManager.getPreferredDrivers(mDataManager.prepareRequest(new ApiRequest<List<PreferredDriverInfo>>()
		{
			@Override
			public void onPrepare()
			{

				// The loading dialog shown here stays up until loadDrivers or onFailure dismisses
				// it.
				showProgressDialog(R.string.loadingPreferredDrivers);
			}

			@Override
			public void onSuccess(List<PreferredDriverInfo> preferredDriverList, Response response)
			{
				// The list is cleared and refilled in place. An empty server reply leaves no rows
				// once the adapter is notified.
				preferredDriverInfoList.clear();
				preferredDriverInfoList.addAll(preferredDriverList);
				// Without a location the rows are not redrawn yet, and the dialog stays up until
				// the GPS listener gets its first fix.
				Location location = iLocation.getLocation();
				if (location != null)
					loadDrivers();
				else
					GPSManager.getIGPS().addGPSListener(getContext(), absLocationListener);

			}

			@Override
			public void onFailure(RetrofitError error)
			{
				// The null check lets a late reply still reach the dialog and the error display
				// when the view field is null.
				if (swipeRefreshLayout != null)
					swipeRefreshLayout.setRefreshing(false);
				dismissProgressDialog();
				ErrorLog errorLog = ErrorLog.getError(error);
				errorLog.handleDisplayingError(getFragmentManager());
			}
		}));
	}

	/**
	 * The listener removes itself on its first fix, so each load waits for at most one update;
	 * onPause also removes it in case no fix arrived.
	 */
	private AbsLocationListener absLocationListener = new AbsLocationListener()
	{
		@Override
		public void onLocationReceived(Location location)
		{
			GPSManager.getIGPS().removeGPSListener(getContext(), this);
			loadDrivers();
		}
	};

	private void loadDrivers()
	{
		// The same cleanup runs whether the location was already known or came later from GPS.
		if (swipeRefreshLayout != null)
			swipeRefreshLayout.setRefreshing(false);
		dismissProgressDialog();
		// A full notify redraws every row from the refilled list.
		if (recyclerDrivers != null)
			recyclerDrivers.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onDeleteClicked(final long driverId)
	{
		// The driver is removed only if the user confirms; pressing no just closes the dialog.
		ConfirmationDialogFragment.newInstance(getString(R.string.areYouSureRemovePreferredDriver), getString(R.string.yes),
				getString(R.string.no), new ConfirmationListener()
		{
			@Override
			public void onYesPressed()
			{
				mDataManager.removePreferredDriver(driverId,
						mDataManager.prepareRequest(new ApiRequest<Response>()
						{
							@Override
							public void onPrepare()
							{
								setProgressDialogParams(false, getString(R.string.removingPreferredDriver));
							}

							@Override
							public void onSuccess(Response response, Response response2)
							{
								// A successful removal reloads the whole list from the server,
								// which shows the loading dialog again.
								refreshDrivers();
							}

							@Override
							public void onFailure(RetrofitError error)
							{
								ErrorLog errorLog = ErrorLog.getError(error);
								errorLog.handleDisplayingError(getFragmentManager());
							}
						}));
			}

			@Override
			public void onNoPressed()
			{

			}
		}).show(mFragmentManager, "ConfirmationDialogFragment");

	}

	@Override
	public void onRideClicked(long driverId, String driverName, VehicleType vehicleType)
	{
		mMainActivity.goToMapToRequestSpecificDriver(driverId, driverName, vehicleType);
	}

	@Override
	public void onCalendarClicked(PreferredDriverInfo preferredDriverInfo)
	{
		// Each of the driver's vehicles adds its type to the choices offered; a driver with two
		// vehicles yields two entries. The current time is passed as a Date.
		List<VehicleType> vehicleTypeList = new ArrayList<>();
		for (ExtendedVehicleInfo evi : preferredDriverInfo.getVehicles())
			vehicleTypeList.add(evi.getType());
		ScheduleFareRequestDialogFragment.newInstance(preferredDriverInfo.getDriverId(), preferredDriverInfo.getActiveVehicleType(),
				vehicleTypeList, null, null, new Date(), new ConfirmationListener()
				{
					@Override
					public void onYesPressed()
					{
						// Confirming only shows an alert here; this callback sends no request
						// itself.
						alert(R.string.scheduleRequestSent);
					}

					@Override
					public void onNoPressed()
					{

					}
				}).show(mFragmentManager, "ScheduleFareRequestDF");
	}

	@Override
	public void onSmsClicked(String phoneNumber)
	{

	}

	@Override
	public void onCallClicked(String phoneNumber)
	{

	}

	@Override
	public DataManager getDataManager()
	{
		return mDataManager;
	}

	@Override
	public void dismissProgressDialog()
	{
		// No dialog exists before the first show. Dismissing while allowing state loss avoids the
		// exception a normal dismiss throws after the state has been saved.
		if (progressDialogFragment != null)
			progressDialogFragment.dismissAllowingStateLoss();
	}

	@Override
	public void showProgressDialog(@StringRes int messageId)
	{
		// Dismissing first keeps at most one loading dialog on screen; otherwise the old one would
		// lose its reference and never be closed.
		dismissProgressDialog();
		progressDialogFragment = new ProgressDialogFragment.Builder().setMessage(messageId).build();
		progressDialogFragment.show(getFragmentManager(), DRIVER_LOADING_TAG);
	}

	@Override
	public FragmentManager getCurrentFragmentManger()
	{
		return getFragmentManager();
	}

	@Override
	public void refreshDrivers()
	{
		getPreferredDrivers();
	}

	@Override
	public void scrollToBottom()
	{
		// The last index is the count minus one: with three items this scrolls to position 2.
		recyclerDrivers.scrollToPosition(recyclerDrivers.getAdapter().getItemCount() - 1);
	}

	@Override
	public void expandList(int position)
	{
		// Only the row at this position is rebound, so that row alone is redrawn in its new state.
		preferredDriverAdapter.notifyItemChanged(position);
	}
}
