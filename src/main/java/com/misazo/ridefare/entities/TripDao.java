/*
 * Maps Trip to the TRIP SQLite table for greenDAO, converting each Date to and from a long count
 * of epoch milliseconds. bindValues writes id, StartTime and EndTime at statement positions 1 to
 * 3. Both readEntity forms read them back from cursor columns offset + 0 to offset + 2 in the same
 * order. After an insert, updateKeyAfterInsert stores the generated row id on the entity.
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
 * DAO for table TRIP. StartTime and EndTime are stored as epoch milliseconds, so a query on
 * StartTime matches only the exact millisecond.
 */
public class TripDao extends AbstractDao<Trip, Long> {

    public static final String TABLENAME = "TRIP";

    /**
     * Properties of entity Trip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as Date, but the column underneath is INTEGER holding milliseconds; the
         * conversion happens in bindValues and readEntity.
         */
        public final static Property StartTime = new Property(1, Date.class, "StartTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, Date.class, "EndTime", false, "END_TIME");
    }


    public TripDao(DaoConfig config) {
        super(config);
    }
    
    public TripDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any it has used before. An id freed
        // by deleting a trip is never given to a later trip.
        db.execSQL("CREATE TABLE " + constraint + "'TRIP' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'START_TIME' INTEGER," + // 1: StartTime
                "'END_TIME' INTEGER);"); // 2: EndTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TRIP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Trip entity) {
        // The statement is reused, so clearing first makes an unset EndTime (for a trip still
        // running) NULL instead of the previous trip's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date StartTime = entity.getStartTime();
        if (StartTime != null) {
            // getTime gives milliseconds since the epoch; for example, a Date 1.5 seconds after
            // the epoch is stored as 1500.
            stmt.bindLong(2, StartTime.getTime());
        }
 
        Date EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindLong(3, EndTime.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Trip readEntity(Cursor cursor, int offset) {
        Trip entity = new Trip( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // StartTime
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // EndTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Trip entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Sets both dates even when they are null, so a refilled Trip loses any EndTime it held in
        // memory that the row lacks.
        entity.setStartTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setEndTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Trip entity, long rowId) {
        // With AUTOINCREMENT this id is greater than every id previously assigned in TRIP.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Trip entity) {
        // A null entity yields a null key instead of a NullPointerException.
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
