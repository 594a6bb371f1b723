/*
 * Lets the user search for a place and returns the chosen one to the caller. Each edit of the
 * search box cancels any pending autocomplete request. Unless the text is empty, it then asks the
 * Places API for predictions biased to the bounds passed in through newIntent, and the frozen
 * results replace the adapter's list. Tapping a prediction emits it through the adapter's click
 * observable; the place is fetched by id, packed as an entity under PLACE with RESULT_OK, and the
 * activity finishes. The back arrow sets RESULT_CANCELED, a failed Play services connection just
 * finishes, and finish hides the keyboard first.
 */
package com.misazo.ridefare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.ridefare.R;
import com.misazo.ridefare.adapter.PlacesAutoCompleteAdapter;
import com.misazo.ridefare.utils.MapApiUtil;
import com.misazo.sharedcomponents.utilities.ResourceUtility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PlacesAutoCompleteActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {


    @Bind(R.id.autocomplete_list)
    RecyclerView autoCompleteRecyclerView;
    @Bind(R.id.search_layout)
    CardView cardView;
    @Bind(R.id.back_arrow_button)
    ImageView backArrow;
    @Bind(R.id.clear_button)
    ImageView clear;
    @Bind(R.id.search_edittext)
    EditText searchEditText;

    /**
     * Holds the latest prediction request, so the next edit can cancel it before starting a new
     * one.
     */
    private PendingResult<AutocompletePredictionBuffer> pendingResult;
    private GoogleApiClient googleApiClient;
    /**
     * Stays null when the intent lacks a CURRENT_LOCATION extra, and is passed unchanged to the
     * prediction request.
     */
    private LatLngBounds bounds;
    private PlacesAutoCompleteAdapter adapter;
    private Observable<AutocompletePrediction> onClickObservable;
    public static final String CURRENT_LOCATION = "current_location";
    public static final String PLACE = "place";

    /**
     * Packs the bounds under CURRENT_LOCATION, which init reads back to bias the predictions.
     */
    public static Intent newIntent(Context context, LatLngBounds currentLocation) {
        Intent autoComplete = new Intent(context, PlacesAutoCompleteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CURRENT_LOCATION, currentLocation);
        autoComplete.putExtras(bundle);
        return autoComplete;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeautocomplete);
        // Binding must come before init, which uses the bound views straight away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle. It reports unresolved connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Places.GEO_DATA_API)
                .build();
        if (getIntent() != null) {
            bounds = getIntent().getParcelableExtra(CURRENT_LOCATION);
        }
        // Starts empty; rows appear only after the first prediction result arrives.
        adapter = new PlacesAutoCompleteAdapter(new ArrayList<AutocompletePrediction>());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        autoCompleteRecyclerView.setLayoutManager(linearLayoutManager);
        autoCompleteRecyclerView.setAdapter(adapter);
        searchEditText.addTextChangedListener(searchTextWatcher);
        onClickObservable = adapter.getPositionClickObservable();
        // Completion and errors of the click stream are ignored; only selections are handled.
        onClickObservable.subscribe(new Subscriber<AutocompletePrediction>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AutocompletePrediction prediction) {
                Places.GeoDataApi.getPlaceById(googleApiClient, prediction.getPlaceId())
                        .setResultCallback(
                                new ResultCallback<PlaceBuffer>() {
                                    @Override
                                    public void onResult(@NonNull PlaceBuffer places) {
                                        Intent result = new Intent();
                                        Bundle bundle = new Bundle();
                                        // When the lookup fails or finds no place, no result is
                                        // set. The caller then gets the default RESULT_CANCELED
                                        // with no data, although the activity still finishes.
                                        if (places.getStatus().isSuccess() && places.getCount() > 0) {
                                            final Place myPlace = places.get(0);
                                            bundle.putParcelable(PLACE, MapApiUtil.placeToPlaceEntity(myPlace));
                                            result.putExtras(bundle);
                                            setResult(Activity.RESULT_OK, result);
                                        }
                                        // The buffer is released only after the place has been
                                        // converted to an entity, because a Place taken from the
                                        // buffer is not valid after release.
                                        places.release();
                                        finish();
                                    }
                                }
                        );
            }
        });
    }

    @OnClick(R.id.back_arrow_button)
    public void onBackArrowClick() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void finish() {
        // Hides the keyboard from whichever view holds focus before closing; with no focused view
        // this step is skipped.
        ResourceUtility resourceUtility = new ResourceUtility();
        View view = getCurrentFocus();
        if (view != null) {
            resourceUtility.hideKeyboard(view);
        }
        super.finish();
    }

    @OnClick(R.id.clear_button)
    public void onClear() {
        clear.setVisibility(View.GONE);
        // The watcher is detached while the text is emptied. Otherwise setText would call
        // afterTextChanged, and for empty text that calls onClear again.
        searchEditText.removeTextChangedListener(searchTextWatcher);
        searchEditText.setText("");
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setHint(getString(R.string.search_proper_casing));
        searchEditText.requestFocus();
        // Passing an empty list clears the rows on screen.
        updateSearchResults(new ArrayList<AutocompletePrediction>());

    }

    private void updateSearchResults(final List<AutocompletePrediction> predictions) {
        // runOnUiThread keeps adapter updates on the UI thread whatever thread calls this; called
        // from the UI thread, it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setPredictions(predictions);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            //update the autocomplete prediction list
            int visibility = s.length() == 0 ? View.GONE : View.VISIBLE;
            // The clear button is shown only while there is text; for example, typing one letter
            // shows it, and deleting it hides it.
            clear.setVisibility(visibility);
            // Any earlier request is cancelled before the empty check, so clearing the box also
            // drops a request still in flight.
            if (pendingResult != null) {
                pendingResult.cancel();
            }
            // Empty text takes the onClear path, which hides the button and empties the list
            // instead of querying.
            if (TextUtils.isEmpty(s)) {
                onClear();
            } else {
                pendingResult = Places.GeoDataApi
                        .getAutocompletePredictions(
                                googleApiClient,
                                s.toString(),
                                bounds,
                                null);
                pendingResult.setResultCallback(
                        new ResultCallback<AutocompletePredictionBuffer>() {
                            @Override
                            public void onResult(@NonNull AutocompletePredictionBuffer predictions) {
                                List<AutocompletePrediction> autocompletePredictionList = new ArrayList<AutocompletePrediction>();
                                for (AutocompletePrediction autocompletePrediction : predictions) {
                                    // freeze copies each prediction out of the buffer so that the
                                    // list stays usable after the release below.
                                    autocompletePredictionList.add(autocompletePrediction.freeze());
                                }
                                predictions.release();
                                updateSearchResults(autocompletePredictionList);
                            }

                        }
                );
            }
        }
    };


    /**
     * Reached through enableAutoManage when Play services cannot connect; the activity closes
     * without setting a result.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        finish();
    }

}
