/*
 * Holds app-wide session state behind one shared instance: the access token, push token, current
 * user, trip id and insurance, plus the SQLite database, private shared preferences and a Jackson
 * mapper. initialize must run first. It stores the context, builds the settings and the mapper,
 * then opens the database and afterwards reloads tokens and user from their tables and clears the
 * pending-request table. Tokens and the user are written through to database tables, while the
 * trip id and insurance go to shared preferences and are read back lazily. Failures are sent as
 * local broadcasts carrying the throwable, and logoff clears the stored login whether or not its
 * server calls succeed.
 */
package com.misazo.dataservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.stetho.Stetho;
import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;
import com.misazo.dataservice.dataObjects.appInfo.DataServiceSettings;
import com.misazo.dataservice.dataObjects.insuranceTypes.OffDutyInsurance;
import com.misazo.dataservice.database.DatabaseHelper;
import com.misazo.dataservice.database.tables.AccessTokenTable;
import com.misazo.dataservice.database.tables.AvailableRequestTable;
import com.misazo.dataservice.database.tables.CurrentUserTable;
import com.misazo.dataservice.database.tables.GcmTable;
import com.misazo.dataservice.factories.InsuranceTypeFactory;
import com.misazo.dataservice.interfaces.AbsDataError;
import com.misazo.dataservice.interfaces.IDataService;
import com.misazo.dataservice.services.GcmSenderService;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.dataservice.utilities.DeviceInfo;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.TimeZone;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DataService implements IDataService {

    public static final String DATA_SERVICE_INTENT = "dataServiceIntent";
    public static final String DATA_ERROR_TAG = "dataErrorTag";
    /**
     * Created eagerly; getIDataService and getInstance both return this object, so every caller
     * shares the fields below.
     */
    private static DataService ourInstance = new DataService();
    private static final String TRIP_ID_TAG = "tripIdTag";
    private static final String INSURANCE_TAG = "insuranceTag";
    private ObjectMapper objectMapper;
    private Token token;
    private String gcmToken;
    private String currentUser;
    /**
     * Null until it is set, or until getCurrentTripID reads it back from preferences.
     */
    private Integer currentTripID;
    /**
     * Null until it is set, or until getCurrentInsurance rebuilds it from the stored id.
     */
    private IInsurance iInsurance;
    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private SharedPreferences sharedPreferences;
    private DataServiceSettings dataServiceSettings;
    private DeviceInfo deviceInfo;

    private DataService() {
        //Private Singleton since this class has global state
    }

    /**
     *
     * @return An IDataService.
     */
    public static IDataService getIDataService(){
        return ourInstance;
    }

    /**
     *
     * @return The DataSevice.
     */
    public static DataService getInstance(){
        return ourInstance;
    }

    @Override
    public void initialize(Context context) {
        this.context = context;
        deviceInfo = new DeviceInfo(context);
        // The preferences file is named after this class, so the trip id and insurance survive app
        // restarts.
        sharedPreferences = context.getSharedPreferences(DataService.class.getCanonicalName(), Context.MODE_PRIVATE);
        dataServiceSettings = new DataServiceSettings(context);
        setupObjectMapper();
        // The callbacks below are delivered asynchronously on the main thread, so initialize
        // returns before the tokens are loaded and getToken can still be null right after it.
        initializeDatabaseForService(context)
                .subscribe(new Observer<SQLiteDatabase>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the request table is cleared after the
                        // tokens have been read.
                        new AvailableRequestTable().clearTable(sqLiteDatabase);
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendThrowable(e);
                    }

                    @Override
                    public void onNext(SQLiteDatabase sqLiteDatabase) {
                        // The argument is ignored; initializeTokens reads through
                        // getSqLiteDatabase, which returns the field that the map step has just
                        // set.
                        initializeTokens();
                    }
                });
        // Stetho inspection is started only when the settings enable debug.
        if(dataServiceSettings.isEnableDebug()){
            Stetho.initializeWithDefaults(context);
        }
    }

    @Override
    public rx.Observable<SQLiteDatabase> initializeDatabaseForService(Context context) {
        // Because observeOn comes before map, only the emission of the context starts on a new
        // thread; map, filter and the subscriber all run on the main thread, so the database is
        // opened there. An open database is reused and a closed one is replaced. If the result is
        // null, the filter drops it and subscribers get onCompleted without onNext.
        return rx.Observable.just(context)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Context, SQLiteDatabase>() {
                    @Override
                    public SQLiteDatabase call(Context context) {
                        if(sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                            return sqLiteDatabase;
                        }
                        sqLiteDatabase = new DatabaseHelper(context)
                                .getWritableDatabase();
                        return sqLiteDatabase;
                    }
                })
                .filter(new Func1<SQLiteDatabase, Boolean>() {
                    @Override
                    public Boolean call(SQLiteDatabase sqLiteDatabase) {
                        return sqLiteDatabase != null;
                    }
                });
    }

    @Override
    public void addErrorListener(Context context, AbsDataError errorReceiver) {
        // The receiver listens for DATA_SERVICE_INTENT, which is the action that sendThrowable
        // broadcasts.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(errorReceiver, new IntentFilter(DATA_SERVICE_INTENT));
    }

    @Override
    public void removeErrorListener(Context context, AbsDataError errorReceiver) {
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(errorReceiver);
    }

    /**
     * This runs after the database is open, from the onNext callback in initialize.
     */
    private void initializeTokens() {
        token = new AccessTokenTable().getToken(getSqLiteDatabase());
        gcmToken = new GcmTable().getToken(getSqLiteDatabase());
        currentUser = new CurrentUserTable().getUser(getSqLiteDatabase());
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    private void setupObjectMapper() {
        objectMapper = new ObjectMapper();
        // JSON fields with no matching property are skipped instead of failing, and dates use the
        // device's time zone.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.setTimeZone(TimeZone.getDefault());
    }

    @Override
    public void setToken(@Nullable Token token) {
        // Both memory and the access-token table are updated; a null token is passed to
        // insertToken unchanged.
        this.token = token;
        new AccessTokenTable().insertToken(getSqLiteDatabase(), token);
    }

    @Nullable
    @Override
    public Token getToken() {
        return token;
    }

    @Override
    public boolean validToken() {
        // A token counts as valid only if it and its id are non-null and the id is non-empty; an
        // id of "" gives false.
        return token != null && token.getId() != null && !token.getId().isEmpty();
    }


    @Override
    public void setGcmToken(@Nullable String token, Location location) {
        // The token is kept in memory right away and is not written to GcmTable here, although
        // initializeTokens reads that table.
        gcmToken = token;
        if(gcmToken != null) {
            new GcmSenderService(location).sendGcmToken(token, dataServiceSettings.isDriverApp())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The token is cleared only if no newer token has replaced it since.
                            // For example, if sending "A" fails after setGcmToken("B") has run,
                            // gcmToken stays "B".
                            if (token.equals(gcmToken)) {
                                gcmToken = null;
                            }
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }
    }

    @Nullable
    @Override
    public String getGcmToken() {
        return gcmToken;
    }

    @Override
    public boolean validGcmToken() {
        return gcmToken != null && !gcmToken.isEmpty();
    }

    @Nullable
    @Override
    public String getCurrentUser() {
        return currentUser;
    }

    @Override
    public void setCurrentUser(String currentUser) {
        // The table is cleared before the insert, so it holds a single user row.
        this.currentUser = currentUser;
        new CurrentUserTable().clearTable(getSqLiteDatabase());
        new CurrentUserTable().insertUser(getSqLiteDatabase(), currentUser);
    }

    @Override
    public void setCurrentTripID(Integer tripID) {
        this.currentTripID = tripID;
        // String.valueOf turns a null id into the text "null", which getCurrentTripID reads back
        // as no trip.
        sharedPreferences.edit().putString(TRIP_ID_TAG, String.valueOf(currentTripID)).apply();
    }

    @Override
    public Integer getCurrentTripID() {
        // A null trip id is stored as the text "null"
        if (currentTripID == null) {
            // This reads preferences only when memory is empty, such as after a restart. A missing
            // key or "null" leaves the result null, and text that is not a number makes
            // Integer.valueOf throw NumberFormatException.
            String stringInt = sharedPreferences.getString(TRIP_ID_TAG, null);
            if (stringInt != null && !stringInt.equalsIgnoreCase("null")) {
                currentTripID = Integer.valueOf(stringInt);
            }
        }
        return currentTripID;
    }

    @Override
    public void setCurrentInsurance(IInsurance currentInsurance) {
        iInsurance = currentInsurance;
        // Only the numeric id is stored, and currentInsurance must be non-null because its id is
        // read here.
        sharedPreferences.edit().putInt(INSURANCE_TAG, iInsurance.getID()).apply();
    }

    @Override
    public IInsurance getCurrentInsurance() {
        if (iInsurance == null) {
            // With nothing stored, the id of OffDutyInsurance is the default, and the factory maps
            // the id back to an insurance object.
            int insuranceID = sharedPreferences.getInt(INSURANCE_TAG, new OffDutyInsurance().getID());
            iInsurance = new InsuranceTypeFactory().getInsuranceType(insuranceID);
        }
        return iInsurance;
    }

    /**
     * Completion and error both clear the login, so local logout happens whether or not the server
     * calls succeed.
     */
    private Observer<Void> logOutSubscribtion = new Observer<Void>() {
        @Override
        public void onCompleted() {
            clearLogin();
        }

        @Override
        public void onError(Throwable e) {
            clearLogin();
        }

        @Override
        public void onNext(Void aVoid) {

        }
    };

    @Override
    public void logoff(Activity activity, Intent intent, Location location) {
        // For a driver app with an intent, zip waits for both the live-status update and the
        // push-token removal. The combiner returns null because only completion matters, and an
        // error from either call reaches onError.
        if(intent != null && dataServiceSettings.isDriverApp()) {
            Observable zipGcmRemoveAndDriverStatus = Observable.zip(new DriverProfileService(location).setLiveStatus(false),
                    new GcmSenderService(location).removeGcmToken(dataServiceSettings.isDriverApp()), new Func2<Void, Void, Void>() {
                @Override
                public Void call(Void v1, Void v2) {
                    return null;
                }
            });
            zipGcmRemoveAndDriverStatus.subscribe(logOutSubscribtion);
        }else{
            // Otherwise only the push-token removal is requested before the login is cleared.
            new GcmSenderService(location)
                    .removeGcmToken(dataServiceSettings.isDriverApp())
                    .subscribe(logOutSubscribtion);
        }
        // Navigation does not wait for the server calls; the new activity is started and the
        // current one is finished at once.
        if((activity != null && intent != null)){
            activity.startActivity(intent);
            activity.finish();
        }
    }


    /**
     * Send information about an exception event.
     *
     * @param throwable the thrown exception
     */
    @Override
    public void sendThrowable(Throwable throwable) {
        Intent intent = new Intent(DATA_SERVICE_INTENT);
        // Throwable is Serializable, so it travels as an extra that receivers read under
        // DATA_ERROR_TAG. This uses the stored context, so initialize must have run first.
        intent.putExtra(DATA_ERROR_TAG, throwable);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The token and push token are removed from memory and their tables, while the current user is
     * left as it was.
     */
    private void clearLogin(){
        token = null;
        gcmToken = null;
        new GcmTable().clearTable(getSqLiteDatabase());
        new AccessTokenTable().clearTable(getSqLiteDatabase());
    }

    /**
     * Get the shared database for the data service.
     *
     * @return the shared database
     */
    public SQLiteDatabase getSqLiteDatabase() {
        // This opens the database lazily if none exists, but unlike initializeDatabaseForService
        // it does not check isOpen, and it returns null before initialize has set a context.
        if (sqLiteDatabase == null && context != null) {
            sqLiteDatabase = new DatabaseHelper(context)
                    .getWritableDatabase();
        }
        return sqLiteDatabase;
    }

    /**
     *
     * @return The Context passed to initialize.
     */
    public Context getContext() {
        return context;
    }

    /**
     *
     * @return The deviceInfo Object.
     */
    public DeviceInfo getDeviceInfo(){
        return deviceInfo;
    }

    /**
     *
     * @return Settings used to Initialize the DataService..
     */
    public DataServiceSettings getDataServiceSettings() {
        return dataServiceSettings;
    }

}
