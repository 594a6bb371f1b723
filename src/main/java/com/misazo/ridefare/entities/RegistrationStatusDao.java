/*
 * Maps RegistrationStatus to the REGISTRATION_STATUS table. createTable and dropTable manage the
 * schema. bindValues and both readEntity forms convert the entity's nullable Booleans and Long to
 * and from nine INTEGER columns, using one shared index order. createTable declares no primary
 * key, so the key methods return null. attachEntity hands the session to every entity loaded here,
 * enabling its passenger relation and its delete, refresh and update calls. Deep loading builds
 * one SELECT that left-joins PASSENGER, reads the status columns and then the passenger columns
 * from the same row, and links them with setPassenger. It reads daoSession, which only the
 * two-argument constructor sets.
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
import java.util.List;

/**
DAO for table REGISTRATION_STATUS.
*/
public class RegistrationStatusDao extends AbstractDao<RegistrationStatus, Void> {

    public static final String TABLENAME = "REGISTRATION_STATUS";

    /**
     * Properties of entity RegistrationStatus.<br/>  
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0–8 must agree with the column order in createTable, the bind indexes (ordinal
         * + 1) in bindValues and the cursor offsets in readEntity. Reordering one means changing
         * all of them.
         */
        public final static Property AutoInsurance = new Property(0, Boolean.class, "AutoInsurance", false, "AUTO_INSURANCE");
        public final static Property DepositAccount = new Property(1, Boolean.class, "DepositAccount", false, "DEPOSIT_ACCOUNT");
        public final static Property DriverLicence = new Property(2, Boolean.class, "DriverLicence", false, "DRIVER_LICENCE");
        public final static Property InviteCode = new Property(3, Boolean.class, "InviteCode", false, "INVITE_CODE");
        public final static Property Registration = new Property(4, Boolean.class, "Registration", false, "REGISTRATION");
        public final static Property VehicleInformation = new Property(5, Boolean.class, "VehicleInformation", false, "VEHICLE_INFORMATION");
        public final static Property VehicleInspection = new Property(6, Boolean.class, "vehicleInspection", false, "VEHICLE_INSPECTION");
        public final static Property VehicleRequirements = new Property(7, Boolean.class, "vehicleRequirements", false, "VEHICLE_REQUIREMENTS");
        public final static Property PassengerID = new Property(8, Long.class, "PassengerID", false, "PASSENGER_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all read it.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT prefix, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    public RegistrationStatusDao(DaoConfig config) {
        super(config);
    }
    
