/*
 * Holds the registration progress flags of one passenger as nullable Booleans, plus a PassengerID
 * link to a Passenger row. The entity only reaches the database after __setDaoSession gives it a
 * session, which RegistrationStatusDao.attachEntity does for entities it loads. Until then
 * getPassenger (when it must load), delete, refresh and update throw DaoException. getPassenger
 * caches the loaded Passenger together with the key it was loaded for. setPassenger replaces the
 * object, the id and that key in one step.
 */
package com.misazo.ridefare.entities;

import de.greenrobot.dao.DaoException;

public class RegistrationStatus {

    /**
     * Foreign key that getPassenger looks up and setPassenger overwrites; it is stored in the last
     * column, PASSENGER_ID.
     */
    private Long PassengerID;
    private Boolean AutoInsurance;
    private Boolean DepositAccount;
    private Boolean DriverLicence;
    private Boolean InviteCode;
    private Boolean Registration;
    private Boolean VehicleInformation;
    private Boolean vehicleInspection;
    private Boolean vehicleRequirements;
    /**
     * Cached related Passenger, current only while passenger__resolvedKey equals PassengerID.
     */
    private Passenger passenger;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RegistrationStatusDao myDao;

    /**
     * The flags come first and PassengerID comes last, unlike the field order, to match the column
     * order 0..8 that RegistrationStatusDao.readEntity passes in.
     */
    public RegistrationStatus(Boolean AutoInsurance, Boolean DepositAccount, Boolean DriverLicence,
            Boolean InviteCode, Boolean Registration, Boolean VehicleInformation, Boolean vehicleInspection,
            Boolean vehicleRequirements, Long PassengerID) {
        this.AutoInsurance = AutoInsurance;
        this.DepositAccount = DepositAccount;
        this.DriverLicence = DriverLicence;
        this.InviteCode = InviteCode;
        this.Registration = Registration;
        this.VehicleInformation = VehicleInformation;
        this.vehicleInspection = vehicleInspection;
        this.vehicleRequirements = vehicleRequirements;
        this.PassengerID = PassengerID;
    }
    public RegistrationStatus() {
    }
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, refresh and update
        // throw afterwards.
        myDao = daoSession != null ? daoSession.getRegistrationStatusDao() : null;
    }
    public Boolean getAutoInsurance() {
        return this.AutoInsurance;
    }
    public void setAutoInsurance(Boolean AutoInsurance) {
        this.AutoInsurance = AutoInsurance;
    }
    public Boolean getDepositAccount() {
        return this.DepositAccount;
    }
    public void setDepositAccount(Boolean DepositAccount) {
        this.DepositAccount = DepositAccount;
    }
    public Boolean getDriverLicence() {
        return this.DriverLicence;
    }
    public void setDriverLicence(Boolean DriverLicence) {
        this.DriverLicence = DriverLicence;
    }
    public Boolean getInviteCode() {
        return this.InviteCode;
    }
    public void setInviteCode(Boolean InviteCode) {
        this.InviteCode = InviteCode;
    }
    public Boolean getRegistration() {
        return this.Registration;
    }
    public void setRegistration(Boolean Registration) {
        this.Registration = Registration;
    }
    public Boolean getVehicleInformation() {
        return this.VehicleInformation;
    }
    public void setVehicleInformation(Boolean VehicleInformation) {
        this.VehicleInformation = VehicleInformation;
    }
    public Boolean getVehicleInspection() {
        return this.vehicleInspection;
    }
    public void setVehicleInspection(Boolean vehicleInspection) {
        this.vehicleInspection = vehicleInspection;
    }
    public Boolean getVehicleRequirements() {
        return this.vehicleRequirements;
    }
    public void setVehicleRequirements(Boolean vehicleRequirements) {
        this.vehicleRequirements = vehicleRequirements;
    }
    public Long getPassengerID() {
        return this.PassengerID;
    }
    public void setPassengerID(Long PassengerID) {
        this.PassengerID = PassengerID;
    }
    public Passenger getPassenger() {
        // The key is read once, so the comparison and the load use the same value.
        Long __key = this.PassengerID;
        // Reloads when nothing has been resolved yet or PassengerID changed since the last
        // resolve. For example, after setPassengerID(7) with a cached key of 5, the next call
        // loads passenger 7. When PassengerID is null the cached key stays null, so this branch
        // runs on every call.
        if (passenger__resolvedKey == null || !passenger__resolvedKey.equals(__key)) {
            // The session is needed only on the load path; a cached passenger is returned even
            // when detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PassengerDao targetDao = daoSession.getPassengerDao();
            Passenger passengerNew = targetDao.load(__key);
            // The load runs outside the lock; only the object and its key are written under it, so
            // they change together.
            synchronized (this) {
                passenger = passengerNew;
            	passenger__resolvedKey = __key;
            }
        }
        return passenger;
    }
    /** called by internal mechanisms, do not call yourself. */
    public void setPassenger(Passenger passenger) {
        synchronized (this) {
            this.passenger = passenger;
            // Keeps the foreign key in step with the object: a null passenger clears PassengerID,
            // otherwise its id is taken.
            PassengerID = passenger == null ? null : passenger.getId();
            // Marking the new id as resolved stops the next getPassenger from reloading the object
            // just set.
            passenger__resolvedKey = PassengerID;
        }
    }
    /** Used to resolve relations */
    private Long passenger__resolvedKey;
    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity built with a constructor and
        // never attached fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
