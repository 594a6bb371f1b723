/*
 * Builds one DAO per entity for a single session from the master's shared config map. Each config
 * is cloned so that the session owns its own identity scope. Every DAO is then registered by
 * entity class, which lets the base session's generic operations find it. clear() empties all
 * those scopes, and the getters return the DAOs built in the constructor.
 */
package com.misazo.ridefare.entities;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {


    /**
     * Per-session config copies; their identity scopes are what clear() empties.
     */
    private final DaoConfig passengerDaoConfig;
    private final PassengerDao passengerDao;

    private final DaoConfig registrationStatusDaoConfig;
    private final RegistrationStatusDao registrationStatusDao;

    private final DaoConfig tripDaoConfig;
    private final TripDao tripDao;

    private final DaoConfig fareLocationDaoConfig;
    private final FareLocationDao fareLocationDao;

    private final DaoConfig fareCreditCardDaoConfig;
    private final FareCreditCardDao fareCreditCardDao;

    private final DaoConfig fareAddressDaoConfig;
    private final FareAddressDao fareAddressDao;

    private final DaoConfig driverDaoConfig;
    private final DriverDao driverDao;

    private final DaoConfig vehicleDaoConfig;
    private final VehicleDao vehicleDao;

    private final DaoConfig scheduleItemDaoConfig;
    private final ScheduleItemDao scheduleItemDao;

    private final DaoConfig logEntryDaoConfig;
    private final LogEntryDao logEntryDao;

    /**
     * daoConfigMap must hold an entry for each of the ten DAO classes looked up below; a missing
     * one makes get return null and the following clone call throw NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's map untouched, so the identity scope set up next belongs to
        // this session alone and two sessions do not share cached entities.
        passengerDaoConfig = daoConfigMap.get(PassengerDao.class).clone();
        passengerDaoConfig.initIdentityScope(type);

        registrationStatusDaoConfig = daoConfigMap.get(RegistrationStatusDao.class).clone();
        registrationStatusDaoConfig.initIdentityScope(type);

        tripDaoConfig = daoConfigMap.get(TripDao.class).clone();
        tripDaoConfig.initIdentityScope(type);

        fareLocationDaoConfig = daoConfigMap.get(FareLocationDao.class).clone();
        fareLocationDaoConfig.initIdentityScope(type);

        fareCreditCardDaoConfig = daoConfigMap.get(FareCreditCardDao.class).clone();
        fareCreditCardDaoConfig.initIdentityScope(type);

        fareAddressDaoConfig = daoConfigMap.get(FareAddressDao.class).clone();
        fareAddressDaoConfig.initIdentityScope(type);

        driverDaoConfig = daoConfigMap.get(DriverDao.class).clone();
        driverDaoConfig.initIdentityScope(type);

        vehicleDaoConfig = daoConfigMap.get(VehicleDao.class).clone();
        vehicleDaoConfig.initIdentityScope(type);

        scheduleItemDaoConfig = daoConfigMap.get(ScheduleItemDao.class).clone();
        scheduleItemDaoConfig.initIdentityScope(type);

        logEntryDaoConfig = daoConfigMap.get(LogEntryDao.class).clone();
        logEntryDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, and each receives this session
        // as its owner.
        passengerDao = new PassengerDao(passengerDaoConfig, this);
        registrationStatusDao = new RegistrationStatusDao(registrationStatusDaoConfig, this);
        tripDao = new TripDao(tripDaoConfig, this);
        fareLocationDao = new FareLocationDao(fareLocationDaoConfig, this);
        fareCreditCardDao = new FareCreditCardDao(fareCreditCardDaoConfig, this);
        fareAddressDao = new FareAddressDao(fareAddressDaoConfig, this);
        driverDao = new DriverDao(driverDaoConfig, this);
        vehicleDao = new VehicleDao(vehicleDaoConfig, this);
        scheduleItemDao = new ScheduleItemDao(scheduleItemDaoConfig, this);
        logEntryDao = new LogEntryDao(logEntryDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, update, delete and
        // load methods find the right DAO for an entity object.
        registerDao(Passenger.class, passengerDao);
        registerDao(RegistrationStatus.class, registrationStatusDao);
        registerDao(Trip.class, tripDao);
        registerDao(FareLocation.class, fareLocationDao);
        registerDao(FareCreditCard.class, fareCreditCardDao);
        registerDao(FareAddress.class, fareAddressDao);
        registerDao(Driver.class, driverDao);
        registerDao(Vehicle.class, vehicleDao);
        registerDao(ScheduleItem.class, scheduleItemDao);
        registerDao(LogEntry.class, logEntryDao);
    }

    /**
     * Empties the identity scope of each DAO so later loads read from the database instead of
     * returning cached instances; stored rows are not touched.
     */
    public void clear() {
        passengerDaoConfig.getIdentityScope().clear();
        registrationStatusDaoConfig.getIdentityScope().clear();
        tripDaoConfig.getIdentityScope().clear();
        fareLocationDaoConfig.getIdentityScope().clear();
        fareCreditCardDaoConfig.getIdentityScope().clear();
        fareAddressDaoConfig.getIdentityScope().clear();
        driverDaoConfig.getIdentityScope().clear();
        vehicleDaoConfig.getIdentityScope().clear();
        scheduleItemDaoConfig.getIdentityScope().clear();
        logEntryDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public PassengerDao getPassengerDao() {
        return passengerDao;
    }

    public RegistrationStatusDao getRegistrationStatusDao() {
        return registrationStatusDao;
    }

    public TripDao getTripDao() {
        return tripDao;
    }

    public FareLocationDao getFareLocationDao() {
        return fareLocationDao;
    }

    public FareCreditCardDao getFareCreditCardDao() {
        return fareCreditCardDao;
    }

    public FareAddressDao getFareAddressDao() {
        return fareAddressDao;
    }

    public DriverDao getDriverDao() {
        return driverDao;
    }

    public VehicleDao getVehicleDao() {
        return vehicleDao;
    }

    public ScheduleItemDao getScheduleItemDao() {
        return scheduleItemDao;
    }

    public LogEntryDao getLogEntryDao() {
        return logEntryDao;
    }

}
