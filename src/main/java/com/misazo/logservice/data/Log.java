package com.misazo.logservice.data;

/**
 * One stored row of the Log table: its _ID and the entry's JSON text.
 */
public class Log {
    private int id;
    private String json;

    public Log(int id, String json) {
        this.id = id;
        this.json = json;
    }

    public int getId() {
        return id;
    }

    public String getJson() {
        return json;
    }
}
