/*
 * Persists app settings and session data in the injected SharedPreferences, using the injected
 * Gson to turn addresses and tokens into JSON strings and back. Every setter writes with commit(),
 * so the value is on disk when the call returns. Every getter supplies its own default when the
 * key is absent. setToken also pushes the token to the data and logging services, and home and
 * work addresses are stored per fare id.
 */
package com.misazo.ridefare.application;

import android.content.SharedPreferences;

import com.misazo.dataservice.DataService;
import com.misazo.logservice.LogManager;
import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.Token;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreferencesManager {
    public static final  String TAG                = PreferencesManager.class.getSimpleName();
    /**
     * These are the key names stored in the preferences file. Renaming one makes values saved
     * under the old name unreachable.
     */
    private static final String DEEP_LINK_DESTINATION = "DEEP_LINK_DESTINATION";
    private static final String DEEP_LINK_PROMO_CODE = "DEEP_LINK_PROMO_CODE";
    private static final String DEEP_LINK_MARKETING_CODE = "DEEP_LINK_MARKETING";

    private static final String GCM_TOKEN    = "GCM_TOKEN";
    private static final String TOKEN        = "TOKEN";
    private static final String TOKEN_FOR_UPLOAD_SERVICES        = "TOKEN_FOR_UPLOAD_SERVICES";
    private static final String PASSWORD     = "PASSWORD";
    private static final String USERNAME     = "USERNAME";
    private static final String HOME_ADDRESS = "HOME_ADDRESS";
    private static final String WORK_ADDRESS = "WORK_ADDRESS";
    private static final String TRIP_ID      = "TRIP_ID";

    private static final String CURRENT_TRIP_STATUS = "CURRENT_TRIP_STATUS";

    private static final String DRIVER_LICENSE = "DRIVER_LICENSE";
    private static final String REGISTRATION   = "REGISTRATION";
    private static final String INSURANCE      = "INSURANCE";
    private static final String INSPECTION     = "INSPECTION";
    private static final String DEPOSIT_INFO   = "DEPOSIT_INFO";
    private static final String VEHICLE_INFO   = "VEHICLE_INFO";
    private static final String FACEBOOK_PHOTO_URL   = "FACEBOOK_PHOTO_URL";
    private static final String VEHICLE_REQ    = "VEHICLE_REQ";
    private static final String ACCOUNT_CREATED    = "ACCOUNT_CREATED";

    private static final String SHOW_ARRIVED_DIALOG = "SHOW_ARRIVED_DIALOG";
    private static final String INITIAL_COUNTDOWN                = "INITIAL_COUNTDOWN";
    private static final String PREFERRED_INITIAL_COUNTDOWN      = "PREFERRED_INITIAL_COUNTDOWN";
    private static final String FARE_ID = "FARE_ID";
    private SharedPreferences mPrefs;
    private Gson              mGson;


    @Inject
    public PreferencesManager(SharedPreferences sharedPreferences, Gson gson) {
        mPrefs = sharedPreferences;
        mGson = gson;
    }

    /**
     * Returns an empty string, not null, when no code has been saved.
     */
    public String getDeepLinkPromoCode() {
        return mPrefs.getString(DEEP_LINK_PROMO_CODE, "");
    }

    public String getDeepLinkMarketingCode() {
        return mPrefs.getString(DEEP_LINK_MARKETING_CODE, "");
    }

    public void setDeepLinkPromoCode(String code) {
        mPrefs.edit().putString(DEEP_LINK_PROMO_CODE, code).commit();
    }

    public void setDeepLinkMarketingCode(String code) {
        mPrefs.edit().putString(DEEP_LINK_MARKETING_CODE, code).commit();
    }

    /**
     * The address is stored as JSON and read back by getDeepLinkDestination as a FareAddress.
     */
    public void setDeepLinkDestination(FareAddress deepLinkdestination) {
        mPrefs.edit().putString(DEEP_LINK_DESTINATION, mGson.toJson(deepLinkdestination)).commit();
    }
    
    public void clearDeepLinkDestination() {
        // Putting null into a SharedPreferences editor removes the key, so getDeepLinkDestination
        // then returns null.
        mPrefs.edit().putString(DEEP_LINK_DESTINATION, null).commit();
    }
    
    /**
     * Returns null when nothing is stored; otherwise Gson rebuilds the FareAddress from the saved
     * JSON.
     */
    public FareAddress getDeepLinkDestination() {
        
        FareAddress returnAddress = null;
        String      s             = mPrefs.getString(DEEP_LINK_DESTINATION, null);
        if (s != null) {
            returnAddress = mGson.fromJson(s, FareAddress.class);
        }
        return returnAddress;
    }

    public void setFareID(String ID){
        mPrefs.edit().putString(FARE_ID, ID).commit();
    }

    public String getFareId(){
        return mPrefs.getString(FARE_ID, "");
    }

    /**
     * Defaults to true, so the dialog shows until dontShowArrivedDialog has been called once.
     */
    public boolean shouldShowArrivedDialog() {
        return mPrefs.getBoolean(SHOW_ARRIVED_DIALOG, true);
    }

    public void dontShowArrivedDialog() {
        mPrefs.edit().putBoolean(SHOW_ARRIVED_DIALOG, false).commit();
    }

    /**
     * Unlike the deep-link getters, this returns null when no GCM token is stored.
     */
    public String getGCMToken() {
        return mPrefs.getString(GCM_TOKEN, null);
    }

    public void setGCMToken(String token) {
        mPrefs.edit().putString(GCM_TOKEN, token).commit();
    }

    public void clearGCMToken() {
        mPrefs.edit().remove(GCM_TOKEN).commit();
    }

    /**
     * Removes only TOKEN. The copy under TOKEN_FOR_UPLOAD_SERVICES written by setToken stays, so
     * getTokenForUploadServices still returns it.
     */
    public void clearStoredToken() {
        mPrefs.edit().remove(TOKEN).commit();
    }

    /**
     * Copies the token into the data service's own token type and hands the access token to the
     * log manager. It then saves the same JSON under both TOKEN and TOKEN_FOR_UPLOAD_SERVICES.
     */
    public void setToken(Token token) {
        com.misazo.dataservice.dataObjects.Token dataToken = new com.misazo.dataservice.dataObjects.Token();
        dataToken.setId(token.access_token);
        dataToken.setType(token.token_type);
        // expires_in is cast to int to fit the data service's expiry field.
        dataToken.setExpireDate((int)token.expires_in);
        DataService.getIDataService().setToken(dataToken);
        LogManager.getILogManager().setAuthToken(token.access_token);

        String tokenStr = mGson.toJson(token);
        mPrefs.edit().putString(TOKEN, tokenStr).putString(TOKEN_FOR_UPLOAD_SERVICES, tokenStr).commit();
    }

    public Token getTokenForUploadServices() {
        Token   returnToken = null;
        String tokenStr    = mPrefs.getString(TOKEN_FOR_UPLOAD_SERVICES, null);
        if (tokenStr != null) {
            returnToken = mGson.fromJson(tokenStr, Token.class);
        }
        return returnToken;
    }

    public Token getToken() {
        Token   returnToken = null;
        String tokenStr    = mPrefs.getString(TOKEN, null);
        if (tokenStr != null) {
            returnToken = mGson.fromJson(tokenStr, Token.class);
        }
        return returnToken;
    }

    public void setStoredUsername(String username) {
        mPrefs.edit().putString(USERNAME, username).commit();
    }

    public void clearStoredUsername() {
        mPrefs.edit().remove(USERNAME).commit();
    }

    public String getStoredUsername() {
        return mPrefs.getString(USERNAME, null);
    }

    public void setHomeAddress(FareAddress address, String fareID) {
        // The key is the constant plus the fare id, so each fare keeps its own address. For
        // example, fare id "42" gives HOME_ADDRESS42, and a null fare id gives HOME_ADDRESSnull.
        mPrefs.edit().putString(HOME_ADDRESS + fareID, mGson.toJson(address)).commit();
    }

    /**
     * Must be read with the same fare id used in setHomeAddress. Returns null when that key holds
     * nothing.
     */
    public FareAddress getHomeAddress(String fareID) {
        FareAddress returnAddress = null;
        String      s             = mPrefs.getString(HOME_ADDRESS + fareID, null);
        if (s != null) {
            returnAddress = mGson.fromJson(s, FareAddress.class);
        }
        return returnAddress;
    }

    /**
     * Keyed like setHomeAddress but with its own prefix, so a fare's home and work addresses never
     * overwrite each other.
     */
    public void setWorkAddress(FareAddress address, String fareID) {
        mPrefs.edit().putString(WORK_ADDRESS + fareID, mGson.toJson(address)).commit();
    }

    public FareAddress getWorkAddress(String fareID) {
        FareAddress returnAddress = null;
        String      s             = mPrefs.getString(WORK_ADDRESS + fareID, null);
        if (s != null) {
            returnAddress = mGson.fromJson(s, FareAddress.class);
        }
        return returnAddress;
    }

    /**
     * Returns 0 when the value was never set or has been cleared.
     */
    public long getInitialCountdown() {
        return mPrefs.getLong(INITIAL_COUNTDOWN, 0);
    }

    public void setInitialCountdown(long initialCountdown) {
        mPrefs.edit().putLong(INITIAL_COUNTDOWN, initialCountdown).commit();
    }

    public void clearInitialCountdown() {
        mPrefs.edit().remove(INITIAL_COUNTDOWN).commit();
    }

    /**
     * Uses the same 0 default as getInitialCountdown but is kept under its own key.
     */
    public long getPreferredInitialCountdown() {
        return mPrefs.getLong(PREFERRED_INITIAL_COUNTDOWN, 0);
    }

    public void setPreferredInitialCountdown(long preferredInitialCountdown) {
        mPrefs.edit().putLong(PREFERRED_INITIAL_COUNTDOWN, preferredInitialCountdown).commit();
    }

    public void clearPreferredInitialCountdown() {
        mPrefs.edit().remove(PREFERRED_INITIAL_COUNTDOWN).commit();
    }
}
