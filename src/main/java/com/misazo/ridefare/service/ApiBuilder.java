/*
 * Builds and caches a Retrofit client for one API interface: a disk cache goes into an OkHttp
 * client, that client and a header interceptor go into the RestAdapter, and a Gson converter
 * parses every Date with getParsedDate. Each getter creates its object on first use, so getApi
 * pulls in getRestAdapter, which pulls in getOkHttpClient, getCache and getRequestInterceptor.
 * Setters replace one piece and null the cached adapter or API proxy, so the next getApi rebuilds
 * with the new piece.
 */
package com.misazo.ridefare.service;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ApiBuilder<T> {
    private static final String TAG = ApiBuilder.class.getSimpleName();

    /**
     * Write timeout of 100 s and read timeout of 35 s, both applied in getOkHttpClient.
     */
    private final int TIMEOUT_SECONDS = 100;
    private final int READ_TIMEOUT_SECONDS = 35;

    /**
     * Given to Gson's setDateFormat; since the registered Date adapter only deserializes, this
     * pattern governs Date values Gson writes.
     */
    public static final String DATE_FORMAT_STRING = "y-MM-dd'T'HH:mm:ss.SSS'0000'Z";
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_STRING, Locale.US);

    private Context mApplicationContext;
    private String mEndpoint;
    private OkHttpClient mOkHttpClient;
    private Cache mCache;
    private RestAdapter mRestAdapter;
    private ApiRequestInterceptor mRequestInterceptor;
    private T mApi;
    private Class<T> mApiClass;

    public ApiBuilder(Application application, String endpoint, Class<T> apiClass) {
        mApplicationContext = application.getApplicationContext();
        mEndpoint = endpoint;
        mApiClass = apiClass;
    }

    /**
     * Reads the first date, optional time and optional offset found in the string, or returns null
     * when nothing matches. Fields are set on a device-zone Calendar, which is then shifted by the
     * device offset minus the given offset, in whole hours.
     */
    public static Date getParsedDate(String json)
    {
        // Groups 1 to 3 hold the date, 4 the whole time part, 5 to 7 hour, minute and second, 8
        // the fraction (not used), and 11 the signed hour part of the offset.
        Pattern dateDTParser = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(T(\\d{1,2}):(\\d{1,2}):(\\d{1,2})(\\.\\d*)?)?(\\+?((-?\\d+):?\\d*))?");
        Matcher m = dateDTParser.matcher(json);
        if ( m.find() )
        {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, Integer.parseInt(m.group(1)));
            // Calendar months are zero-based, so month 3 is stored as 2.
            cal.set(Calendar.MONTH, Integer.parseInt(m.group(2))-1);
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(3)));

            String timepart = m.group(4);
            if ( timepart != null )
            {
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(5)));
                cal.set(Calendar.MINUTE, Integer.parseInt(m.group(6)));
                cal.set(Calendar.SECOND, Integer.parseInt(m.group(7)));

                // Hour part of the zone offset
                String tzpart = m.group(11);
                if ( tzpart != null )
                {
                    Date date = cal.getTime();
                    int tzOffset = Integer.parseInt(tzpart);

                    TimeZone userTz = Calendar.getInstance().getTimeZone();
                    int userOffSet = userTz.getRawOffset();
                    // Daylight saving is judged from the unshifted date.
                    if(userTz.inDaylightTime(date))
                        userOffSet += userTz.getDSTSavings();

                    userOffSet = (int) TimeUnit.HOURS.convert(userOffSet, TimeUnit.MILLISECONDS);
                    // Example: device at UTC+1 without DST, input 10:30:00+02:00. The calendar
                    // holds 10:30 local and userOffSet is 1 - 2 = -1, giving 09:30 local, which is
                    // 08:30 UTC, the same instant as 10:30+02:00.
                    userOffSet -= tzOffset;
                    date = new Date(date.getTime() + (userOffSet * 1000 * 60 * 60));
                    return date;
                }
            }
            else
            {
                // A date without a time becomes local midnight.
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
            }
            Date date = cal.getTime();
            Log.d(TAG, date.toString());
            return date;
        }
        return null;
    }

    public T getApi() {
        if(mApi == null)
            mApi = getRestAdapter().create(mApiClass);

        return mApi;
    }

    public RestAdapter getRestAdapter() {
        if(mRestAdapter == null) {
            mRestAdapter = new RestAdapter.Builder()
                    .setEndpoint(mEndpoint)
                    .setClient(new OkClient(getOkHttpClient()))

                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setRequestInterceptor(getRequestInterceptor())
                    .setConverter(new GsonConverter(new GsonBuilder().setDateFormat(DATE_FORMAT_STRING).registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        // An unmatched string yields a null Date instead of a parse exception.
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            return getParsedDate(json.getAsString());
                        }
                    })
                            .create()))
                    .build();
        }
        return mRestAdapter;
    }
    /**
     * Only the proxy is cleared; the next getApi creates it from the new adapter.
     */
    public void setRestAdapter(RestAdapter restAdapter) {
        mApi = null;
        mRestAdapter = restAdapter;
    }

    public ApiRequestInterceptor getRequestInterceptor() {
        if(mRequestInterceptor == null)
            mRequestInterceptor = new ApiRequestInterceptor();
        return mRequestInterceptor;
    }

    /**
     * The adapter is rebuilt on the next getApi, so the new interceptor takes effect only then.
     */
    public void setRequestInterceptor(ApiRequestInterceptor requestInterceptor) {
        mRestAdapter = null;
        mApi = null;
        mRequestInterceptor = requestInterceptor;
    }

    /**
     * Edits the header map of the interceptor, creating the interceptor if needed; nothing is
     * rebuilt.
     */
    public void setHeader(String name, String value) {
        getRequestInterceptor().getHeaders().put(name, value);
    }

    public void removeHeader(String name) {
        getRequestInterceptor().getHeaders().remove(name);
    }

    public OkHttpClient getOkHttpClient() {
        if(mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
            mOkHttpClient.setCache(getCache());
            mOkHttpClient.setWriteTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            mOkHttpClient.setReadTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
        return mOkHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        mRestAdapter = null;
        mApi = null;
        mOkHttpClient = okHttpClient;
    }

    public Cache getCache() {
        if(mCache == null) {
            try {
                // 10 × 1024 × 1024 = 10,485,760 bytes in the app cache directory. If this throws,
                // mCache stays null and the next call tries again; getOkHttpClient then passes
                // null to setCache.
                mCache = new Cache(mApplicationContext.getCacheDir(), 10 * 1024 * 1024);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mCache;
    }

    public void setCache(Cache cache) {
        mRestAdapter = null;
        mApi = null;
        mCache = cache;
    }
}
