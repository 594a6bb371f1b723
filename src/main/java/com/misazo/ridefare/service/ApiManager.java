/*
 * Ties API calls to the activity on screen: lifecycle callbacks track the current activity, each
 * prepared request is filed under it, a progress dialog shows while such requests run, an error
 * dialog appears when one fails, and a destroyed activity's requests are cancelled. It also keeps
 * the Authorization header on the ApiBuilder and a bearer token in a private preferences file
 * named after the API class. Calls must come in order: registerApplication, then registerApi, then
 * the API and auth methods, since each reads a field the previous one sets. mMasterLock guards the
 * request map and dialog fields, while dialog work runs on the activity's UI thread.
 */
package com.misazo.ridefare.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiManager<T> {
    private static final String AUTH_TOKEN_PREF = "AUTH_TOKEN_PREF";

    /**
     * Taken by the request handlers and by UI-thread runnables; Java monitors are reentrant, so
     * handleRequestFailure can call handleRequestComplete while holding it.
     */
    private final Object mMasterLock = new Object();

    private Application mApplication;
    private String mPrefsFile;
    private ApiResponseListener mApiResponseListener;
    /**
     * Requests prepared while no activity is current go under a null key, which HashMap allows.
     * Lists emptied by completion stay here until their activity is destroyed.
     */
    private Map<Activity, List<ApiRequest>> mRequests = new HashMap<>();
    /**
     * The activity most recently created, started or resumed, or null once it is destroyed; it
     * hosts dialogs and receives new requests.
     */
    private Activity mActivity;

    private AlertDialog mErrorDialog;
    private ProgressDialog mProgressDialog;

    private ApiBuilder<T> mApiBuilder;
    /**
     * Set only by handleUpdateRequired; nothing in this class clears it.
     */
    private boolean updateRequired = false;
    public boolean isUpdateRequired() {
        return updateRequired;
    }

    public void registerApplication(Application application) {
        mApplication = application;
        // Must run before registerApi, which reads mApplication.
        mApplication.registerActivityLifecycleCallbacks(mActivityCallbacks);
    }

    public void registerUnauthorizedListener(ApiResponseListener apiResponseListener) {
        mApiResponseListener = apiResponseListener;
    }

    public void registerApi(Class<T> apiClass, String endpoint) {
        // A new builder replaces any earlier one, with its headers; a saved token is restored
        // below.
        mApiBuilder = new ApiBuilder<>(mApplication, endpoint, apiClass);

        // Read file for auth token
        mPrefsFile = apiClass.getSimpleName();
        // Each API class gets its own preferences file, named by its simple name.
        SharedPreferences settings = mApplication.getSharedPreferences(mPrefsFile, Context.MODE_PRIVATE);
        // A token saved by setTokenAuth(true, ...) is restored here, so a new process starts with
        // the header set.
        String authToken = settings.getString(AUTH_TOKEN_PREF, null);
        if(authToken != null)
            mApiBuilder.setHeader("Authorization", "Bearer " + authToken);
    }

    public ApiBuilder<T> getApiBuilder() {
        return mApiBuilder;
    }

    public T getApi() {
        return mApiBuilder.getApi();
    }

    public void setBasicAuth(String userName, String password) {
        String usernamePassword = userName + ":" + password;
        // Example: user and pw give "user:pw", Base64 "dXNlcjpwdw==", header "Basic dXNlcjpwdw==".
        // NO_WRAP keeps the value on one line. Nothing is saved to preferences.
        String base64usernameAndPassword = "Basic " + Base64.encodeToString(usernamePassword.getBytes(), Base64.NO_WRAP);
        mApiBuilder.setHeader("Authorization", base64usernameAndPassword);
    }

    public void setTokenAuth(boolean saveToken, String token) {
        // apply writes in the background; the header below is set either way and replaces any
        // Basic header, as both use the Authorization key.
        if(saveToken) {
            SharedPreferences settings = mApplication.getSharedPreferences(mPrefsFile, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(AUTH_TOKEN_PREF, token);
            editor.apply();
        }

        mApiBuilder.setHeader("Authorization", "bearer " + token);
    }

    /**
     * True after either auth setter or a restored token, until clearAuth removes the header.
     */
    public boolean hasAuth() {
        return mApiBuilder.getRequestInterceptor().getHeaders().containsKey("Authorization");
    }

    /**
     * Removes both the header and the saved token, so a restart will not restore it.
     */
    public void clearAuth() {
        mApiBuilder.removeHeader("Authorization");

        SharedPreferences settings = mApplication.getSharedPreferences(mPrefsFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(AUTH_TOKEN_PREF);
        editor.apply();
    }

    /**
     * Calls request.prepare first, then files the request under the current activity and shows the
     * progress dialog if the request asks for one; the same request is returned.
     */
    public <R> ApiRequest<R> prepareRequest(ApiRequest<R> request) {
        synchronized (mMasterLock) {

            request.prepare(this);

            if(mRequests.containsKey(mActivity))
            {
                mRequests.get(mActivity).add(request);
            }
            else
            {
                List<ApiRequest> requests = new ArrayList<>();
                requests.add(request);
                mRequests.put(mActivity, requests);
            }

            ApiRequest.ProgressDialogParams progressDialogParams = request.getProgressDialogParams();
            if(progressDialogParams != null)
                showProgressDialog(progressDialogParams.IsCancellable, progressDialogParams.Message);

            return request;
        }
    }

    /**
     * Keeps mActivity pointing at the foreground activity and, through cancelAllRequests, ends
     * requests together with the activity that made them.
     */
    private Application.ActivityLifecycleCallbacks mActivityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Set at creation so requests issued in onCreate are filed under the new activity.
            mActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A screen coming back takes its result (onActivityResult) before it resumes; requests
            // made there belong to it, not to the finishing screen that answered.
            mActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mActivity = activity;
            // Restores the progress dialog that onActivityPaused closed, if a request of this
            // activity still wants one.
            shouldShowProgressDialog(activity); // If there are requests on the activity
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // At pause mActivity is still the pausing activity, so its dialogs close before it
            // leaves.
            dismissDialogs();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Requests are cancelled first; mActivity is cleared only if it is still this
            // activity, since a newer one may already have replaced it.
            cancelAllRequests(activity);
            if(mActivity == activity)
                mActivity = null;
        }
    };

    /**
     * At most one dialog: the first request with progress parameters decides its cancellability
     * and message.
     */
    private void shouldShowProgressDialog(Activity activity) {
        synchronized (mMasterLock) {
            if (mRequests.containsKey(activity)) {
                for (ApiRequest request : mRequests.get(activity)) {
                    ApiRequest.ProgressDialogParams progressDialogParams = request.getProgressDialogParams();
                    if (progressDialogParams != null) {
                        showProgressDialog(progressDialogParams.IsCancellable, progressDialogParams.Message);

                        break;
                    }
                }
            }
        }
    }

    private void showProgressDialog(final boolean isCancellable, final String message) {
        synchronized (mMasterLock) {
            // The null check blocks a second dialog while one exists; the field is assigned later,
            // on the UI thread. A null message falls back to the default text.
            if (mProgressDialog == null && mActivity != null) {
                // Copied to a final local so the runnable uses the activity seen under the lock
                // even if mActivity changes before it runs.
                final Activity activity = mActivity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog = new ProgressDialog(activity);
                        if (message == null)
                            mProgressDialog.setMessage("Loading data, please wait...");
                        else
                            mProgressDialog.setMessage(message);

                        mProgressDialog.setCancelable(isCancellable);
                        mProgressDialog.show();
                    }
                });
            }
        }
    }

    private void dismissDialogs() {
        final Activity activity = mActivity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Locking on the UI thread stops other threads from swapping the dialog fields
                    // mid-dismiss. Destroyed activities are skipped, and an
                    // IllegalArgumentException from dismiss is printed and ignored.
                    synchronized (mMasterLock) {
                        try {
                            if (!activity.isDestroyed()) {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }
                            }
                            if (!activity.isDestroyed() && mErrorDialog != null && mErrorDialog.isShowing()) {
                                mErrorDialog.dismiss();
                                mErrorDialog = null;
                            }
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Removes the finished request from whichever activity list holds it, then closes dialogs
     * unless the current activity still has a request wanting a progress dialog.
     */
    void handleRequestComplete(ApiRequest completedRequest) {
        boolean anyProgressDialogs;
        synchronized (mMasterLock) {
            //Prune request from current mRequests
            for(Activity activity : mRequests.keySet()) {
                boolean requestFound = false;
                for (ApiRequest request : mRequests.get(activity)) {
                    if (request == completedRequest) {
                        requestFound = true;
                        break;
                    }
                }
                if(requestFound)
                    mRequests.get(activity).remove(completedRequest);
            }

            // True means dismissal is due. Example: the current activity has two requests with
            // progress parameters; after the first completes one remains, the flag turns false and
            // the dialog stays; after the second it stays true and dismissDialogs runs.
            anyProgressDialogs = true;
            if (mActivity != null)
            {
                if (mRequests != null && mRequests.get(mActivity) != null) {
                    for (ApiRequest request : mRequests.get(mActivity)) {
                        ApiRequest.ProgressDialogParams progressDialogParams = request.getProgressDialogParams();
                        if (progressDialogParams != null) {
                            anyProgressDialogs = false;
                            break;
                        }
                    }
                }
            }

            if (anyProgressDialogs)
                dismissDialogs();
        }
    }

    /**
     * Completion runs first so the request is pruned and the progress dialog handled; an error
     * dialog follows only when the request has error parameters and an activity exists, with
     * "Error" and a default message where none is given.
     */
    void handleRequestFailure(ApiRequest request) {
        synchronized (mMasterLock) {
            handleRequestComplete(request);

            ApiRequest.ErrorDialogParams errorDialogParams = request.getErrorDialogParams();
            if (errorDialogParams != null && mActivity != null) {
                String message = "Error loading data.  Please try again later.";
                if (errorDialogParams.Message != null)
                    message = errorDialogParams.Message;

                String title = "Error";
                if (errorDialogParams.Title != null)
                    title = errorDialogParams.Title;

                final String finalMessage = message;
                final String finalTitle = title;

                // The dismiss runnable runs before the error dialog is built, whether both are
                // posted from another thread or run at once on the UI thread, so the old error
                // dialog closes and the new one stays.
                dismissDialogs();
                if (mActivity != null) {
                    final Activity activity = mActivity;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mErrorDialog = new AlertDialog.Builder(activity)
                                    .setTitle(finalTitle)
                                    .setMessage(finalMessage)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Does nothing without a listener; otherwise finishes the current activity, whose destroy
     * callback later cancels its requests, then notifies the listener.
     */
    void handleUnauthorized() {
        if(mApiResponseListener != null) {
            synchronized (mMasterLock) {
                if (mActivity != null)
                    mActivity.finish();
                mApiResponseListener.onUnauthorized();
            }
        }
    }

    void handleUpdateRequired() {
        // Set even without a listener, so isUpdateRequired still reports it; the listener receives
        // mActivity, which may be null.
        updateRequired = true;
        if(mApiResponseListener != null) {
            synchronized (mMasterLock) {
                mApiResponseListener.onUpdateRequired(mActivity);
            }
        }
    }

    private void cancelAllRequests(Activity activity) {
        synchronized (mMasterLock) {
            // Cancel and drop all requests of this activity
            if(mRequests.containsKey(activity))
            {
                // Iterating a copy keeps the loop valid if cancel leads back into
                // handleRequestComplete, which removes from the same list under the reentrant
                // lock; the whole entry is dropped afterwards.
                ArrayList<ApiRequest> cancelableRequests = new ArrayList<>();
                for(ApiRequest request : mRequests.get(activity)) {
                    cancelableRequests.add(request);
                }

                for(ApiRequest request : cancelableRequests) {
                    request.cancel();
                }

                mRequests.remove(activity);
            }
        }
    }
}
