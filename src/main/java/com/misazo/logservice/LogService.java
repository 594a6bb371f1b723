/*
 * Each tick of a timer, whose period comes from the logging rules, first checks that rows exist, a
 * token is set and the network satisfies the Wi-Fi rule. It then reads the rows in packets of up
 * to 100, turns each packet into JSON objects with device info, and POSTs them. concatMap chains
 * ticks and packets so that one upload finishes before the next begins, and onBackpressureDrop
 * discards ticks that downstream cannot accept. Every start command cancels the timer and starts
 * it again, while the URL stays from whichever intent last carried it.
 */
package com.misazo.logservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.misazo.logservice.data.Log;
import com.misazo.logservice.database.DatabaseHelper;
import com.misazo.logservice.database.tables.LogTable;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.logservice.utilities.InternetChecker;
import com.misazo.logservice.utilities.LogJsonObservable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Started service that periodically uploads stored logs and, once a packet is accepted, deletes
 * its rows from the log table.
 */
public class LogService extends Service {

    /**
     * Content type used for every POST body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Extra key for the upload URL. sendImmediately leaves it out, so the URL from an earlier
     * start is kept.
     */
    private static final String API_FOR_LOG = "apiForLog";
    /**
     * The timer subscription; it is replaced on each start command and cancelled on destroy.
     */
    private Subscription subscription;
    private OkHttpClient client = new OkHttpClient();
    private String url;
    private ILogger iLogger = new Logger(LogService.class);

    /**
     * Static Context shared with LogManager. It is set by LogManager.initialize or by onCreate and
     * cleared on destroy; while it is null, startService and sendImmediately do nothing.
     */
    public static Context context;
    private LogTable logTable = new LogTable();

    public static void startService(Context context, String url) {
        if (context != null) {
            Intent intent = new Intent(context, LogService.class);
            intent.putExtra(API_FOR_LOG, url);
            context.startService(intent);
        }
    }

    /**
     * Restarts the timer without a URL. The interval's initial delay is zero, so a tick runs at
     * once, and that is what makes the send immediate.
     */
    public static void sendImmediately() {
        if (context != null) {
            Intent intent = new Intent(context, LogService.class);
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From here on the static context refers to the service itself.
        context = this;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null-checked; with START_REDELIVER_INTENT the system redelivers the last
        // intent after killing the process, which restores the URL.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                setUrl(extras);
            }
        }

        // Cancelling first keeps a single timer alive, however many start commands arrive.
        unsubscribe();

        createTimer();

