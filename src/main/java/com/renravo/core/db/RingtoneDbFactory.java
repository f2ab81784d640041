/*
 * Stores a ringtone URI per integer type in the ringtone table. insert deletes any row already
 * stored for the same type and then inserts the new one. getUriByType reads back the first URI
 * found for a type, or null when there is none.
 */
package com.renravo.core.db;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Locale;

public class RingtoneDbFactory extends Databaseable{
	/**
	 * The type value for link loss, written to the ringtone type column.
	 */
	public static final int LINKLOSS_TYPE = 1;

	public RingtoneDbFactory(ContentValues cv) {
		super(cv);
	}

	public static String getUriByType(int type) {
		ArrayList<String> unigues = new ArrayList<>();
		DatabaseFactory.getAndEat(
				DatabaseFactory.Table.RINGTONE,
				null,
				contentValues -> {
					// Only the first collected URI is used; the method returns null when no row
					// matched the type.
					unigues.add(contentValues.getAsString(Column.RINGTONE_URI.getName()));
					return false;
				},
				Column.RINGTONE_TYPE.getName() + " =  ? ",
				new String[] {String.valueOf(type)},
				null,
				null,
				null,
				null);
		return unigues.size() == 0 ? null : unigues.get(0);
	}

	public static long insert(ContentValues cv) {
		// The cv must hold a ringtone type. If it is missing, getAsInteger returns null, and
		// unboxing that to int throws before anything is written.
		removeIfExist(cv.getAsInteger(Column.RINGTONE_TYPE.getName()));
		return DatabaseFactory.insert(DatabaseFactory.Table.RINGTONE, cv);
	}

	public static ContentValues makeContentValues(int type, String uri) {
		ContentValues cv = new ContentValues();
		cv.put(Column.RINGTONE_TYPE.getName(), type);
		cv.put(Column.RINGTONE_URI.getName(), uri);
		return cv;
	}

	private static void removeIfExist(int type) {
		// The delete runs only when a URI is found for the type.
		if(getUriByType(type) == null)
			return;
		DatabaseFactory.remove(
				DatabaseFactory.Table.RINGTONE,
				Column.RINGTONE_TYPE.getName() + " = ?",
				new String[] {String.valueOf(type)});
	}

	public enum Column implements DatabaseFactory.IColumn {
		_ID(DatabaseFactory.ColumnType.INTEGER),
		RINGTONE_TYPE(DatabaseFactory.ColumnType.INTEGER),
		RINGTONE_URI(DatabaseFactory.ColumnType.TEXT);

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
			// For example, RINGTONE_URI becomes "ringtone_uri", and the result is cached after the
			// first call.
			if (name == null) {
				name = toString().toLowerCase(Locale.getDefault());
			}
			return name;
		}

		@Override
		public DatabaseFactory.Table getTable() {
			return DatabaseFactory.Table.RINGTONE;
		}
	}

}
