/*
 * Carries one trip's details (status, request type, times, driver, passenger, addresses, vehicle
 * and payment) and passes them between Android components as a Parcel. The public constructor
 * fills only the vehicle type, times, driver, addresses, vehicle and transaction. The other fields
 * are set only by the Parcel constructor, which CREATOR calls. writeToParcel and that constructor
 * must handle the fields in the same order and encoding, and compareTo sorts trips by StartTime.
 */
package com.misazo.ridefare.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.Date;

public class TripDetailsResponse implements Comparable<TripDetailsResponse>, Parcelable
{
	private Long TripId;
	private TripStatus TripStatus;
	private RequestType RequestType;
	private VehicleType RequestedVehicleType;
	private Date StartTime;
	private Date AutoTripStartTime;
	private Date ExpireTime;
	private Driver Driver;
	private Passenger Passenger;
	private FareAddress PickupLocation;
	private FareAddress DestinationLocation;
	private Vehicle Vehicle;
	private boolean IsExpired;
	private TransactionInfo Transaction;
	private Date EndTime;
	private boolean DriverIsPreferred;
	private String AdditionalRequestInformation;

	public String getAdditionalRequestInformation()
	{
		return AdditionalRequestInformation;
	}

	public boolean isDriverPreferred()
	{
		return DriverIsPreferred;
	}

	/**
	 * Leaves TripId, TripStatus, RequestType, Passenger, AutoTripStartTime, ExpireTime and
	 * AdditionalRequestInformation null and both flags false.
	 */
	public TripDetailsResponse(VehicleType requestedVehicleType, Date startTime, Driver driver,
							   FareAddress pickupLocation, FareAddress destinationLocation, Vehicle vehicle,
							   TransactionInfo transaction, Date endTime)
	{
		this.RequestedVehicleType = requestedVehicleType;
		this.StartTime = startTime;
		this.Driver = driver;
		this.PickupLocation = pickupLocation;
		this.DestinationLocation = destinationLocation;
		this.Vehicle = vehicle;
		this.Transaction = transaction;
		this.EndTime = endTime;
	}

	public Date getStartTime()
	{
		return StartTime;
	}

	public Driver getDriver()
	{
		return Driver;
	}

	public Passenger getPassenger()
	{
		return Passenger;
	}

	public Vehicle getVehicle()
	{
		return Vehicle;
	}

	public FareAddress getPickupLocation()
	{
		return PickupLocation;
	}

	public FareAddress getDestinationLocation()
	{
		return DestinationLocation;
	}

	public VehicleType getRequestedVehicleType()
	{
		return RequestedVehicleType;
	}

	public boolean isOnDemand()
	{
		// Gives false when RequestType is null or is any constant other than ON_DEMAND.
		return RequestType != null && RequestType == com.misazo.ridefare.entities.RequestType.ON_DEMAND;
	}

	public TripStatus getTripStatus()
	{
		return TripStatus;
	}

	public Long getTripId()
	{
		return TripId;
	}

	public TransactionInfo getTransaction()
	{
		return Transaction;
	}

	/**
	 * Returns the same flag as isDriverPreferred.
	 */
	public boolean isDriverIsPreferred()
	{
		return DriverIsPreferred;
	}

	public boolean isExpired()
	{
		return IsExpired;
	}

	public Date getExpireTime()
	{
		return ExpireTime;
	}

	public RequestType getRequestType()
	{
		return RequestType;
	}

	public Date getAutoTripStartTime()
	{
		return AutoTripStartTime;
	}

	public Date getEndTime()
	{
		return EndTime;
	}

	/**
	 * Orders trips by their start time.
	 *
	 * @param another the object to compare to this instance.
	 * @return a negative integer if this instance is less than {@code another};
	 * a positive integer if this instance is greater than
	 * {@code another}; 0 if this instance has the same order as
	 * {@code another}.
	 */
	@Override
	public int compareTo(@NonNull TripDetailsResponse another)
	{
		// Both trips need a non-null StartTime, because Date.compareTo is called on this one with
		// the other's as its argument.
		return StartTime.compareTo(another.getStartTime());
	}

