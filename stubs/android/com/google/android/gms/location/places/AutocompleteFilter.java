// Stand-in for Google Play services Places (com.google.android.gms.location.places.AutocompleteFilter): the type of
// the filter argument of GeoDataApi.getAutocompletePredictions, to which the project's code passes null.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
