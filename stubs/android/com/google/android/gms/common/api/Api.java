// Stand-in for Google Play services (com.google.android.gms.common.api.Api): the name of an API a GoogleApiClient
// is built with (LocationServices.API, Places.GEO_DATA_API). The stand-in APIs need nothing from the client.
package com.google.android.gms.common.api;

public final class Api {
}
