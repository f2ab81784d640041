/*
 * Reads and writes rows of the media table, each holding a named vibration pattern stored as text
 * and a preset flag. Callers build a row with makeContentValues and pass it to insert.
 * getVibrationList reads every row back as a VibrationData. The Column enum supplies the names
 * used for both writing and reading, so the keys always agree.
 */
package com.renravo.core.db;

import android.content.ContentValues;

import com.renravo.core.factories.MediaFactory;
import com.renravo.core.factories.VibrationData;

import java.util.ArrayList;
import java.util.Locale;

public class MediaDbFactory extends Databaseable {

	public MediaDbFactory(ContentValues cv) {
		super(cv);
	}

	/**
	 * Queries with no selection, so every row of the media table becomes a VibrationData, appended
	 * in the order the rows arrive.
	 */
	public static ArrayList<VibrationData> getVibrationList() {
		final ArrayList<VibrationData> vibrations = new ArrayList<>();
		DatabaseFactory.ContentValuesEater cve = cv -> {
			vibrations.add(VibrationData.makeInstance(
					cv.getAsInteger(Column._ID.getName()),
					cv.getAsString(Column.MEDIA_NAME.getName()),
					cv.getAsString(Column.MEDIA_VIBRATION.getName()),
					cv.getAsInteger(Column.MEDIA_PRESET.getName())));
			return true;
		};
		DatabaseFactory.getAndEat(DatabaseFactory.Table.MEDIA, null, cve, null, null, null, null, null, null);
		return vibrations;
	}

	public static long insert(ContentValues cv) {
		return DatabaseFactory.insert(DatabaseFactory.Table.MEDIA, cv);
	}

	public static ContentValues makeContentValues(String name, String str_vibration, boolean preset) {
		ContentValues cv = new ContentValues();
		cv.put(Column.MEDIA_NAME.getName(), name);
		// The boolean is stored as integer 1 or 0 to match the INTEGER preset column, and it is
		// read back with getAsInteger.
		cv.put(Column.MEDIA_PRESET.getName(), preset ? 1 : 0);
		cv.put(Column.MEDIA_VIBRATION.getName(), str_vibration);
		return cv;
	}

	public static ContentValues makeContentValues(String name, long[] pattern, boolean preset) {
		// The long[] pattern is first converted to its string form, so both overloads write the
		// same text column.
		return makeContentValues(name, MediaFactory.vibrationPatternToString(pattern), preset);
	}

	public enum Column implements DatabaseFactory.IColumn {
		_ID(DatabaseFactory.ColumnType.INTEGER),
		MEDIA_PRESET(DatabaseFactory.ColumnType.INTEGER),
		MEDIA_NAME(DatabaseFactory.ColumnType.TEXT),
		MEDIA_VIBRATION(DatabaseFactory.ColumnType.TEXT);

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
			// The name is derived once and then cached: MEDIA_NAME becomes "media_name".
			if (name == null) {
				name = toString().toLowerCase(Locale.getDefault());
			}
			return name;
		}

		@Override
		public DatabaseFactory.Table getTable() {
			return DatabaseFactory.Table.MEDIA;
		}
	};

}
