/*
 * Maps Passenger to the PASSENGER SQLite table for greenDAO. The same 0 to 9 order runs through
 * four places: the Properties ordinals, the CREATE TABLE column list, the bind positions in
 * bindValues, and the cursor offsets in both readEntity forms. On save greenDAO fills a prepared
 * statement through bindValues; on load readEntity builds or refills a Passenger from the row at a
 * given offset; after an insert updateKeyAfterInsert writes the new row id back. Adding or moving
 * a column means changing all four places together.
 */
package com.misazo.ridefare.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PASSENGER. REGISTRATION_STATUS rows join it on its '_id' column.
 */
public class PassengerDao extends AbstractDao<Passenger, Long> {

    /**
     * Must match the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "PASSENGER";

    /**
     * Properties of entity Passenger.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's ordinal in the cursor. true marks the primary key,
         * which is stored as "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FirstName = new Property(1, String.class, "FirstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(2, String.class, "LastName", false, "LAST_NAME");
        public final static Property FareId = new Property(3, String.class, "FareId", false, "FARE_ID");
        public final static Property Email = new Property(4, String.class, "Email", false, "EMAIL");
        public final static Property PhoneNumber = new Property(5, String.class, "PhoneNumber", false, "PHONE_NUMBER");
        /**
         * The only non-String property besides Id; it is read with getDouble and bound with
         * bindDouble.
         */
        public final static Property Rating = new Property(6, Double.class, "Rating", false, "RATING");
        public final static Property ImagePath = new Property(7, String.class, "ImagePath", false, "IMAGE_PATH");
        public final static Property Password = new Property(8, String.class, "Password", false, "PASSWORD");
        public final static Property Phone = new Property(9, String.class, "Phone", false, "PHONE");
    }


    public PassengerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form ties the DAO to a DaoSession; the one-argument form above creates it without one.
     */
    public PassengerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, running createTable against an existing table does nothing instead
        // of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A plain INTEGER PRIMARY KEY is an alias for SQLite's rowid. An explicit id such as 1 is
        // stored as given, while a null id gets the next free rowid, which may reuse the id of a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'PASSENGER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FIRST_NAME' TEXT," + // 1: FirstName
                "'LAST_NAME' TEXT," + // 2: LastName
                "'FARE_ID' TEXT," + // 3: FareId
                "'EMAIL' TEXT," + // 4: Email
                "'PHONE_NUMBER' TEXT," + // 5: PhoneNumber
                "'RATING' REAL," + // 6: Rating
                "'IMAGE_PATH' TEXT," + // 7: ImagePath
                "'PASSWORD' TEXT," + // 8: Password
                "'PHONE' TEXT);"); // 9: Phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS lets a drop on a missing table succeed silently; without it execSQL throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PASSENGER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Passenger entity) {
        // The statement is reused across entities, and a null field below is simply not bound.
        // Clearing first makes that field NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind positions are 1-based, so column ordinal n binds at n + 1. Leaving a
            // null id unbound lets SQLite assign the key.
            stmt.bindLong(1, id);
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
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(5, Email);
        }
 
        String PhoneNumber = entity.getPhoneNumber();
        if (PhoneNumber != null) {
            stmt.bindString(6, PhoneNumber);
        }
 
        Double Rating = entity.getRating();
        if (Rating != null) {
            // A null Rating stays unbound and is stored as NULL, not as 0.0.
            stmt.bindDouble(7, Rating);
        }
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(8, ImagePath);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(9, Password);
        }
 
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(10, Phone);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor. For example, with offset 3 the
        // key is read from cursor column 3 and FirstName from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Passenger readEntity(Cursor cursor, int offset) {
        // getLong and getDouble return primitives, so each isNull check is what turns an SQL NULL
        // into a Java null rather than a number.
        Passenger entity = new Passenger( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FirstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // LastName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FareId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PhoneNumber
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // Rating
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ImagePath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Password
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // Phone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Passenger entity, int offset) {
        // Refills an existing instance in place. Every field is set, nulls included, so no value
        // from the object's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFareId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhoneNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRating(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setImagePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPassword(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Passenger entity, long rowId) {
        // For this INTEGER PRIMARY KEY table the rowId is the _id value itself.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Passenger entity) {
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
        // true lets greenDAO write into Passenger instances it already holds, as
        // updateKeyAfterInsert and the refilling readEntity do.
        return true;
    }
    
}
