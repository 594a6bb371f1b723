/*
 * Maps LogEntry rows of LOG_ENTRY, each holding a timestamp, a JSON text and a synced flag,
 * through greenDAO's AbstractDao. bindValues and both readEntity forms follow the column order id,
 * timestamp, JSON text, synced flag, with slot n matching ordinal n minus one. Unlike the other
 * fields, HasSynced is a primitive boolean in a NOT NULL column. It is therefore always bound, and
 * it is read without a null check.
 */
package com.misazo.ridefare.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table LOG_ENTRY. LogRepository sets every id itself, cycling through a fixed range.
 */
public class LogEntryDao extends AbstractDao<LogEntry, Long> {

    public static final String TABLENAME = "LOG_ENTRY";

    /**
     * Properties of entity LogEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, Date.class, "Timestamp", false, "TIMESTAMP");
        public final static Property JSONMap = new Property(2, String.class, "JSONMap", false, "JSONMAP");
        /**
         * Declared with boolean.class rather than Boolean.class because the flag can never be
         * null.
         */
        public final static Property HasSynced = new Property(3, boolean.class, "HasSynced", false, "HAS_SYNCED");
    }


    public LogEntryDao(DaoConfig config) {
        super(config);
    }
    
    public LogEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, an id given by the caller is stored as it is, and an id can be
        // used again after its row is deleted. A null id gets SQLite's next row id, usually one
        // past the current largest.
        db.execSQL("CREATE TABLE " + constraint + "'LOG_ENTRY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TIMESTAMP' INTEGER," + // 1: Timestamp
                "'JSONMAP' TEXT," + // 2: JSONMap
                "'HAS_SYNCED' INTEGER NOT NULL);"); // 3: HasSynced
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOG_ENTRY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LogEntry entity) {
        // Clears the reused statement so that a null timestamp or JSON text is written as NULL
        // rather than as the previous entry's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date Timestamp = entity.getTimestamp();
        if (Timestamp != null) {
            // Stored as epoch milliseconds, so a Date whose getTime is 1500 is written as 1500.
            stmt.bindLong(2, Timestamp.getTime());
        }
 
        String JSONMap = entity.getJSONMap();
        if (JSONMap != null) {
            stmt.bindString(3, JSONMap);
        }
 
        // Always bound because the column is NOT NULL: true becomes 1 and false becomes 0.
        stmt.bindLong(4, entity.getHasSynced() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogEntry readEntity(Cursor cursor, int offset) {
        // HAS_SYNCED is read as a short with no isNull test, since the column cannot hold NULL.
        // Any non-zero value is true.
        LogEntry entity = new LogEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // Timestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // JSONMap
            cursor.getShort(offset + 3) != 0 // HasSynced
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setJSONMap(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHasSynced(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LogEntry entity, long rowId) {
        // SQLite treats an INTEGER PRIMARY KEY column as the row id, so rowId equals the id that
        // was inserted, whether the caller set it or SQLite assigned it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogEntry entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
