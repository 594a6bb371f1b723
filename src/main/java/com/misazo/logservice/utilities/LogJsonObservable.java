package com.misazo.logservice.utilities;

import com.misazo.logservice.LogManager;
import com.misazo.logservice.data.DeviceInfo;
import com.misazo.logservice.data.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Turns stored logs into request bodies, each holding the device info plus an "Entries" array of
 * at most batch-size logs.
 */
public class LogJsonObservable {
    private static String ENTRIES_TAG = "Entries";

    private Observable<Log> logObservable;
    private JSONObject deviceInfoJSON;

    public LogJsonObservable(DeviceInfo deviceInfo, List<Log> logs) {
        // Work runs on a new thread and results arrive on the main thread. The device info is
        // fixed when the object is built.
        logObservable = Observable.from(logs).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        deviceInfoJSON = deviceInfo.toJsonObject();
    }

    /**
     * converts the the logs to JSON
     * @return the rx ovservable of the converted log list of JSONs.
     */
    private Observable<List<JSONObject>> convertLogsToJson() {
        return logObservable.map(new Func1<Log, JSONObject>() {
            @Override
            public JSONObject call(Log log) {
                JSONObject json = null;
                try {
                    // A log whose JSON does not parse becomes a null element. It is not dropped
                    // here.
                    json = new JSONObject(log.getJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return json;
            }
        }).toList();
    }

    /**
     * Puts all the logs JSONS into batches. each blatch will have n numbers of entries.
     * n is the batch size of the current logging rules.
     * @param jsonObjects all the log objects as json
     * @return the rx observable of a list of json array. (the list represents a batch),
     */
    private Observable<List<JSONArray>>  convertToBatches(List<JSONObject> jsonObjects) {
        return Observable.just(jsonObjects).map(new Func1<List<JSONObject>, List<JSONArray>>() {
            @Override
            public List<JSONArray> call(List<JSONObject> jsonObjects) {
                // Starts with one open array. Each log goes into the last array, and a new array
                // opens after every batch-size logs.
                ArrayList<JSONArray> entries = getEntries();
                int count = 0;
                for(JSONObject json : jsonObjects){
                    entries.get(entries.size() - 1).put(json);
                    count ++;
                    // For example, a batch size of 3 and 7 logs gives arrays of 3, 3 and 1. A
                    // batch size of 0 throws ArithmeticException.
                    if(count % LogManager.loggingRules.getBatchSize() == 0){
                        entries.add(new JSONArray());
                    }
                }
                if(entries.get(entries.size() - 1).length() == 0){
                    entries.remove(entries.size() - 1);
                }
                return entries;
            }
        });

    }

    /**
     * Basically puts each batch of entries together with the device info into a json.
     * @param entries the converused batch .
     * @return the json  observable.
     */
    private Observable<List<JSONObject>> createJsonsToSend(List<JSONArray> entries) {
        return Observable.from(entries).map(new Func1<JSONArray, JSONObject>() {
            @Override
            public JSONObject call(JSONArray jsonArray) {
                JSONObject json = null;
                try {
                    // Reparsing the device info string gives each batch its own copy, so adding
                    // "Entries" never touches the shared object.
                    json = new JSONObject(deviceInfoJSON.toString());
                    json.put(ENTRIES_TAG, jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return json;
            }
        }).filter(new Func1<JSONObject, Boolean>() {
            @Override
            public Boolean call(JSONObject o) {
                return o != null;
            }
        }).toList();
    }

    /**
     * gets the entries array list.
     * @return array list of json array.
     */
    private ArrayList<JSONArray> getEntries() {
        ArrayList<JSONArray> entries = new ArrayList<>();
        entries.add(new JSONArray());
        return entries;
    }

    /**
     * creates the logs to be sent.
     * @return observable of a list of Json objects to be sent.
     */
    public Observable<List<JSONObject>> getJsonToSend() {
        // Emits one list of request bodies after all logs are converted, because toList waits for
        // the log stream to complete.
        return convertLogsToJson().flatMap(new Func1<List<JSONObject>, Observable<List<JSONArray>>>() {
            @Override
            public Observable<List<JSONArray>> call(List<JSONObject> jsonObjects) {
                return convertToBatches(jsonObjects);
            }
        }).flatMap(new Func1<List<JSONArray>, Observable<List<JSONObject>>>() {
            @Override
            public Observable<List<JSONObject>> call(List<JSONArray> jsonArrays) {
                return createJsonsToSend(jsonArrays);
            }
        });
    }
}