        return START_REDELIVER_INTENT;
    }

    private void setUrl(Bundle extras) {
        if (extras.containsKey(API_FOR_LOG)) {
            this.url = extras.getString(API_FOR_LOG);
        }
    }

    @Override
    public void onDestroy() {
        unsubscribe();
        // Later startService and sendImmediately calls do nothing until LogManager stores a
        // context again.
        context = null;
        super.onDestroy();
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * The period is in seconds and the first tick fires at once. For example, a rule of 60 gives
     * ticks at 0, 60 and 120 seconds.
     */
    private void createTimer() {
        final int initialDelay = 0;
        subscription = Observable
                .interval(initialDelay, LogManager.loggingRules.getTimerInSecond(), TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // The count is checked first, so the token and network are tested only
                        // when rows exist; a false result simply skips the tick.
                        return getLogCount() != 0 && canSendLogs();
                    }
                })
                .concatMap(new Func1<Long, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Long aLong) {
                        // concatMap makes each tick's upload wait for the previous one to finish,
                        // so two ticks never upload at the same time.
                        return sendLogs();
                    }
                })
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the subscription, so no more ticks run until the next
                        // start command.
                        iLogger.error("Failed to send logs", e);
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    /**
     * Needs an auth token and a connection; when the rule requires Wi-Fi, a connection without
     * Wi-Fi also returns false.
     */
    private boolean canSendLogs() {
        if (LogManager.getInstance().authToken == null) {
            return false;
        }
        InternetChecker checker = new InternetChecker(this);
        if (checker.isConnected() && (!LogManager.loggingRules.isUploadOnlyOnWifi() || checker.connectedToWifi())) {
            return true;
        }
        return false;
    }

    private SQLiteDatabase getSqlSqLiteDatabase() {
        // Shares LogManager's handle, reopening it and storing the new one when it is absent or
        // closed, so both classes use one connection.
        if (LogManager.getInstance().sqLiteDatabase == null || !LogManager.getInstance().sqLiteDatabase.isOpen()) {
            LogManager.getInstance().sqLiteDatabase = new DatabaseHelper(this).getWritableDatabase();
        }
        return LogManager.getInstance().sqLiteDatabase;
    }

    private Cursor getLogCursor() {
        return logTable.getLogCursor(getSqlSqLiteDatabase());
    }

    private int getLogCount() {
        // Queried on every tick, before any network check.
        return new LogTable().getLogCount(getSqlSqLiteDatabase());
    }

    private Observable<Void> sendLogs() {
        // Packets are converted and sent one at a time, in the order they were read.
        return getLogObservable()
                .concatMap(new Func1<List<Log>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final List<Log> logs) {
                        // A packet may become several JSON objects, and all of them are sent
                        // together with the packet's Log list, the rows that are deleted on
                        // success.
                        return new LogJsonObservable(LogManager.getInstance().deviceInfo, logs).getJsonToSend()
                                .concatMap(new Func1<List<JSONObject>, Observable<Void>>() {
                                    @Override
                                    public Observable<Void> call(List<JSONObject> json) {
                                        return sendLogsToServer(json, logs);
                                    }
                                });
                    }
                });
    }

    private Observable<List<Log>> getLogObservable() {
        return Observable.create(new Observable.OnSubscribe<List<Log>>() {
            @Override
            public void call(Subscriber<? super List<Log>> subscriber) {
                try {
                    // Runs on a new thread; the cursor is read to the end and closed before
                    // completion.
                    Cursor cursor = getLogCursor();
                    if (cursor != null) {
                        List<Log> logs = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            logs.add(logTable.getLogFromcursor(cursor));

                            // Emit logs in packets of at most 100
                            if (logs.size() == 100 || cursor.isLast()) {
                                // isLast flushes the last partial packet. For example, 250 rows
                                // give packets of 100, 100 and 50, while an empty cursor emits
                                // nothing.
                                subscriber.onNext(logs);
                                // A fresh list is required because the emitted one is still held
                                // downstream; clearing it would empty the packet in flight.
                                logs = new ArrayList<>();
                            }
                        }
                        cursor.close();
                        // The rows stay until the server has accepted them, downstream.
                    }
                    // Completes even when the cursor is null, so the tick just ends.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // A read failure travels to the timer's subscriber and ends the timer.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits one null per packet. The packet's rows are cleared only if every POST returned a
     * successful status.
     */
    private Observable<Void> sendLogsToServer(List<JSONObject> json, final List<Log> logs) {
        return Observable.from(json)
                .map(new Func1<JSONObject, Boolean>() {
                    @Override
                    public Boolean call(JSONObject json) {
                        // Each JSON object is its own POST on the io scheduler. A refused answer
                        // or an IOException keeps the packet's rows for the next tick.
                        RequestBody body = RequestBody.create(JSON, json.toString());
                        // url is the one stored by setUrl; the token and app version are read at
                        // send time.
                        Request request = new Request.Builder()
                                .url(url)
                                .addHeader("Authorization", "Bearer " + LogManager.getInstance().authToken)
                                .addHeader("If-Version-Supported-Android", LogManager.getInstance().deviceInfo.getAppVersion())
                                .addHeader("Accept", "application/json")
                                .post(body)
                                .build();

                        try {
                            Response response = client.newCall(request).execute();
                            // isSuccessful reads only the status code kept on the Response, so
                            // closing first still gives the result; the body is never read.
                            response.close();
                            return response.isSuccessful();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                })
                .all(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean sent) {
                        // all emits false at the first refused POST and stops pulling, so the
                        // later objects of that packet are not sent on this tick.
                        return sent;
                    }
                })
                .map(new Func1<Boolean, Void>() {
                    @Override
                    public Void call(Boolean allSent) {
                        // For an empty JSON list, all emits true, so the rows are cleared without
                        // any POST.
                        if (allSent) {
                            logTable.clearTable(getSqlSqLiteDatabase(), logs);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
