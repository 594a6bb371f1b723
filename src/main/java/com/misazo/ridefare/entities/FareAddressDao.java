/*
 * Maps FareAddress objects to rows of the FARE_ADDRESS table and back through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, loads, refreshes and updates. bindValues
 * writes the five fields to statement slots 1 to 5. That order matches the Properties ordinals 0
 * to 4 and the CREATE TABLE column order. Both readEntity forms read the fields back from a
 * cursor, starting at an offset the caller gives. Adding or moving a column means changing all of
 * these places together.
 */
package com.misazo.ridefare.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table FARE_ADDRESS. An address saved with a null id gets the next row id, which
 * SCHEDULE_ITEM's request and destination columns refer to.
 */
public class FareAddressDao extends AbstractDao<FareAddress, Long> {

    public static final String TABLENAME = "FARE_ADDRESS";

    /**
     * Properties of entity FareAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. It must match the column's position in
         * createTable, and it is one less than the column's slot in bindValues. The last argument
         * is the SQL column name that QueryBuilder uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "Address", false, "ADDRESS");
        public final static Property Latitude = new Property(2, Double.class, "Latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, Double.class, "Longitude", false, "LONGITUDE");
        public final static Property Accuracy = new Property(4, Double.class, "Accuracy", false, "ACCURACY");
    }


    public FareAddressDao(DaoConfig config) {
        super(config);
    }
    
    public FareAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that only grow, so the id of a deleted address
        // is never given to a later one.
        db.execSQL("CREATE TABLE " + constraint + "'FARE_ADDRESS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ADDRESS' TEXT," + // 1: Address
                "'LATITUDE' REAL," + // 2: Latitude
                "'LONGITUDE' REAL," + // 3: Longitude
                "'ACCURACY' REAL);"); // 4: Accuracy
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FARE_ADDRESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FareAddress entity) {
        // The statement is reused between calls, so it is cleared first. That way every null field
        // skipped below is written as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind slots count from 1, so the column at ordinal 0 goes to slot 1. A null id
            // is left unbound so that the AUTOINCREMENT column assigns it.
            stmt.bindLong(1, id);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(2, Address);
        }
 
        Double Latitude = entity.getLatitude();
        if (Latitude != null) {
            stmt.bindDouble(3, Latitude);
        }
 
        Double Longitude = entity.getLongitude();
        if (Longitude != null) {
            stmt.bindDouble(4, Longitude);
        }
 
        Double Accuracy = entity.getAccuracy();
        if (Accuracy != null) {
            stmt.bindDouble(5, Accuracy);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block of columns. The offset is where that
        // block starts in the cursor, which is 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FareAddress readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first because getLong and getDouble return 0 for
        // NULL. Without the check, a missing coordinate would turn into 0.0.
        FareAddress entity = new FareAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Address
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // Latitude
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // Longitude
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4) // Accuracy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FareAddress entity, int offset) {
        // Fills an existing instance in place instead of building a new one, as happens when
        // refresh re-reads the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setAccuracy(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FareAddress entity, long rowId) {
        // Writes the SQLite row id back so the saved object carries the id the database gave it.
        // The INTEGER PRIMARY KEY column is that row id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FareAddress entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true because FareAddress has setters that updateKeyAfterInsert and the in-place
        // readEntity write into.
        return true;
    }
    
}
