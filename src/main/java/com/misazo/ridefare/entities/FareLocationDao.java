/*
 * Stores FareLocation points in FARE_LOCATION and reads them back. A point can be read alone
 * through greenDAO's AbstractDao hooks, or together with its Trip through the deep-load methods.
 * bindValues, both readEntity forms and createTable share one column order: id, latitude,
 * longitude, timestamp, trip id. The deep path builds one SELECT that LEFT JOINs TRIP, with this
 * table's columns first and the Trip's after them, and loadCurrentDeep splits each cursor row at
 * that boundary. attachEntity hands daoSession to each entity it attaches, and the entity's
 * getTrip, delete, refresh and update need that session.
 */
package com.misazo.ridefare.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DAO for table FARE_LOCATION. Each row points at its TRIP row through TRIP_ID. Deep loading reads
 * that Trip through daoSession, so it needs the two-argument constructor.
 */
public class FareLocationDao extends AbstractDao<FareLocation, Long> {

    public static final String TABLENAME = "FARE_LOCATION";

    /**
     * Properties of entity FareLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, Double.class, "Latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, Double.class, "Longitude", false, "LONGITUDE");
        /**
         * Date values are held as epoch milliseconds in an INTEGER column.
         */
        public final static Property Timestamp = new Property(3, Date.class, "Timestamp", false, "TIMESTAMP");
        public final static Property TripID = new Property(4, Long.class, "TripID", false, "TRIP_ID");
    }

    /**
     * Stays null when the one-argument constructor is used. attachEntity and the deep-load methods
     * read this field.
     */
    private DaoSession daoSession;


    public FareLocationDao(DaoConfig config) {
        super(config);
    }
    
    public FareLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT ids only grow, so a deleted point's id is never reused. TRIP_ID is a plain
        // INTEGER with no foreign-key constraint, so nothing in this table checks that the Trip
        // exists.
        db.execSQL("CREATE TABLE " + constraint + "'FARE_LOCATION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LATITUDE' REAL," + // 1: Latitude
                "'LONGITUDE' REAL," + // 2: Longitude
                "'TIMESTAMP' INTEGER," + // 3: Timestamp
                "'TRIP_ID' INTEGER);"); // 4: TripID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FARE_LOCATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FareLocation entity) {
        // Clears the reused statement so that null fields below are written as SQL NULL rather
        // than as leftovers from the previous point.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double Latitude = entity.getLatitude();
        if (Latitude != null) {
            stmt.bindDouble(2, Latitude);
        }
 
        Double Longitude = entity.getLongitude();
        if (Longitude != null) {
            stmt.bindDouble(3, Longitude);
        }
 
        Date Timestamp = entity.getTimestamp();
        if (Timestamp != null) {
            // A Date is stored as its milliseconds since the epoch. A Date whose getTime is 1500
            // is written as 1500 and read back as new Date(1500).
            stmt.bindLong(4, Timestamp.getTime());
        }
 
        Long TripID = entity.getTripID();
        if (TripID != null) {
            stmt.bindLong(5, TripID);
        }
    }

    /**
     * Runs the base attach, then gives the entity this DAO's session so it can resolve its Trip
     * and call delete, refresh and update on itself. With a null session those calls throw
     * DaoException.
     */
    @Override
    protected void attachEntity(FareLocation entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FareLocation readEntity(Cursor cursor, int offset) {
        // Each column is guarded with isNull because getLong returns 0 for NULL. Without the
        // guard, a missing timestamp would become the epoch and a missing trip id would become 0.
        FareLocation entity = new FareLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // Latitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // Longitude
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // Timestamp
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // TripID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FareLocation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setTripID(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FareLocation entity, long rowId) {
        // The INTEGER PRIMARY KEY column is SQLite's row id, so the returned rowId is the new id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FareLocation entity) {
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
    
    /**
     * Built once on first use, then reused for every deep query.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Uses alias T for this table and T0 for TRIP. Both tables have an _id column, so any
            // WHERE clause passed to queryDeep has to qualify its columns with these aliases.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTripDao().getAllColumns());
            builder.append(" FROM FARE_LOCATION T");
            // The LEFT JOIN keeps points whose TRIP_ID is NULL or matches no trip, and their Trip
            // columns come back NULL. The trailing space lets a WHERE clause be appended directly.
            builder.append(" LEFT JOIN TRIP T0 ON T.'TRIP_ID'=T0.'_id'");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FareLocation loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns come first in the deep SELECT, so its entity is read from offset 0
        // and the Trip starts right after. With five columns here, the Trip's columns begin at
        // index 5.
        FareLocation entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Trip trip = loadCurrentOther(daoSession.getTripDao(), cursor, offset);
        // setTrip also sets TripID from the Trip, or to null if trip is null, and marks it as
        // resolved. A later getTrip then returns this object without another query.
        entity.setTrip(trip);

        return entity;    
    }

    public FareLocation loadDeep(Long key) {
        // Deep loading supports only a single-column key, which assertSinglePk checks.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound argument, not written into the SQL text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true so the load takes the identity-scope lock itself, because no outer
            // lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FareLocation objects. */
    public List<FareLocation> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<FareLocation> list = new ArrayList<FareLocation>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries.
            // That is why each row is then loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even when reading a row throws, so the scope is not left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<FareLocation> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FareLocation> queryDeep(String where, String... selectionArg) {
        // The where argument is appended as-is after the SELECT, so it must begin with WHERE or
        // another clause keyword, for example queryDeep("WHERE T.'TRIP_ID'=?", "7"). The cursor is
        // closed once the rows have been read.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
