/*
 * Maps ScheduleItem entities to and from the SCHEDULE_ITEM SQLite table through greenDAO's
 * AbstractDao. bindValues writes the nine fields into statement slots 1–9 and both readEntity
 * overloads read them back from a cursor offset in the same order, so the Properties ordinals, the
 * CREATE TABLE column order and these methods must stay aligned. The deep methods build one SELECT
 * that left-joins a vehicle, a driver and two fare-address rows, and loadCurrentDeep walks each
 * joined row by advancing an offset by every DAO's column count. The DaoSession supplies those
 * other DAOs and is handed to each attached entity.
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

public class ScheduleItemDao extends AbstractDao<ScheduleItem, Long> {

    /**
     * Same table name that createTable, dropTable and the deep SELECT spell out literally; a
     * rename must touch all of them.
     */
    public static final String TABLENAME = "SCHEDULE_ITEM";

    /**
     * Properties of entity ScheduleItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column index relative to the read offset in readEntity and one less
         * than the bind index in bindValues; Id is the only property flagged as primary key,
         * mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as an INTEGER of epoch milliseconds: bindValues writes Date.getTime() and
         * readEntity wraps the long in a new Date.
         */
        public final static Property ScheduledTime = new Property(1, Date.class, "ScheduledTime", false, "SCHEDULED_TIME");
        public final static Property VehicleType = new Property(2, Integer.class, "VehicleType", false, "VEHICLE_TYPE");
        public final static Property VehicleId = new Property(3, Long.class, "VehicleId", false, "VEHICLE_ID");
        public final static Property DriverId = new Property(4, Long.class, "DriverId", false, "DRIVER_ID");
        public final static Property RequestLocationId = new Property(5, Long.class, "RequestLocationId", false, "REQUEST_LOCATION_ID");
        public final static Property DestinationLocationId = new Property(6, Long.class, "DestinationLocationId", false, "DESTINATION_LOCATION_ID");
        public final static Property AdditionalInformation = new Property(7, String.class, "AdditionalInformation", false, "ADDITIONAL_INFORMATION");
        public final static Property PreferredDriverId = new Property(8, Long.class, "PreferredDriverId", false, "PREFERRED_DRIVER_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and all deep-query methods
     * dereference it.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so this instance cannot serve the deep queries, which read the other
     * DAOs through the session.
     */
    public ScheduleItemDao(DaoConfig config) {
        super(config);
    }
    
    public ScheduleItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table instead of an SQLite
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets an insert with an unbound id get its row id from SQLite, which
        // updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "'SCHEDULE_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SCHEDULED_TIME' INTEGER," + // 1: ScheduledTime
                "'VEHICLE_TYPE' INTEGER," + // 2: VehicleType
                "'VEHICLE_ID' INTEGER," + // 3: VehicleId
                "'DRIVER_ID' INTEGER," + // 4: DriverId
                "'REQUEST_LOCATION_ID' INTEGER," + // 5: RequestLocationId
                "'DESTINATION_LOCATION_ID' INTEGER," + // 6: DestinationLocationId
                "'ADDITIONAL_INFORMATION' TEXT," + // 7: AdditionalInformation
                "'PREFERRED_DRIVER_ID' INTEGER);"); // 8: PreferredDriverId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCHEDULE_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScheduleItem entity) {
        // Clears values left from a previous entity on a reused statement; a field skipped below
        // because it is null then binds as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each is the property ordinal plus one: Id (ordinal 0)
            // binds to slot 1.
            stmt.bindLong(1, id);
        }
 
        Date ScheduledTime = entity.getScheduledTime();
        if (ScheduledTime != null) {
            // A Date is bound as its millisecond value, matching the INTEGER column.
            stmt.bindLong(2, ScheduledTime.getTime());
        }
 
        Integer VehicleType = entity.getVehicleType();
        if (VehicleType != null) {
            // The Integer is unboxed and widened to a long, since SQLite binding has no separate
            // int variant.
            stmt.bindLong(3, VehicleType);
        }
 
        Long VehicleId = entity.getVehicleId();
        if (VehicleId != null) {
            stmt.bindLong(4, VehicleId);
        }
 
        Long DriverId = entity.getDriverId();
        if (DriverId != null) {
            stmt.bindLong(5, DriverId);
        }
 
        Long RequestLocationId = entity.getRequestLocationId();
        if (RequestLocationId != null) {
            stmt.bindLong(6, RequestLocationId);
        }
 
        Long DestinationLocationId = entity.getDestinationLocationId();
        if (DestinationLocationId != null) {
            stmt.bindLong(7, DestinationLocationId);
        }
 
        String AdditionalInformation = entity.getAdditionalInformation();
        if (AdditionalInformation != null) {
            stmt.bindString(8, AdditionalInformation);
        }
 
        Long PreferredDriverId = entity.getPreferredDriverId();
        if (PreferredDriverId != null) {
            stmt.bindLong(9, PreferredDriverId);
        }
    }

    @Override
    protected void attachEntity(ScheduleItem entity) {
        super.attachEntity(entity);
        // Hands the session to each entity the DAO attaches, which requires daoSession to be
        // non-null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; a NULL there yields a null key rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScheduleItem readEntity(Cursor cursor, int offset) {
        // The offset lets the same code read this entity's columns when they do not start at
        // column 0; each NULL column becomes null rather than 0 or an empty value.
        ScheduleItem entity = new ScheduleItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // ScheduledTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // VehicleType
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // VehicleId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // DriverId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // RequestLocationId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // DestinationLocationId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // AdditionalInformation
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // PreferredDriverId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScheduleItem entity, int offset) {
        // Refreshes an existing instance in place, using the same column order and null handling
        // as the constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScheduledTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setVehicleType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setVehicleId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDriverId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRequestLocationId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDestinationLocationId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setAdditionalInformation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPreferredDriverId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ScheduleItem entity, long rowId) {
        // The row id SQLite returns from the insert becomes the entity's id and the identity key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScheduleItem entity) {
        // A null entity yields a null key instead of throwing.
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
     * Cached deep SELECT, built on the first getSelectDeep call and reused afterwards.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column order is ScheduleItem (T), Vehicle (T0), Driver (T1), request address (T2),
            // destination address (T3); loadCurrentDeep reads the cursor in exactly this sequence.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVehicleDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDriverDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getFareAddressDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getFareAddressDao().getAllColumns());
            builder.append(" FROM SCHEDULE_ITEM T");
            // LEFT JOIN keeps schedule items whose foreign id is null or unmatched; that related
            // block's columns come back NULL.
            builder.append(" LEFT JOIN VEHICLE T0 ON T.'VEHICLE_ID'=T0.'VEHICLE_ID'");
            builder.append(" LEFT JOIN DRIVER T1 ON T.'DRIVER_ID'=T1.'DRIVER_ID'");
            // FARE_ADDRESS is joined twice under different aliases, once for the request location
            // and once for the destination.
            builder.append(" LEFT JOIN FARE_ADDRESS T2 ON T.'REQUEST_LOCATION_ID'=T2.'_id'");
            builder.append(" LEFT JOIN FARE_ADDRESS T3 ON T.'DESTINATION_LOCATION_ID'=T3.'_id'");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ScheduleItem loadCurrentDeep(Cursor cursor, boolean lock) {
        // Offset 0 reads ScheduleItem's own columns; lock is passed through to the identity-scope
        // handling.
        ScheduleItem entity = loadCurrent(cursor, 0, lock);
        // ScheduleItem has 9 columns, so the Vehicle block starts at index 9 and the Driver block
        // at 9 plus Vehicle's column count.
        int offset = getAllColumns().length;

        Vehicle vehicle = loadCurrentOther(daoSession.getVehicleDao(), cursor, offset);
        entity.setVehicle(vehicle);
        offset += daoSession.getVehicleDao().getAllColumns().length;

        Driver driver = loadCurrentOther(daoSession.getDriverDao(), cursor, offset);
        entity.setDriver(driver);
        offset += daoSession.getDriverDao().getAllColumns().length;

        FareAddress RequestLocation = loadCurrentOther(daoSession.getFareAddressDao(), cursor, offset);
        entity.setRequestLocation(RequestLocation);
        offset += daoSession.getFareAddressDao().getAllColumns().length;

        // Last block, so the offset is not advanced further.
        FareAddress DestinationLocation = loadCurrentOther(daoSession.getFareAddressDao(), cursor, offset);
        entity.setDestinationLocation(DestinationLocation);

        return entity;    
    }

    public ScheduleItem loadDeep(Long key) {
        // The key is matched against the primary-key columns, so this method requires exactly one.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string query argument rather than spliced into the SQL.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row yields null and more than one row throws IllegalStateException; the finally
            // block closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because, unlike the list path, no identity-scope lock is already held
            // around this single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ScheduleItem objects. */
    public List<ScheduleItem> loadAllDeepFromCursor(Cursor cursor) {
        // The count pre-sizes the list and the identity scope for the whole result.
        int count = cursor.getCount();
        List<ScheduleItem> list = new ArrayList<ScheduleItem>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once around the whole loop, so each row is loaded with lock
            // false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if loading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor gives an empty list; the cursor stays open, since the caller owns it
        // here.
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor but always closes the cursor, even when loading throws.
     */
    protected List<ScheduleItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ScheduleItem> queryDeep(String where, String... selectionArg) {
        // The where string is appended verbatim after the SELECT, so it must include its own
        // keyword such as "WHERE " and refer to ScheduleItem columns through alias T.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
