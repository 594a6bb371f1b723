/*
 * Builds Retrofit service objects that use the Jackson ObjectMapper from DataService and return
 * RxJava observables. Every overload ends in one of two builders, which differ only in whether the
 * location arrives as a Location or as a ready string. Each client they build adds headers to
 * every request: a bearer token when one is stored and isFare is true, an app-version header
 * chosen by app type, the current time, and the coordinates when they are known. The base
 * OkHttpClient is created lazily in a static field and shared by all of them.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.misazo.dataservice.DataService;
import com.misazo.dataservice.dataObjects.Token;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetroService {

    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "Bearer ";
    private static final String X_CURRENT_TIME = "X-CurrentTime";
    private static final String X_COORDINATES = "X-Coordinates";
    private static final String PASSENGER_VERSION_HEADER = "If-Version-Supported-Android-Passenger";
    private static final String DRIVER_VERSION_HEADER = "If-Version-Supported-Android-Driver";
    private static OkHttpClient okHttpClient;
    private static int READ_TIMEOUT_IN_SECONDS = 120;

    /**
     * Uses the base API from settings with isFare true, so requests carry the stored token
     * whenever one exists.
     */
    public static <T> T createRetrofitService(Class<T> clazz, Location location) {
        return createRetrofitService(clazz, DataService.getInstance().getDataServiceSettings().getBaseApi(),true,location);
    }

    /**
     * Takes coordinates already formatted; a null or empty string means no coordinates header is
     * sent.
     */
    public static <T> T createRetrofitService(Class<T> clazz, String location) {
        return createRetrofitService(clazz, DataService.getInstance().getDataServiceSettings().getBaseApi(),true,location);
    }

    /**
     * isFare only decides whether the Authorization header is added; Retrofit rejects a base URL
     * whose path does not end in a slash.
     */
    public static <T> T createRetrofitService(Class<T> clazz, String baseUrl, boolean isFare, String location) {
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(
                                JacksonConverterFactory.create(DataService.getInstance().getObjectMapper()))
                        .client(getOkHttpClient(isFare,location));

        Retrofit retrofit = builder.build();
        return retrofit.create(clazz);
    }

    public static <T> T createRetrofitService(Class<T> clazz, String baseUrl, boolean isFare, Location location) {

        String loc = null;
        if (location != null) {
            // For example, latitude 40.5 and longitude -73.25 give "40.5,-73.25"; Double.toString
            // switches to exponent form for tiny values such as 1.0E-4.
            loc = Double.toString(location.getLatitude()) + "," + Double.toString(location.getLongitude());
        }
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(
                                JacksonConverterFactory.create(DataService.getInstance().getObjectMapper()))
                        .client(getOkHttpClient(isFare,loc));

        Retrofit retrofit = builder.build();
        return retrofit.create(clazz);
    }

    /**
     * One client is built once and shared. Each service gets a copy of it whose interceptor keeps
     * that service's isFare and locationStr.
     */
    private static OkHttpClient getOkHttpClient(final boolean isFare, final String locationStr) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        {
            // newBuilder shares the base client's connection pool and dispatcher, so every derived
            // client reuses the same connections.
            OkHttpClient.Builder builder = okHttpClient.newBuilder();
            // Added as a network interceptor, Stetho runs after the application interceptor below
            // and so sees the headers it adds.
            if(DataService.getInstance().getDataServiceSettings().isEnableDebug()){
                builder.addNetworkInterceptor(new StethoInterceptor());
            }
            builder.addInterceptor(new Interceptor() {
                @Override public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder().method(original.method(), original.body());

                    // The token is read on each request rather than when the client is built, so a
                    // token saved after login also applies to services created earlier.
                    Token token = DataService.getInstance().getToken();
                    if (token != null && isFare) {
                        String tokenID = token.getId();
                        requestBuilder.header(AUTHORIZATION, BEARER + tokenID);
                    }

                    // For example, app version "2.1" and build version "45" give "2.1.45".
                    String versionString = DataService.getInstance().getDeviceInfo().getAppVersion() + "." + DataService.getInstance().getDeviceInfo().getBuildVersion();
                    // Any app type other than "Driver", ignoring case, sends the passenger header;
                    // the app type must not be null here.
                    if (DataService.getInstance().getDataServiceSettings().getAppType().equalsIgnoreCase("Driver")) {
                        requestBuilder.header(DRIVER_VERSION_HEADER, versionString);
                    } else {
                        requestBuilder.header(PASSENGER_VERSION_HEADER, versionString);
                    }

                    // Written in US English whatever the device's language, in the device's time
                    // zone.
                    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US);
                    String strDate = dateFormat.format(new Date());
                    requestBuilder.header(X_CURRENT_TIME, strDate);

                    // An empty string is skipped as well as null.
                    if (locationStr != null && !locationStr.equals("")) {
                        requestBuilder.header(X_COORDINATES, locationStr);
                    }

                    Request request = requestBuilder.build();
                    // The response is returned unchanged.
                    Response response = chain.proceed(request);
                    return response;
                }
            });

            return builder.build();
        }
    }
}
