/*
 * Maps Vehicle objects to the VEHICLE SQLite table for greenDAO. The Properties entries, the
 * CREATE TABLE column order, the bind indexes and the cursor offsets all describe the same four
 * columns: VehicleId as the key, then Make, Model and Type. greenDAO calls bindValues to write an
 * entity and readKey or readEntity to build one from a cursor row. Plate and ImageUrl have no
 * column, so a vehicle built by readEntity from a row has them null.
 */
package com.misazo.ridefare.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class VehicleDao extends AbstractDao<Vehicle, Long>
{

	public static final String TABLENAME = "VEHICLE";

	public static class Properties
	{
		/**
		 * The first argument is the column ordinal that the cursor offsets below rely on, and true
		 * marks VehicleId as the primary key.
		 */
		public final static Property VehicleId = new Property(0, Long.class, "VehicleId", true, "VEHICLE_ID");
		public final static Property Make = new Property(1, String.class, "Make", false, "MAKE");
		public final static Property Model = new Property(2, String.class, "Model", false, "MODEL");
		public final static Property Type = new Property(3, Integer.class, "Type", false, "TYPE");
	}


	public VehicleDao(DaoConfig config)
	{
		super(config);
	}

	public VehicleDao(DaoConfig config, DaoSession daoSession)
	{
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists)
	{
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Declaring VEHICLE_ID as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so inserting
		// a vehicle with no id lets SQLite assign one.
		db.execSQL("CREATE TABLE " + constraint + "'VEHICLE' (" +
				"'VEHICLE_ID' INTEGER PRIMARY KEY ," + // 0: VehicleId
				"'MAKE' TEXT," + // 1: Make
				"'MODEL' TEXT," + // 2: Model
				"'TYPE' INTEGER);"); // 3: Type
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists)
	{
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VEHICLE'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Vehicle entity)
	{
		// The statement is reused, so old bindings are cleared first. A null field is then left
		// unbound, which SQLite treats as NULL. Bind indexes start at 1, one above each Property
		// ordinal.
		stmt.clearBindings();

		Long VehicleId = entity.getVehicleId();
		if (VehicleId != null)
		{
			stmt.bindLong(1, VehicleId);
		}

		String Make = entity.getMake();
		if (Make != null)
		{
			stmt.bindString(2, Make);
		}

		String Model = entity.getModel();
		if (Model != null)
		{
			stmt.bindString(3, Model);
		}

		Integer Type = entity.getType();
		if (Type != null)
		{
			stmt.bindLong(4, Type);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset)
	{
		// offset is where this entity's columns start in the row. With offset 5, the key is column
		// 5 and Type is column 8.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public Vehicle readEntity(Cursor cursor, int offset)
	{
		Vehicle entity = new Vehicle( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // VehicleId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Make
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Model
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // Type
		);
		return entity;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public void readEntity(Cursor cursor, Vehicle entity, int offset)
	{
		// Refreshes an existing instance in place and leaves its Plate and ImageUrl as they were.
		entity.setVehicleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setMake(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setModel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected Long updateKeyAfterInsert(Vehicle entity, long rowId)
	{
		// Copies the SQLite row id into the entity, so a vehicle inserted with a null id has its
		// id set afterward.
		entity.setVehicleId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(Vehicle entity)
	{
		if (entity != null)
		{
			return entity.getVehicleId();
		}
		else
		{
			return null;
		}
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected boolean isEntityUpdateable()
	{
		return true;
	}
}
