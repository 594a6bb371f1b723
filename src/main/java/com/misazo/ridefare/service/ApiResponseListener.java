/*
 * Callbacks for two server conditions: update required, which receives a Context, and
 * unauthorized.
 */
package com.misazo.ridefare.service;

import android.content.Context;

public interface ApiResponseListener {

    void onUpdateRequired(Context context);

    void onUnauthorized();

}
