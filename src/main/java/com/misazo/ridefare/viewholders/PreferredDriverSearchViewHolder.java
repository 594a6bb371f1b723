/*
 * Drives the footer row of the preferred-driver list, where the user looks up a driver by fare ID
 * and adds that driver as preferred. bind resets the row to its idle state and wires four buttons.
 * Add-preferred opens the search form, search sends the fare ID through the data manager, and
 * add-driver posts the found driver's id. A found driver is drawn by an inner
 * PreferredDriverViewHolder built over the same item view. Both requests go through ApiRequest
 * callbacks prepared by the data manager: these show and dismiss a progress dialog and pass
 * failures to ErrorLog. The driver field carries the search result over to the later add call.
 */
package com.misazo.ridefare.viewholders;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misazo.logservice.Logger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.ridefare.R;
import com.misazo.ridefare.adapter.PreferredDriverAdapter;
import com.misazo.ridefare.entities.Driver;
import com.misazo.ridefare.errorHandling.errors.ErrorLog;
import com.misazo.ridefare.interfaces.IDriverListItem;
import com.misazo.ridefare.interfaces.ILocation;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PreferredDriverSearchViewHolder<T> extends AbsViewHolder<T> {
    @Bind(R.id.driverSearchResultRow)    View                     layoutDriver;
    @Bind(R.id.addPreferredDriverButton) Button                   btnAddPreferredDriver;
    @Bind(R.id.addNewDriverLayout)       LinearLayout             layouterAddNewDriver;
    @Bind(R.id.enterFareIdET)            EditText                 editFareID;
    @Bind(R.id.searchButton)             Button                   btnSearch;
    @Bind(R.id.addDriverButton)          Button                   btnAddDriver;
    @Bind(R.id.cancelButton)             Button                   btnCancel;
    ILogger iLogger = new Logger(PreferredDriverSearchViewHolder.class);
    IDriverListItem         iDriverListItem;
    /**
     * Draws the found driver inside layoutDriver. It binds its own fields against the same
     * convertView, so the driver-row ids must also exist in this layout.
     */
    PreferredDriverViewHolder preferredDriverViewHolder;
    /**
     * Set only when a search succeeds, and read by the add-driver click. btnAddDriver is made
     * visible only in that same success branch.
     */
    private Driver          driver;

    public PreferredDriverSearchViewHolder(View convertView, ILocation iLocation, IDriverListItem iDriverListItem, PreferredDriverAdapter preferredDriverAdapter) {
        super(convertView);
        this.iDriverListItem = iDriverListItem;

        // Fills the @Bind fields. Every listed id must be present in convertView or this throws.
        ButterKnife.bind(this, convertView);
        preferredDriverViewHolder = new PreferredDriverViewHolder(convertView, iLocation, iDriverListItem, preferredDriverAdapter);
    }

    @Override
    public void bind(T object) {
        // The idle state is applied first, so a recycled row left mid-search goes back to idle
        // before its listeners are replaced.
        showAddNewPreferred();
        setBtnAddPreferredDriver();
        setBtnCancel();
        setBtnSearch();
        setBtnAddDriver();
    }

    /**
     * Idle state: the add-preferred button is shown, while the search form, the result row and the
     * add-driver button are hidden. btnSearch is made visible again because an earlier successful
     * search hid it.
     */
    private void showAddNewPreferred() {
        btnAddPreferredDriver.setVisibility(View.VISIBLE);
        layouterAddNewDriver.setVisibility(View.GONE);
        layoutDriver.setVisibility(View.GONE);
        btnSearch.setVisibility(View.VISIBLE);
        btnAddDriver.setVisibility(View.GONE);
    }

    /**
     * Only swaps the add-preferred button for the form. The result row and the search and add
     * buttons keep whatever visibility they already had.
     */
    private void showSearch() {
        btnAddPreferredDriver.setVisibility(View.GONE);
        layouterAddNewDriver.setVisibility(View.VISIBLE);
    }

    private void setBtnAddPreferredDriver() {
        btnAddPreferredDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
                // Scrolling to the bottom brings the newly expanded form at the end of the list
                // into view.
                iDriverListItem.scrollToBottom();
            }
        });
    }

    private void setBtnCancel() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNewPreferred();
                // Clearing the text means the form opens with an empty fare ID the next time.
                editFareID.setText("");
            }
        });
    }

    private void setBtnSearch() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim, input of only spaces such as "  " counts as empty and shows the
                // invalidFareId toast instead of making a request.
                String fareID = editFareID.getText().toString().trim();
                if (fareID.isEmpty()) {
                    Toast.makeText(btnSearch.getContext(), R.string.invalidFareId, Toast.LENGTH_SHORT).show();
                } else {
                    // A fresh ApiRequest is built on each click, so each search has its own
                    // callbacks.
                    iDriverListItem.getDataManager().getDriverByFareId(fareID, getDriverApiRequest());
                }
            }
        });
    }

    private ApiRequest<Driver> getDriverApiRequest() {
        // onPrepare shows the progress dialog, and both outcomes dismiss it first.
        return iDriverListItem.getDataManager().prepareRequest(new ApiRequest<Driver>() {
            @Override
            public void onPrepare() {
                iDriverListItem.showProgressDialog(R.string.searchingForDriver);
            }

            @Override
            public void onSuccess(Driver driver, Response response) {
                iDriverListItem.dismissProgressDialog();
                // A successful response with a null body is treated as no driver found.
                if (driver == null) {
                    Toast.makeText(btnSearch.getContext(), R.string.noDriversFound, Toast.LENGTH_SHORT).show();
                } else {
                    // Hides the keyboard opened for editFareID before the result is revealed.
                    InputMethodManager imm = (InputMethodManager) btnSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editFareID.getWindowToken(), 0);
                    // The parameter shadows the field, so the qualified name is needed to store
                    // the driver on the outer holder for the add-driver click.
                    PreferredDriverSearchViewHolder.this.driver = driver;
                    iLogger.debug(driver.toString());
                    layoutDriver.setVisibility(View.VISIBLE);
                    preferredDriverViewHolder.setDriver(driver);
                    // Search is swapped for add-driver, so running another search needs Cancel
                    // first, which restores btnSearch.
                    btnSearch.setVisibility(View.GONE);
                    btnAddDriver.setVisibility(View.VISIBLE);
                    iDriverListItem.scrollToBottom();
                }
            }

            @Override
            public void onFailure(RetrofitError errors) {
                iDriverListItem.dismissProgressDialog();
                // ErrorLog.getError turns the Retrofit error into an object that displays itself
                // through the current fragment manager.
                ErrorLog errorLog = ErrorLog.getError(errors);
                errorLog.handleDisplayingError(iDriverListItem.getCurrentFragmentManger());
            }
        });
    }

    private void setBtnAddDriver() {
        btnAddDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the driver stored by the last successful search.
                iDriverListItem.getDataManager().preferDriver(driver.getDriverId(), getResponseApiRequest());
            }
        });
    }

    private ApiRequest<Response> getResponseApiRequest() {
        return iDriverListItem.getDataManager().prepareRequest(new ApiRequest<Response>() {
            @Override
            public void onPrepare() {
                iDriverListItem.showProgressDialog(R.string.preferringDriver);
            }

            @Override
            public void onSuccess(Response response, Response response2) {
                iDriverListItem.dismissProgressDialog();
                // Resets the form to idle and asks the list to reload, so the newly preferred
                // driver shows up in it.
                editFareID.setText("");
                showAddNewPreferred();
                iDriverListItem.refreshDrivers();
            }

            @Override
            public void onFailure(RetrofitError errors) {
                iDriverListItem.dismissProgressDialog();
                ErrorLog errorLog = ErrorLog.getError(errors);
                errorLog.handleDisplayingError(iDriverListItem.getCurrentFragmentManger());
            }
        });
    }
}
