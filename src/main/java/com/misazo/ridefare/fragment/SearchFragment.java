/*
 * Base for fragments that let the user search for a place. onLaunchSearch opens the place
 * autocomplete screen within the subclass's getBounds, and onActivityResult passes the result to
 * MapApiUtil.handleSearchResult, whose callback hands the chosen place and its search code to the
 * subclass's onLocationEntered.
 */
package com.misazo.ridefare.fragment;

import android.content.Context;
import android.content.Intent;

import com.misazo.ridefare.activity.PlacesAutoCompleteActivity;
import com.misazo.ridefare.utils.MapApiUtil;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.model.LatLngBounds;

public abstract class SearchFragment extends BaseFragment implements MapApiUtil.SearchLauncher {

    /**
     * A public no-argument constructor lets the platform recreate subclasses after process death
     * or a configuration change.
     */
    public SearchFragment() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MapApiUtil.handleSearchResult(requestCode, resultCode, data, getContext(), new MapApiUtil.SearchListener() {
            @Override
            public void onSearchComplete(PlaceEntity place, int searchCode) {
                onLocationEntered(place, searchCode);
            }
        });
    }

    @Override
    public void onLaunchSearch(int flag) {
        // Launch the place autocomplete screen; the flag comes back as the request code
        Intent intent = PlacesAutoCompleteActivity.newIntent(getContext(), getBounds());
        startActivityForResult(intent, flag);
    }

    public abstract void onLocationEntered(PlaceEntity place, int actionCode);

    public abstract LatLngBounds getBounds();

    /**
     * Callback pair for exchanging map bounds: one method receives bounds, the other returns them.
     */
    public interface LocationBoundsListener {
        void onBoundsReceived(LatLngBounds bounds);

        LatLngBounds getLatLngBounds();
    }
}