    public RegistrationStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running createTable against a database that already has the table
        // does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'REGISTRATION_STATUS' (" + //
                "'AUTO_INSURANCE' INTEGER," + // 0: AutoInsurance
                "'DEPOSIT_ACCOUNT' INTEGER," + // 1: DepositAccount
                "'DRIVER_LICENCE' INTEGER," + // 2: DriverLicence
                "'INVITE_CODE' INTEGER," + // 3: InviteCode
                "'REGISTRATION' INTEGER," + // 4: Registration
                "'VEHICLE_INFORMATION' INTEGER," + // 5: VehicleInformation
                "'VEHICLE_INSPECTION' INTEGER," + // 6: vehicleInspection
                "'VEHICLE_REQUIREMENTS' INTEGER," + // 7: vehicleRequirements
                "'PASSENGER_ID' INTEGER);"); // 8: PassengerID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REGISTRATION_STATUS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RegistrationStatus entity) {
        // Null fields are skipped below, so bindings are cleared first; an unbound parameter then
        // inserts NULL rather than a value left over from an earlier binding.
        stmt.clearBindings();
 
        Boolean AutoInsurance = entity.getAutoInsurance();
        if (AutoInsurance != null) {
            // Booleans are stored as 1 or 0. A null flag stays unbound and is written as NULL,
            // which readEntity turns back into null, not false.
            stmt.bindLong(1, AutoInsurance ? 1L: 0L);
        }
 
        Boolean DepositAccount = entity.getDepositAccount();
        if (DepositAccount != null) {
            stmt.bindLong(2, DepositAccount ? 1L: 0L);
        }
 
        Boolean DriverLicence = entity.getDriverLicence();
        if (DriverLicence != null) {
            stmt.bindLong(3, DriverLicence ? 1L: 0L);
        }
 
        Boolean InviteCode = entity.getInviteCode();
        if (InviteCode != null) {
            stmt.bindLong(4, InviteCode ? 1L: 0L);
        }
 
        Boolean Registration = entity.getRegistration();
        if (Registration != null) {
            stmt.bindLong(5, Registration ? 1L: 0L);
        }
 
        Boolean VehicleInformation = entity.getVehicleInformation();
        if (VehicleInformation != null) {
            stmt.bindLong(6, VehicleInformation ? 1L: 0L);
        }
 
        Boolean vehicleInspection = entity.getVehicleInspection();
        if (vehicleInspection != null) {
            stmt.bindLong(7, vehicleInspection ? 1L: 0L);
        }
 
        Boolean vehicleRequirements = entity.getVehicleRequirements();
        if (vehicleRequirements != null) {
            stmt.bindLong(8, vehicleRequirements ? 1L: 0L);
        }
 
        Long PassengerID = entity.getPassengerID();
        if (PassengerID != null) {
            // SQLite bind indexes start at 1, so PassengerID, ordinal 8, binds at index 9.
            stmt.bindLong(9, PassengerID);
        }
    }

    @Override
    protected void attachEntity(RegistrationStatus entity) {
        super.attachEntity(entity);
        // Gives the entity the session after the base attach, so getPassenger and the entity's own
        // delete, refresh and update work on rows loaded here.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column to read; getKey and updateKeyAfterInsert likewise return
        // null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RegistrationStatus readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the deep load uses 0. A
        // NULL column yields null and any non-zero value yields true, e.g. a stored 1 gives true
        // and 0 gives false. Values are passed in constructor order, with PassengerID last.
        RegistrationStatus entity = new RegistrationStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0, // AutoInsurance
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // DepositAccount
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // DriverLicence
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // InviteCode
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // Registration
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // VehicleInformation
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // vehicleInspection
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // vehicleRequirements
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // PassengerID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RegistrationStatus entity, int offset) {
        // Same mapping, but it fills an existing entity through setters. setPassengerID does not
        // touch passenger__resolvedKey, so a changed id makes the next getPassenger reload.
        entity.setAutoInsurance(cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0);
        entity.setDepositAccount(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setDriverLicence(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setInviteCode(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setRegistration(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setVehicleInformation(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setVehicleInspection(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setVehicleRequirements(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setPassengerID(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RegistrationStatus entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RegistrationStatus entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces "SELECT <T columns>,<T0 columns> FROM REGISTRATION_STATUS T LEFT JOIN
            // PASSENGER T0 ON T.'PASSENGER_ID'=T0.'_id' ". The LEFT JOIN keeps status rows that
            // have no matching passenger; their T0 columns come back NULL.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPassengerDao().getAllColumns());
            builder.append(" FROM REGISTRATION_STATUS T");
            builder.append(" LEFT JOIN PASSENGER T0 ON T.'PASSENGER_ID'=T0.'_id'");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected RegistrationStatus loadCurrentDeep(Cursor cursor, boolean lock) {
        RegistrationStatus entity = loadCurrent(cursor, 0, lock);
        // The status columns come first, so the passenger columns start right after them; with
        // nine own columns they start at offset 9.
        int offset = getAllColumns().length;
 
        Passenger passenger = loadCurrentOther(daoSession.getPassengerDao(), cursor, offset);
        // setPassenger also rewrites PassengerID from the loaded passenger and marks it resolved,
        // so getPassenger will not query again.
        entity.setPassenger(passenger);

        return entity;    
    }

    public RegistrationStatus loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality condition with a placeholder for each primary-key column; keyArray
        // supplies the value.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows gives null. More than one row throws, with the row count in the message.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true for a single row; loadAllDeepFromCursor passes false because it
            // holds the identity scope lock around its whole loop.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new RegistrationStatus objects. */
    public List<RegistrationStatus> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<RegistrationStatus> list = new ArrayList<RegistrationStatus>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and reserves room for count
            // entries. The finally block unlocks even if reading a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether or not reading succeeds, whereas loadAllDeepFromCursor leaves it
     * open for the caller.
     */
    protected List<RegistrationStatus> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RegistrationStatus> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the deep SELECT, so it must begin with a clause keyword
        // and use the aliases T and T0. For example, queryDeep("WHERE T.'AUTO_INSURANCE'=?", "1");
        // values go in selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
