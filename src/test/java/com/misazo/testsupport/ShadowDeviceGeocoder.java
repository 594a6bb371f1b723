package com.misazo.testsupport;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device's reverse geocoder, which a test sets as it sets a GPS fix: every Geocoder the app
 * makes answers the address line given to {@link #answer(String)} (Robolectric's own shadow
 * answers per instance, and the app makes a new Geocoder for each look-up). Use it with
 * {@code @Config(shadows = ShadowDeviceGeocoder.class)}.
 */
@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {
    private static List<Address> answer = Collections.emptyList();

    public static void answer(String addressLine) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, addressLine);
        answer = Collections.singletonList(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return answer;
    }
}
