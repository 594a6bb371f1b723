/*
 * Adapts Retrofit callbacks into a request lifecycle: a request must be prepared with a manager
 * before its success or failure callbacks do anything, and after cancel they do nothing. On
 * success the subclass's onSuccess runs, then the manager is told the request is complete. On
 * failure, 401 and 417 statuses are reported to the manager first. onFailure and
 * handleRequestFailure then run only when a manager is set and it does not report an update as
 * required. Progress and error dialog settings are stored for callers to read.
 */
package com.misazo.ridefare.service;

import android.util.Log;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class ApiRequest<T> implements Callback<T> {

    public final static int PEAK_PRICING = 300;
    private final static String TAG = ApiRequest.class.getSimpleName();
    private ApiManager mManager;
    private ProgressDialogParams mProgressDialogParams;
    private ErrorDialogParams mErrorDialogParams;
    private boolean mIsCancelled;
    private boolean mIsPrepared;
    // Request response codes
    private final int UNAUTHORIZED = 401;
    private final int UPDATE_REQUIRED = 417;
    @Override
    public final void success(T response, Response response2) {
        // Callbacks that arrive before prepare or after cancel are dropped, so the subclass
        // handlers never see them.
        if (isPrepared() && !isCanceled()) {
            onSuccess(response, response2);
            if (mManager != null) {
                mManager.handleRequestComplete(this);
            }
        }
    }

    @Override
    public final void failure(RetrofitError error) {
        if (isPrepared() && !isCanceled()) {
            if (error != null && error.getResponse() != null) {
                int status = error.getResponse().getStatus();
                // A 401 or 417 is passed to the manager before onFailure runs, whatever onFailure
                // later does.
                if(status == UNAUTHORIZED) {
                    mManager.handleUnauthorized();
                } else if(status == UPDATE_REQUIRED) {
                    mManager.handleUpdateRequired();
                }
            }
            // This is checked after handleUpdateRequired, so whenever the manager reports an
            // update as required, both onFailure and the failure notification are skipped.
            if (mManager != null && !mManager.isUpdateRequired()) {
                try {
                    onFailure(error);
                }
                catch (IllegalStateException e){
                    Log.e(TAG, e.toString());
                }
                catch(RuntimeException e){
                    //do a network error here.
                    onFailure(RetrofitError.networkError(error != null ? error.getUrl() : "",
                            new IOException(e.getMessage())));
                }
                mManager.handleRequestFailure(this);
            }
        }
    }

    /**
     * onPrepare runs before the manager is stored and the flag is set, so inside the hook
     * isPrepared() is still false.
     */
    void prepare(ApiManager manager) {
        onPrepare();
        mManager = manager;
        mIsPrepared = true;
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    /**
     * The manager is told first and the flag set after; the flag only makes success and failure
     * ignore later results.
     */
    public void cancel() {
        if (mManager != null) {
            mManager.handleRequestComplete(this);
        }
        mIsCancelled = true;
    }

    public boolean isCanceled() {
        return mIsCancelled;
    }

    public ProgressDialogParams getProgressDialogParams() {
        return mProgressDialogParams;
    }

    public void setProgressDialogParams(boolean isCancellable, String message) {
        mProgressDialogParams = new ProgressDialogParams(isCancellable, message);
    }

    public ErrorDialogParams getErrorDialogParams() {
        return mErrorDialogParams;
    }

    public void setErrorDialogParams(String title, String message) {
        mErrorDialogParams = new ErrorDialogParams(title, message);
    }

    public abstract void onSuccess(T response, Response rawResponse);

    public abstract void onFailure(RetrofitError error);

    public abstract void onPrepare();

    /**
     * Plain holder for the progress dialog settings; setProgressDialogParams replaces it on each
     * call.
     */
    public static class ProgressDialogParams {

        public boolean IsCancellable;
        public String Message;

        public ProgressDialogParams(boolean isCancellable, String message) {
            IsCancellable = isCancellable;
            Message = message;
        }
    }

    public static class ErrorDialogParams {

        public String Title;
        public String Message;

        public ErrorDialogParams(String title, String message) {
            Title = title;
            Message = message;
        }
    }

}