	@Override
	public int describeContents()
	{
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(this.TripId);
		// Enums are written as their ordinal, with -1 for null. The reader indexes values() by
		// that number, so the enum must have the same declaration order on both sides. For
		// example, VehicleType.SUV goes out as ordinal 2 even though its code is 4.
		dest.writeInt(this.TripStatus == null ? -1 : this.TripStatus.ordinal());
		dest.writeInt(this.RequestType == null ? -1 : this.RequestType.ordinal());
		dest.writeInt(this.RequestedVehicleType == null ? -1 : this.RequestedVehicleType.ordinal());
		// Dates are written as epoch milliseconds, with -1 standing for null, and the reader turns
		// -1 back into null.
		dest.writeLong(this.StartTime != null ? this.StartTime.getTime() : -1);
		dest.writeLong(this.AutoTripStartTime != null ? this.AutoTripStartTime.getTime() : -1);
		dest.writeLong(this.ExpireTime != null ? this.ExpireTime.getTime() : -1);
		// Driver, the two addresses and Vehicle go through Java serialization, while Passenger and
		// Transaction are written as nested Parcelables.
		dest.writeSerializable(this.Driver);
		dest.writeParcelable(this.Passenger, flags);
		dest.writeSerializable(this.PickupLocation);
		dest.writeSerializable(this.DestinationLocation);
		dest.writeSerializable(this.Vehicle);
		// Booleans take one byte, 1 or 0, and the reader treats any nonzero byte as true.
		dest.writeByte(this.IsExpired ? (byte) 1 : (byte) 0);
		dest.writeParcelable(this.Transaction, flags);
		dest.writeLong(this.EndTime != null ? this.EndTime.getTime() : -1);
		dest.writeByte(this.DriverIsPreferred ? (byte) 1 : (byte) 0);
		dest.writeString(this.AdditionalRequestInformation);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. If one method changes and
	 * the other does not, every field after the change is read from the wrong bytes.
	 */
	protected TripDetailsResponse(Parcel in)
	{
		// readValue reads the type tag that writeValue stored, so a null TripId comes back as
		// null.
		this.TripId = (Long) in.readValue(Long.class.getClassLoader());
		int tmpTripStatus = in.readInt();
		this.TripStatus = tmpTripStatus == -1 ? null : com.misazo.ridefare.entities.TripStatus.values()[tmpTripStatus];
		int tmpRequestType = in.readInt();
		this.RequestType = tmpRequestType == -1 ? null : com.misazo.ridefare.entities.RequestType.values()[tmpRequestType];
		int tmpRequestedVehicleType = in.readInt();
		this.RequestedVehicleType = tmpRequestedVehicleType == -1 ? null : VehicleType.values()[tmpRequestedVehicleType];
		long tmpStartTime = in.readLong();
		this.StartTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
		long tmpAutoTripStartTime = in.readLong();
		this.AutoTripStartTime = tmpAutoTripStartTime == -1 ? null : new Date(tmpAutoTripStartTime);
		long tmpExpireTime = in.readLong();
		this.ExpireTime = tmpExpireTime == -1 ? null : new Date(tmpExpireTime);
		this.Driver = (Driver) in.readSerializable();
		// The class loader lets the parcel create the nested Passenger of its concrete class.
		this.Passenger = in.readParcelable(Passenger.class.getClassLoader());
		this.PickupLocation = (FareAddress) in.readSerializable();
		this.DestinationLocation = (FareAddress) in.readSerializable();
		this.Vehicle = (Vehicle) in.readSerializable();
		this.IsExpired = in.readByte() != 0;
		this.Transaction = in.readParcelable(TransactionInfo.class.getClassLoader());
		long tmpEndTime = in.readLong();
		this.EndTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
		this.DriverIsPreferred = in.readByte() != 0;
		this.AdditionalRequestInformation = in.readString();
	}

	/**
	 * Android looks up this static field to rebuild instances from a Parcel, and newArray provides
	 * typed arrays when arrays of trips are parcelled.
	 */
	public static final Parcelable.Creator<TripDetailsResponse> CREATOR = new Parcelable.Creator<TripDetailsResponse>()
	{
		@Override
		public TripDetailsResponse createFromParcel(Parcel source)
		{
			return new TripDetailsResponse(source);
		}

		@Override
		public TripDetailsResponse[] newArray(int size)
		{
			return new TripDetailsResponse[size];
		}
	};
}
