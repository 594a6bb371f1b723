/*
 * Turns a device Location into a one-line address through Android's Geocoder. The lookup is
 * wrapped in an RxJava Observable so the blocking call runs off the main thread. The single method
 * only builds the chain, so no lookup happens until something subscribes.
 */
package com.misazo.dataservice.utilities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Reverse geocodes a location to an address line.
 */
public class LocationCheck {

    /**
     * The Geocoder runs on the io scheduler; the address arrives on the main thread as its lines
     * joined by ", ", or as an empty string when none is known.
     */
    public Observable<String> getCurrentAddress(final Context context, Location location) {
        // just captures the location now, but the map step runs only on subscription, on the io
        // scheduler chosen by subscribeOn.
        return Observable.just(location)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Location, String>() {
                    @Override
                    public String call(Location location) {
                        List<Address> addresses;
                        try {
                            // Asks for at most one result. The call blocks, which is why this step
                            // runs on the io scheduler.
                            addresses = new Geocoder(context, Locale.getDefault())
                                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        } catch (IOException e) {
                            // map cannot throw a checked exception, so the IOException is wrapped
                            // and reaches the subscriber's onError instead of a value.
                            throw new RuntimeException(e);
                        }
                        StringBuilder builder = new StringBuilder();
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                                if (i > 0) {
                                    builder.append(", ");
                                }
                                builder.append(address.getAddressLine(i));
                            }
                        }
                        // When the geocoder finds nothing this is "", so callers get an empty
                        // value rather than an error.
                        return builder.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
