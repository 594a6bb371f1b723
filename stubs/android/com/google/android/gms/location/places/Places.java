// Stand-in for Google Play services Places (com.google.android.gms.location.places.Places), whose old Places API
// Google no longer serves: GeoDataApi asks the local server's Google place endpoints instead.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public final class Places {
    public static final Api GEO_DATA_API = new Api();
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
