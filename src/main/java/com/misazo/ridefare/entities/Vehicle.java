/*
 * Plain Serializable vehicle record with an id, make, model, plate, numeric type and image URL.
 * The constructors and setters cover only id, make, model and type, which are the fields
 * VehicleDao stores. Plate and image URL have getters only.
 */
package com.misazo.ridefare.entities;

import java.io.Serializable;

public class Vehicle implements Serializable
{
	private Long VehicleId;
	private String Make;
	private String Model;
	private String Plate;
	/**
	 * Type is a raw Integer code, not a VehicleType constant.
	 */
	private Integer Type;
	private String ImageUrl;

	public Vehicle()
	{
	}

	public Vehicle(Long VehicleId)
	{
		this.VehicleId = VehicleId;
	}

	public Vehicle(Long VehicleId, String Make, String Model, Integer Type)
	{
		this.VehicleId = VehicleId;
		this.Make = Make;
		this.Model = Model;
		this.Type = Type;
	}

	public Long getVehicleId()
	{
		return VehicleId;
	}

	public void setVehicleId(Long VehicleId)
	{
		this.VehicleId = VehicleId;
	}

	public String getMake()
	{
		return Make;
	}

	public void setMake(String Make)
	{
		this.Make = Make;
	}

	public String getModel()
	{
		return Model;
	}

	public void setModel(String Model)
	{
		this.Model = Model;
	}

	public Integer getType()
	{
		return Type;
	}

	public void setType(Integer Type)
	{
		this.Type = Type;
	}

	public String getPlate()
	{
		return Plate;
	}

	public String getImageUrl()
	{
		return ImageUrl;
	}
}
