/*
 * Adapts Retrofit's Callback so subclasses get every failure as an ApiError: the final
 * failure(RetrofitError) tries to read the error body as an ApiError and, when it cannot, wraps
 * the error's text in a new one.
 */
package com.misazo.ridefare.entities;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class FareCallback<T> implements Callback<T> {

    public static final String TAG = "FareCallback";

    // Abstract Methods

    @Override
    public abstract void success(T t, Response response);
    /**
     * Receives the converted error from the final failure(RetrofitError) below; subclasses
     * implement this one instead of Retrofit's.
     */
    public abstract void failure(ApiError apiError);

    // Public Methods

    @Override
    public final void failure(RetrofitError error) {

        ApiError apiError;
        // Any RuntimeException thrown while parsing the body is caught and treated the same as an
        // absent body.
        try {
            apiError = (ApiError) error.getBodyAs(ApiError.class);
        } catch (RuntimeException e) {
            apiError = null;
        }

        // Both branches log first and then forward, so subclasses always receive a non-null
        // ApiError.
        if (apiError != null) {
            Log.e(TAG, "" + apiError.toString());
            failure(apiError);
        } else {
            Log.e(TAG, error.toString());
            failure(new ApiError(error.toString()));
        }
    }
}
