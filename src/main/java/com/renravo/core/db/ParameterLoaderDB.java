/*
 * Persists a per-class map of integer keys to string values in the parameters table, as one row
 * per entry tagged with the class name. insertParameters writes the map as a batch. readParameters
 * rebuilds the map for one class name. removeParameters deletes every row for that class name. The
 * Column enum gives the names used by all three, so their filters and keys line up.
 */
package com.renravo.core.db;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ParameterLoaderDB extends Databaseable {
	public ParameterLoaderDB(ContentValues cv) {
		super(cv);
	}

	public static void insertParameters(String className, HashMap<Integer, String> parameters) {
		ArrayList<ContentValues> cvs = new ArrayList<>();
		// Builds one ContentValues per map entry and sends them all in a single batch insert.
		// HashMap iteration order is unspecified, so rows are not written in key order.
		for (Integer key : parameters.keySet())
			cvs.add(makeContentValues(className, key, parameters.get(key)));
		DatabaseFactory.insert(DatabaseFactory.Table.PARAMETERS, cvs);
	}

	private static ContentValues makeContentValues(String className, Integer key, String value) {
		ContentValues cv = new ContentValues();
		cv.put(Column.PARAM_CLASS_NAME.getName(), className);
		cv.put(Column.PARAM_KEY.getName(), key);
		cv.put(Column.PARAM_VALUE.getName(), value);
		return cv;
	}

	public static HashMap<Integer, String> readParameters(String className) {
		final HashMap<Integer, String> parameters = new HashMap<>();
		// Each matching row puts its key and value into the map. If two rows share a key, the row
		// read later replaces the earlier value.
		DatabaseFactory.ContentValuesEater cve = contentValues -> {
			parameters.put(
					contentValues.getAsInteger(Column.PARAM_KEY.getName()),
					contentValues.getAsString(Column.PARAM_VALUE.getName()));
			return true;
		};
		// Reads only rows whose class name equals the argument. The name is bound as a parameter
		// instead of being spliced into the SQL.
		DatabaseFactory.getAndEat(
				DatabaseFactory.Table.PARAMETERS,
				null,
				cve,
				Column.PARAM_CLASS_NAME.getName() + " =  ?",
				new String[] {className},
				null,
				null,
				null,
				null);
		return parameters;
	}

	public static void removeParameters(String className) {
		DatabaseFactory.remove(
				DatabaseFactory.Table.PARAMETERS,
				Column.PARAM_CLASS_NAME.getName() + " = ?",
				new String[] {className});
	}

	public enum Column implements DatabaseFactory.IColumn {
		_ID(DatabaseFactory.ColumnType.INTEGER),
		PARAM_CLASS_NAME(DatabaseFactory.ColumnType.TEXT),
		PARAM_KEY(DatabaseFactory.ColumnType.INTEGER),
		PARAM_VALUE(DatabaseFactory.ColumnType.TEXT);

		private String name;
		private DatabaseFactory.ColumnType type;

		Column(DatabaseFactory.ColumnType type) {
			this.type = type;
		}

		@Override
		public String fullName() {
			return getTable().getName() + "." + getName();
		}

		@Override
		public DatabaseFactory.ColumnType getColumnType() {
			return type;
		}

		@Override
		public String getName() {
			// The name is the lowercase enum constant, computed once and then cached; for example,
			// PARAM_CLASS_NAME gives "param_class_name".
			if (name == null) {
				name = toString().toLowerCase(Locale.getDefault());
			}
			return name;
		}

		@Override
		public DatabaseFactory.Table getTable() {
			return DatabaseFactory.Table.PARAMETERS;
		}
	}

}
