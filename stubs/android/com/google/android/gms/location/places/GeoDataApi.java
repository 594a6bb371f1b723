// Replacement for Google Play services Places (com.google.android.gms.location.places.GeoDataApi), whose old Places
// API Google no longer serves. It asks the local server's Google place endpoints, at the system property
// fare.server.url, off the main thread: autocomplete/json?input= for predictions (biased to the given bounds) and
// details/json?placeid= for a place, in Google's JSON shape. With the setting unset it answers nothing.
package com.google.android.gms.location.places;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each request becomes a PendingResult whose callable makes the HTTP call off the main thread; get
 * appends the path to fare.server.url plus /maps/api/place/, and gives null when that property is
 * unset.
 */
public final class GeoDataApi {
    GeoDataApi() {
    }

    /**
     * The client and filter are ignored, unlike Google's API, which applies the filter to the
     * predictions.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, final String query,
            final LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<>(new Callable<AutocompletePredictionBuffer>() {
            @Override
            public AutocompletePredictionBuffer call() {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                try {
                    String path = "autocomplete/json?input=" + URLEncoder.encode(query, "UTF-8");
                    if (bounds != null) {
                        float[] diagonal = new float[1];
                        Location.distanceBetween(bounds.southwest.latitude, bounds.southwest.longitude,
                                bounds.northeast.latitude, bounds.northeast.longitude, diagonal);
                        // The bias is the midpoint of the bounds, with a radius of half the
                        // diagonal in metres as distanceBetween measures it.
                        path += "&location=" + (bounds.southwest.latitude + bounds.northeast.latitude) / 2 + ","
                                + (bounds.southwest.longitude + bounds.northeast.longitude) / 2 + "&radius=" + (int) (diagonal[0] / 2);
                    }
                    JSONObject answer = get(path);
                    JSONArray found = answer == null ? null : answer.optJSONArray("predictions");
                    for (int i = 0; found != null && i < found.length(); i++) {
                        JSONObject prediction = found.getJSONObject(i);
                        predictions.add(new AutocompletePrediction(prediction.getString("description"), prediction.getString("place_id")));
                    }
                } catch (Exception e) {
                    // Any failure, whether network or JSON, gives an empty buffer rather than an
                    // error.
                    predictions.clear();
                }
                return new AutocompletePredictionBuffer(predictions);
            }
        });
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String placeId) {
        return new PendingResult<>(new Callable<PlaceBuffer>() {
            @Override
            public PlaceBuffer call() {
                try {
                    JSONObject answer = get("details/json?placeid=" + URLEncoder.encode(placeId, "UTF-8"));
                    JSONObject result = answer == null ? null : answer.optJSONObject("result");
                    if (result == null) {
                        // An answer without a result counts as success with no place; only an
                        // unset setting reports failure here.
                        return new PlaceBuffer(new Status(answer != null), Collections.<Place>emptyList());
                    }
                    JSONObject geometry = result.getJSONObject("geometry");
                    JSONObject viewport = geometry.optJSONObject("viewport");
                    PlaceEntity place = new PlaceEntity.zza()
                            .zza(latLng(geometry.getJSONObject("location")))
                            .zza(viewport == null ? null : new LatLngBounds(latLng(viewport.getJSONObject("southwest")),
                                    latLng(viewport.getJSONObject("northeast"))))
                            .zzad(Collections.<Integer>emptyList())
                            .zzld(result.optString("formatted_address", result.optString("name")))
                            .zzbqx();
                    return new PlaceBuffer(new Status(true), Collections.<Place>singletonList(place));
                } catch (Exception e) {
                    return new PlaceBuffer(new Status(false), Collections.<Place>emptyList());
                }
            }
        });
    }

    private static LatLng latLng(JSONObject point) throws Exception {
        return new LatLng(point.getDouble("lat"), point.getDouble("lng"));
    }

    /** The answer of the local server's Google place endpoint, or null when the setting is unset. */
    private static JSONObject get(String path) throws Exception {
        String base = System.getProperty("fare.server.url");
        if (base == null) return null;
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/maps/api/place/" + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) body.write(chunk, 0, n);
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
