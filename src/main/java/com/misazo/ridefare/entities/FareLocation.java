package com.misazo.ridefare.entities;

import de.greenrobot.dao.DaoException;

import java.util.Date;

/**
 * Entity mapped to table FARE_LOCATION. One point of a recorded Trip, linked to it by TripID.
 */
public class FareLocation {

    private Long id;
    private Double Latitude;
    private Double Longitude;
    private Date Timestamp;
    private Long TripID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FareLocationDao myDao;

    private Trip trip;
    private Long trip__resolvedKey;


    public FareLocation() {
    }

    public FareLocation(Long id) {
        this.id = id;
    }

    public FareLocation(Long id, Double Latitude, Double Longitude, Date Timestamp, Long TripID) {
        this.id = id;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.Timestamp = Timestamp;
        this.TripID = TripID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFareLocationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double Latitude) {
        this.Latitude = Latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double Longitude) {
        this.Longitude = Longitude;
    }

    public Date getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(Date Timestamp) {
        this.Timestamp = Timestamp;
    }

    public Long getTripID() {
        return TripID;
    }

    public void setTripID(Long TripID) {
        this.TripID = TripID;
    }

    /** To-one relationship, resolved on first access. */
    public Trip getTrip() {
        Long __key = this.TripID;
        if (trip__resolvedKey == null || !trip__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TripDao targetDao = daoSession.getTripDao();
            Trip tripNew = targetDao.load(__key);
            synchronized (this) {
                trip = tripNew;
                trip__resolvedKey = __key;
            }
        }
        return trip;
    }

    public void setTrip(Trip trip) {
        synchronized (this) {
            this.trip = trip;
            TripID = trip == null ? null : trip.getId();
            trip__resolvedKey = TripID;
        }
    }

    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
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
