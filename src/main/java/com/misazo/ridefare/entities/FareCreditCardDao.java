/*
 * Converts FareCreditCard objects to and from rows of FARE_CREDIT_CARD through greenDAO's
 * AbstractDao, which calls bindValues when writing and readKey and the two readEntity methods when
 * reading. The key is a text value held in the entity itself rather than a row id, so an insert
 * never assigns it and updateKeyAfterInsert only hands back the existing id. Fifteen fields are
 * mapped, and bindValues slot n, Properties ordinal n minus one and the n-th CREATE TABLE column
 * all describe the same field. Every column except the key accepts NULL, and a null field is
 * written as NULL and read back as null.
 */
package com.misazo.ridefare.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table FARE_CREDIT_CARD, keyed by the server's CreditCardId. Values are written through
 * the entity's getters, so ExpirationMonth is stored as getExpirationMonth pads it.
 */
public class FareCreditCardDao extends AbstractDao<FareCreditCard, String> {

    public static final String TABLENAME = "FARE_CREDIT_CARD";

    /**
     * Properties of entity FareCreditCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The trailing true marks CreditCardId as the primary-key property. getKey, readKey and
         * updateKeyAfterInsert all work through this one field.
         */
        public final static Property CreditCardId = new Property(0, String.class, "CreditCardId", true, "CREDIT_CARD_ID");
        public final static Property Token = new Property(1, String.class, "Token", false, "TOKEN");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
        public final static Property StripeCustomerId = new Property(3, String.class, "StripeCustomerId", false, "STRIPE_CUSTOMER_ID");
        /**
         * Declared as Boolean so a missing flag stays null. It is stored as INTEGER 1 or 0.
         */
        public final static Property IsDefault = new Property(4, Boolean.class, "IsDefault", false, "IS_DEFAULT");
        public final static Property Name = new Property(5, String.class, "Name", false, "NAME");
        public final static Property Last4 = new Property(6, String.class, "Last4", false, "LAST4");
        public final static Property AddressCity = new Property(7, String.class, "AddressCity", false, "ADDRESS_CITY");
        public final static Property AddressCountry = new Property(8, String.class, "AddressCountry", false, "ADDRESS_COUNTRY");
        public final static Property AddressLine1 = new Property(9, String.class, "AddressLine1", false, "ADDRESS_LINE1");
        public final static Property AddressLine2 = new Property(10, String.class, "AddressLine2", false, "ADDRESS_LINE2");
        public final static Property AddressZip = new Property(11, String.class, "AddressZip", false, "ADDRESS_ZIP");
        public final static Property AddressState = new Property(12, String.class, "AddressState", false, "ADDRESS_STATE");
        /**
         * Kept as text, so a value such as "05" keeps its leading zero when it is stored and read
         * back.
         */
        public final static Property ExpirationMonth = new Property(13, String.class, "ExpirationMonth", false, "EXPIRATION_MONTH");
        public final static Property ExpirationYear = new Property(14, String.class, "ExpirationYear", false, "EXPIRATION_YEAR");
    }


    public FareCreditCardDao(DaoConfig config) {
        super(config);
    }
    
    public FareCreditCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. Without it, creating a table that
        // already exists throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on the key means a card whose CreditCardId is null cannot be inserted.
        // bindValues leaves slot 1 unbound, SQLite sees NULL and rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "'FARE_CREDIT_CARD' (" + //
                "'CREDIT_CARD_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: CreditCardId
                "'TOKEN' TEXT," + // 1: Token
                "'USER_ID' TEXT," + // 2: UserId
                "'STRIPE_CUSTOMER_ID' TEXT," + // 3: StripeCustomerId
                "'IS_DEFAULT' INTEGER," + // 4: IsDefault
                "'NAME' TEXT," + // 5: Name
                "'LAST4' TEXT," + // 6: Last4
                "'ADDRESS_CITY' TEXT," + // 7: AddressCity
                "'ADDRESS_COUNTRY' TEXT," + // 8: AddressCountry
                "'ADDRESS_LINE1' TEXT," + // 9: AddressLine1
                "'ADDRESS_LINE2' TEXT," + // 10: AddressLine2
                "'ADDRESS_ZIP' TEXT," + // 11: AddressZip
                "'ADDRESS_STATE' TEXT," + // 12: AddressState
                "'EXPIRATION_MONTH' TEXT," + // 13: ExpirationMonth
                "'EXPIRATION_YEAR' TEXT);"); // 14: ExpirationYear
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw. Dropping
        // the table also removes every stored card.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FARE_CREDIT_CARD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FareCreditCard entity) {
        // Clears the reused statement first. Every field skipped below as null is then written as
        // NULL, not as a value left over from the previous card.
        stmt.clearBindings();
 
        // Slot numbers are the Properties ordinals plus one, since SQLite binds from 1.
        String CreditCardId = entity.getCreditCardId();
        if (CreditCardId != null) {
            stmt.bindString(1, CreditCardId);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(2, Token);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }
 
        String StripeCustomerId = entity.getStripeCustomerId();
        if (StripeCustomerId != null) {
            stmt.bindString(4, StripeCustomerId);
        }
 
        Boolean IsDefault = entity.getIsDefault();
        if (IsDefault != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0. A null flag is
            // left unbound and stored as NULL.
            stmt.bindLong(5, IsDefault ? 1L: 0L);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(6, Name);
        }
 
        String Last4 = entity.getLast4();
        if (Last4 != null) {
            stmt.bindString(7, Last4);
        }
 
        String AddressCity = entity.getAddressCity();
        if (AddressCity != null) {
            stmt.bindString(8, AddressCity);
        }
 
        String AddressCountry = entity.getAddressCountry();
        if (AddressCountry != null) {
            stmt.bindString(9, AddressCountry);
        }
 
        String AddressLine1 = entity.getAddressLine1();
        if (AddressLine1 != null) {
            stmt.bindString(10, AddressLine1);
        }
 
        String AddressLine2 = entity.getAddressLine2();
        if (AddressLine2 != null) {
            stmt.bindString(11, AddressLine2);
        }
 
        String AddressZip = entity.getAddressZip();
        if (AddressZip != null) {
            stmt.bindString(12, AddressZip);
        }
 
        String AddressState = entity.getAddressState();
        if (AddressState != null) {
            stmt.bindString(13, AddressState);
        }
 
        String ExpirationMonth = entity.getExpirationMonth();
        if (ExpirationMonth != null) {
            stmt.bindString(14, ExpirationMonth);
        }
 
        String ExpirationYear = entity.getExpirationYear();
        if (ExpirationYear != null) {
            stmt.bindString(15, ExpirationYear);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text from the first column of the block at offset. A NULL there gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FareCreditCard readEntity(Cursor cursor, int offset) {
        // Builds a new card from the 15 columns starting at offset, testing isNull before each
        // read so that NULL stays null. IS_DEFAULT is read as a short and any non-zero value
        // becomes true, so 1 gives true and 0 gives false.
        FareCreditCard entity = new FareCreditCard( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // CreditCardId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // StripeCustomerId
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // IsDefault
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Last4
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // AddressCity
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // AddressCountry
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // AddressLine1
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // AddressLine2
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // AddressZip
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // AddressState
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ExpirationMonth
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // ExpirationYear
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FareCreditCard entity, int offset) {
        // Overwrites every field of an existing card from the cursor, including the key, so the
        // instance matches the row exactly after the call.
        entity.setCreditCardId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStripeCustomerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Uses the same conversion as the constructor path: NULL stays null and any non-zero value
        // is true.
        entity.setIsDefault(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLast4(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddressCity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddressCountry(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddressLine1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddressLine2(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddressZip(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddressState(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExpirationMonth(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExpirationYear(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FareCreditCard entity, long rowId) {
        // The rowId that SQLite returns is not this table's key. It is ignored, and the card keeps
        // the CreditCardId it was inserted with.
        return entity.getCreditCardId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FareCreditCard entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getCreditCardId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true because FareCreditCard has setters that the in-place readEntity uses.
        return true;
    }
    
}
