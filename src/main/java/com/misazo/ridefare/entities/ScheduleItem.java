/*
 * A serializable scheduled-ride entity holding a time, vehicle type, notes, preferred driver id
 * and pricing token. It also holds the ids of its vehicle, driver, pickup address and destination
 * address. Each of those four links pairs an id field with a cached object and a resolved key. The
 * getter loads through the DaoSession when the key is unset or differs from the id, and the setter
 * assigns object, id and key together. daoSession and myDao are transient, so a deserialized copy
 * must be attached again through __setDaoSession before relation loads, delete, refresh or update.
 */
package com.misazo.ridefare.entities;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;

public class ScheduleItem implements Serializable {


	private Long id;
	private Date ScheduledTime;
	private Integer VehicleType;
	private Long VehicleId;
	private Long DriverId;
	private Long RequestLocationId;
	private Long DestinationLocationId;
	private String AdditionalInformation;
	private Long PreferredDriverId;
	private Vehicle vehicle;

	private Driver driver;


	/**
	 * Both locations resolve through FareAddressDao, keyed by RequestLocationId and
	 * DestinationLocationId, but each keeps its own cache and resolved key.
	 */
	private FareAddress RequestLocation;

    private FareAddress DestinationLocation;

	/**
	 * Neither constructor sets PricingToken; only setPricingToken assigns it.
	 */
	private String PricingToken;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient ScheduleItemDao myDao;

	/**
	 * Leaves every field null and the entity detached; a session must be attached before any
	 * relation getter has to load.
	 */
	public ScheduleItem(){}

	/**
	 * Sets only the ids; each related object is loaded from its id on the first getter call.
	 */
	public ScheduleItem(Long id, Date ScheduledTime, Integer VehicleType, Long VehicleId, Long DriverId,
			Long RequestLocationId, Long DestinationLocationId, String AdditionalInformation,
			Long PreferredDriverId) {
		this.id = id;
		this.ScheduledTime = ScheduledTime;
		this.VehicleType = VehicleType;
		this.VehicleId = VehicleId;
		this.DriverId = DriverId;
		this.RequestLocationId = RequestLocationId;
		this.DestinationLocationId = DestinationLocationId;
		this.AdditionalInformation = AdditionalInformation;
		this.PreferredDriverId = PreferredDriverId;
	}

