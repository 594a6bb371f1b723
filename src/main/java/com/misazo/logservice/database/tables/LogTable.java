/*
 * Stores log entries as pretty-printed JSON text rows in a single SQLite table and reads them
 * back. Inserts run as a one-item RxJava chain on a background scheduler, so they return before
 * the row is written. Reads return at most MAX_LOG_COUNT rows as Log objects carrying their row
 * id. Those ids let a caller delete exactly the rows it read through the list overload of
 * clearTable, while the other overload empties the whole table.
 */
package com.misazo.logservice.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.misazo.logservice.LogManager;
import com.misazo.logservice.data.AbsLogType;
import com.misazo.logservice.data.Log;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LogTable implements BaseColumns {
    /**
     * Upper bound on rows returned by getLogs; the table itself is not limited to this count.
     */
    public static final int MAX_LOG_COUNT = 100;
    public static final String TABLE_NAME = "Log";
    public static final String COLUMN_JSON = "Json";
    public static final String CREATE_TABLE =
        "CREATE TABLE " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY, " + COLUMN_JSON + " TEXT)";
    public static final String DELETE_TABLE =
        "DROP TABLE IF EXISTS " + TABLE_NAME;

    public void insertLogType(SQLiteDatabase db, final AbsLogType logType){
        insertLogType(db, logType, Schedulers.newThread());
    }

    /**
     * The insert happens when the chain runs on the given scheduler, so the row may not exist yet
     * when this method returns.
     */
    public void insertLogType(SQLiteDatabase db, final AbsLogType logType, Scheduler scheduler){
        Observable.just(db)
            .subscribeOn(scheduler)
            .filter(new Func1<SQLiteDatabase, Boolean>() {
                @Override
                public Boolean call(SQLiteDatabase db) {
                    // A null database drops the item, so nothing is inserted and nothing is
                    // reported.
                    return db != null;
                }
            })
            .map(new Func1<SQLiteDatabase, Boolean>() {
                @Override
                public Boolean call(SQLiteDatabase db) {
                    String json = null;
                    try {
                        json = getJson(logType);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                        return false;
                    }
                    db.insert(TABLE_NAME, null, getContentValues(json));
                    return true;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                }
            });
    }

    /**
     * Returns an empty list when the query yields no cursor or no rows.
     */
    public ArrayList<Log> getLogs(SQLiteDatabase db){
        ArrayList<Log> records = new ArrayList<>();
        Cursor cursor = getLogCursor(db);
        int recordCount = 0;
        if(cursor != null){
            // The count is checked before moveToNext, so with 250 stored rows the cursor advances
            // 100 times and 100 logs come back.
            while(recordCount < MAX_LOG_COUNT && cursor.moveToNext()) {
                recordCount++;
                records.add(getLogFromcursor(cursor));
            }
            cursor.close();
        }
        return records;
    }

    public Log getLogFromcursor(Cursor cursor){
        int dbID = cursor.getInt(cursor.getColumnIndex(_ID));
        String json = cursor.getString(cursor.getColumnIndex(COLUMN_JSON));
        return new Log(dbID, json);
    }


    /**
     * No selection or ordering is given, so every row is selected in SQLite's default order.
     */
    public Cursor getLogCursor(SQLiteDatabase db){
        return db.query(TABLE_NAME,
            new String[] { _ID, COLUMN_JSON },
            null, null, null, null, null);
    }

    /**
     * Counts every row, not capped by MAX_LOG_COUNT.
     */
    public int getLogCount(SQLiteDatabase db){
        Cursor cursor = getLogCursor(db);
        int logCount = 0;
        if(cursor != null){
            logCount = cursor.getCount();
            cursor.close();
        }
        return logCount;
    }


    public void clearTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from "+ TABLE_NAME);
    }


    /**
     * Deletes each log by its id inside one transaction; an exception skips
     * setTransactionSuccessful, so endTransaction rolls back every delete. An empty list commits
     * an empty transaction.
     */
    public void clearTable(SQLiteDatabase sqLiteDatabase, List<Log> logs) {
        try{
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < logs.size(); i++){
                Log log = logs.get(i);
                sqLiteDatabase.delete(TABLE_NAME, _ID + "=?", new String[]{String.valueOf(log.getId())});
            }
            sqLiteDatabase.setTransactionSuccessful();
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            sqLiteDatabase.endTransaction();
        }

    }

    private String getJson(AbsLogType logType) throws JsonProcessingException {
        // Uses the object mapper from LogManager.loggingRules, so stored JSON follows that
        // mapper's configuration, with indentation added.
        ObjectWriter objectWriter = LogManager.loggingRules.getObjectMapper().writer().withDefaultPrettyPrinter();
        return objectWriter.writeValueAsString(logType);
    }

    private ContentValues getContentValues(String json){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_JSON, json);
        return contentValues;
    }
}
