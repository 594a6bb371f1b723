/*
 * Turns a Retrofit response stream into a stream of response bodies. Each response is checked on a
 * new thread. A success yields its body, and some 4xx codes become typed DisplayError subclasses.
 * Other failures throw a RuntimeException carrying the error body text. Errors go to retryWhen,
 * which resubscribes to responseObservable using the retry count and delay from
 * DataServiceSettings. doOnError reports to DataService only the error that comes out of
 * retryWhen. Threading is applied last through Transformers.applyIO.
 */
package com.misazo.dataservice.errorHandling;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.Transformers;
import com.misazo.dataservice.dataObjects.appInfo.DataServiceSettings;
import com.misazo.dataservice.errorHandling.serverErrors.ErrorLog;
import com.misazo.dataservice.errorHandling.serverErrors.HoursOfServiceError;
import com.misazo.dataservice.errorHandling.serverErrors.LoginError;
import com.misazo.dataservice.errorHandling.serverErrors.LogoutError;
import com.misazo.dataservice.errorHandling.serverErrors.OutOfDateError;
import com.misazo.dataservice.errorHandling.serverErrors.PenaltyBoxError;

import java.io.IOException;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Wrap the responseObservable with the error handling and retry logic.  The responseObservable's
 * responses are turned into "app" objects with errors being sent to {@link DataService#sendThrowable(Throwable)}.
 */
public class StatusCheckObservable<T> {
    Observable<Response<T>> responseObservable;

    /**
     * These codes map to typed errors only while a token is present (see handle400).
     */
    private static final int LOG_USER_OUT = 401;
    private static final int OUT_OF_DATE = 417;
    private static final int HOURS_OF_SERVICE = 460;
    private static final int PENALTY_BOX = 461;

    /**
     * @param responseObservable Observable provided by Retrofit that hasn't applied the necessary
     *                           threading.
     */
    public StatusCheckObservable(Observable<Response<T>> responseObservable) {
        this.responseObservable = responseObservable;
    }

    /**
     * Called when an error has occurred.  Send the error throwable to the {@link DataService}
     */
    private Action1<Throwable> getErrorHandler() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DataService.getInstance().sendThrowable(throwable);
            }
        };
    }

    /**
     * If our observable throws an error, retry it using the number of retries and the delay
     * from the DataServiceSettings.
     */
    private RetryWithDelay getRetryWithDelay() {
        // The settings are read when getData builds the chain, so later settings changes do not
        // affect a chain already built.
        DataServiceSettings dataServiceSettings = DataService.getInstance().getDataServiceSettings();

        return new RetryWithDelay(
                dataServiceSettings.getNumberOfRetires(),
                dataServiceSettings.getDelayInMS());
    }

    /**
     * Check the response for errors and handle them.
     */
    private Observable<T> getDataObservable(Response<T> response) {
        return Observable.just(response)
                .subscribeOn(Schedulers.newThread())
                .map(
                        new Func1<Response<T>, T>() {
                            @Override
                            public T call(Response<T> response) {
                                // For example, a 200 returns its body. A 401 with a token set
                                // throws LogoutError, and a 503 throws a RuntimeException holding
                                // the error body.
                                int responseCode = response.code();

                                // 4xx codes are checked in detail. Any other non-success code,
                                // including 5xx, is thrown with its error body.
                                if (responseCode >= 400 && responseCode < 500) {
                                    handle400(response);
                                } else if (!response.isSuccessful()) {
                                    throw new RuntimeException(getErrorJson(response));
                                }
                                return response.body();
                            }
                        }
                );
    }

    private void handle400(Response response) {
        // Without a token, the status codes are not mapped. Even a 401 then goes on to parsing the
        // error body.
        if (DataService.getIDataService().getToken() != null) {
            if (response.code() == LOG_USER_OUT) {
                throw new LogoutError();
            } else if (response.code() == OUT_OF_DATE) {
                throw new OutOfDateError();
            } else if (response.code() == HOURS_OF_SERVICE) {
                throw new HoursOfServiceError();
            } else if (response.code() == PENALTY_BOX) {
                throw new PenaltyBoxError();
            }
        }

        String errorJson = getErrorJson(response);

        if (errorJson != null) {
            // ErrorLog is tried first. The body becomes a LoginError only if that gives null or no
            // message. If neither has a message, a plain RuntimeException carries the raw text.
            ErrorLog errorLog = ErrorLog.getErrorLog(errorJson);
            if ((errorLog != null) && (errorLog.getMessage() != null)) {
                throw errorLog;
            }

            LoginError loginError = LoginError.getLoginError(errorJson);
            if ((loginError != null) && (loginError.getMessage() != null)) {
                throw loginError;
            }

            throw new RuntimeException(errorJson);

        }
    }

    private String getErrorJson(Response response) {
        String errorJson;
        try {
            // The error body is read here, and the IOException is wrapped as unchecked so it can
            // be thrown from inside Func1.call.
            errorJson = response.errorBody().string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return errorJson;
    }

    /**
     * Each subscriber gets its own copy of this chain.
     */
    public Observable<T> getData() {
        return responseObservable
                .flatMap(new Func1<Response<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Response<T> response) {
                        return getDataObservable(response);
                    }
                })
                .retryWhen(getRetryWithDelay())
                .doOnError(getErrorHandler())
                .compose(new Transformers<T>().applyIO());
    }
}