	public ScheduleItem(Long id) {
		this.id = id;
	}
	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session also clears myDao, so delete, refresh and update then throw.
		myDao = daoSession != null ? daoSession.getScheduleItemDao() : null;
	}

	public Long getId() {
		return this.id;
	}


	public void setId(Long id) {
		this.id = id;
	}

	public Date getScheduledTime() {
		return this.ScheduledTime;
	}


	public void setScheduledTime(Date ScheduledTime) {
		this.ScheduledTime = ScheduledTime;
	}


	public Integer getVehicleType() {
		return this.VehicleType;
	}


	public void setVehicleType(Integer VehicleType) {
		this.VehicleType = VehicleType;
	}


	public Long getVehicleId() {
		return this.VehicleId;
	}


	public void setVehicleId(Long VehicleId) {
		this.VehicleId = VehicleId;
	}


	public Long getDriverId() {
		return this.DriverId;
	}


	public void setDriverId(Long DriverId) {
		this.DriverId = DriverId;
	}


	public Long getRequestLocationId() {
		return this.RequestLocationId;
	}


	public void setRequestLocationId(Long RequestLocationId) {
		this.RequestLocationId = RequestLocationId;
	}


	public Long getDestinationLocationId() {
		return this.DestinationLocationId;
	}


	public void setDestinationLocationId(Long DestinationLocationId) {
		this.DestinationLocationId = DestinationLocationId;
	}


	public String getAdditionalInformation() {
		return this.AdditionalInformation;
	}


	public void setAdditionalInformation(String AdditionalInformation) {
		this.AdditionalInformation = AdditionalInformation;
	}


	public Long getPreferredDriverId() {
		return this.PreferredDriverId;
	}


	public void setPreferredDriverId(Long PreferredDriverId) {
		this.PreferredDriverId = PreferredDriverId;
	}

	public Vehicle getVehicle()
	{
		// Reloads when nothing has been resolved yet or VehicleId changed. For example, if
		// VehicleId moves from 3 to 4, the next call loads vehicle 4 and caches key 4. A null
		// VehicleId never leaves a resolved key, so the load repeats on every call.
		Long __key = this.VehicleId;

		if (vehicle__resolvedKey == null || !vehicle__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				// Reached only when a load is needed; a cached vehicle is returned even without a
				// session.
				throw new DaoException("Entity is detached from DAO context");
			}
			VehicleDao targetDao = daoSession.getVehicleDao();
			Vehicle vehicleNew = targetDao.load(__key);
			// The load runs outside the lock; the object and its key are written together inside
			// it.
			synchronized (this) {
				vehicle = vehicleNew;
				vehicle__resolvedKey = __key;
			}
		}
		return vehicle;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setVehicle(Vehicle vehicle) {
		synchronized (this) {
			this.vehicle = vehicle;
			// The id comes from getVehicleId, and the resolved key is set to match it, so
			// getVehicle will not reload the vehicle just set.
			VehicleId = vehicle == null ? null : vehicle.getVehicleId();
			vehicle__resolvedKey = VehicleId;
		}
	}
	/** Used to resolve relations */
	private Long vehicle__resolvedKey;

	public Driver getDriver()
	{
		Long __key = this.DriverId;

		// Same rule as getVehicle, keyed by DriverId.
		if (driver__resolvedKey == null || !driver__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			DriverDao targetDao = daoSession.getDriverDao();
			Driver driverNew = targetDao.load(__key);
			synchronized (this) {
				driver = driverNew;
				driver__resolvedKey = __key;
			}
		}
		return driver;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setDriver(Driver driver) {
		synchronized (this) {
			this.driver = driver;
			// The driver's key comes from getDriverId; a null driver clears DriverId.
			DriverId = driver == null ? null : driver.getDriverId();
			driver__resolvedKey = DriverId;
		}
	}
	/** Used to resolve relations */
	private Long driver__resolvedKey;


	/** To-one relationship, resolved on first access. */
	public FareAddress getRequestLocation() {
		Long __key = this.RequestLocationId;

		// Same rule, keyed by RequestLocationId. Equal request and destination ids still cause two
		// separate load calls, since the caches are separate.
		if (RequestLocation__resolvedKey == null || !RequestLocation__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			FareAddressDao targetDao = daoSession.getFareAddressDao();
			FareAddress RequestLocationNew = targetDao.load(__key);
			synchronized (this) {
				RequestLocation = RequestLocationNew;
				RequestLocation__resolvedKey = __key;
			}
		}
		return RequestLocation;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setRequestLocation(FareAddress RequestLocation) {
		synchronized (this) {
			this.RequestLocation = RequestLocation;
			// FareAddress keys come from getId, unlike the vehicle and driver links.
			RequestLocationId = RequestLocation == null ? null : RequestLocation.getId();
			RequestLocation__resolvedKey = RequestLocationId;
		}
	}
	/** Used to resolve relations */
	private Long RequestLocation__resolvedKey;

	/** To-one relationship, resolved on first access. */
	public FareAddress getDestinationLocation() {
		Long __key = this.DestinationLocationId;

		// Same rule, keyed by DestinationLocationId.
		if (DestinationLocation__resolvedKey == null || !DestinationLocation__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			FareAddressDao targetDao = daoSession.getFareAddressDao();
			FareAddress DestinationLocationNew = targetDao.load(__key);
			synchronized (this) {
				DestinationLocation = DestinationLocationNew;
				DestinationLocation__resolvedKey = __key;
			}
		}
		return DestinationLocation;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setDestinationLocation(FareAddress DestinationLocation) {
		synchronized (this) {
			this.DestinationLocation = DestinationLocation;
			// A null address clears DestinationLocationId and its resolved key.
			DestinationLocationId = DestinationLocation == null ? null : DestinationLocation.getId();
			DestinationLocation__resolvedKey = DestinationLocationId;
		}
	}
	/** Used to resolve relations */
	private Long DestinationLocation__resolvedKey;

	/**
	* Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
	* Entity must attached to an entity context.
	*/
	public void delete() {
		// myDao is set only through __setDaoSession, so a constructed or deserialized entity fails
		// here until attached.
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

    public String getPricingToken() {
        return PricingToken;
    }

    public void setPricingToken(String pricingToken) {
        PricingToken = pricingToken;
    }
}
