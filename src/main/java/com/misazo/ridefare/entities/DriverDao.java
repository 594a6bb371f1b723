/*
 * Maps Driver objects to rows of a SQLite table through greenDAO. createTable and dropTable manage
 * the schema, bindValues writes an entity's fields into an insert or update statement, and the two
 * readEntity forms turn a cursor row back into a Driver. The Properties ordinals fix the column
 * order, and the schema, the binder and both readers must all agree with it.
 */
package com.misazo.ridefare.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DRIVER. DRIVER_ID is the server's driver id and the row id, and SCHEDULE_ITEM
 * rows join it on that column.
 */
public class DriverDao extends AbstractDao<Driver, Long> {

    /**
     * Used unquoted here but quoted as 'DRIVER' in the SQL below; both name the same table.
     */
    public static final String TABLENAME = "DRIVER";

    /**
     * Properties of entity Driver.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, type, name, primary-key flag and column; the ordinal is the
         * offset the readers add, so reordering properties shifts every read.
         */
        public final static Property DriverId = new Property(0, Long.class, "DriverId", true, "DRIVER_ID");
        public final static Property FirstName = new Property(1, String.class, "FirstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(2, String.class, "LastName", false, "LAST_NAME");
        public final static Property FareId = new Property(3, String.class, "FareId", false, "FARE_ID");
        public final static Property ImagePath = new Property(4, String.class, "ImagePath", false, "IMAGE_PATH");
        public final static Property Rating = new Property(5, Double.class, "Rating", false, "RATING");
        public final static Property PhoneNumber = new Property(6, String.class, "PhoneNumber", false, "PHONE_NUMBER");
        /**
         * Stored as INTEGER 0 or 1, since SQLite has no boolean column type.
         */
        public final static Property IsActive = new Property(7, Boolean.class, "IsActive", false, "IS_ACTIVE");
    }


    public DriverDao(DaoConfig config) {
        super(config);
    }
    
    public DriverDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DRIVER_ID as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so inserting a
        // null id lets SQLite pick one.
        db.execSQL("CREATE TABLE " + constraint + "'DRIVER' (" + //
                "'DRIVER_ID' INTEGER PRIMARY KEY ," + // 0: DriverId
                "'FIRST_NAME' TEXT," + // 1: FirstName
                "'LAST_NAME' TEXT," + // 2: LastName
                "'FARE_ID' TEXT," + // 3: FareId
                "'IMAGE_PATH' TEXT," + // 4: ImagePath
                "'RATING' REAL," + // 5: Rating
                "'PHONE_NUMBER' TEXT," + // 6: PhoneNumber
                "'IS_ACTIVE' INTEGER);"); // 7: IsActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping removes every stored driver; ifExists avoids an error when the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DRIVER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Driver entity) {
        // Statements are reused, so earlier bindings are cleared first; a null field is then left
        // unbound, which SQLite stores as NULL.
        stmt.clearBindings();
 
        Long DriverId = entity.getDriverId();
        if (DriverId != null) {
            // Bind indexes are 1-based, the property ordinal plus one; a null id stays unbound so
            // the insert gets a new row id.
            stmt.bindLong(1, DriverId);
        }
 
        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(2, FirstName);
        }
 
        String LastName = entity.getLastName();
        if (LastName != null) {
            stmt.bindString(3, LastName);
        }
 
        String FareId = entity.getFareId();
        if (FareId != null) {
            stmt.bindString(4, FareId);
        }
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(5, ImagePath);
        }
 
        Double Rating = entity.getRating();
        if (Rating != null) {
            stmt.bindDouble(6, Rating);
        }
 
        String PhoneNumber = entity.getPhoneNumber();
        if (PhoneNumber != null) {
            stmt.bindString(7, PhoneNumber);
        }
 
        Boolean IsActive = entity.getIsActive();
        if (IsActive != null) {
            // True binds 1 and false binds 0; null stays unbound, so the column has three states.
            stmt.bindLong(8, IsActive ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so column offset+0 holds
        // the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Driver readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because the typed getters do not keep NULL
        // distinct from a value such as 0.
        Driver entity = new Driver( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // DriverId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FirstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // LastName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FareId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ImagePath
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // Rating
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PhoneNumber
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // IsActive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Driver entity, int offset) {
        // Fills an existing Driver in place, column by column, in the same order as the
        // constructor form above.
        entity.setDriverId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFareId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImagePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRating(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setPhoneNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false and NULL gives
        // null.
        entity.setIsActive(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Driver entity, long rowId) {
        // After an insert, rowId is the bound id when one was given or the one SQLite chose, and
        // the entity's id is set to it.
        entity.setDriverId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Driver entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getDriverId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets this DAO update existing rows.
        return true;
    }
    
}
