/*
 * Stores ProfileCriterion objects in the profile criterion table. Each row holds the criterion
 * serialized as JSON text, the row id, the id of its first profile, and a sort value taken from
 * its priority. makeContentValues turns a criterion into a row. makeProfileCriterion turns a row
 * back into a criterion through CriterionFactory, restoring id and priority from their columns.
 * Reads filter by profile or id and order by the sort column. Insert, update and removal are keyed
 * by the criterion id and return -1 for a null argument; update also returns -1 for a negative id.
 */
package com.renravo.core.db;

import android.content.ContentValues;

import com.renravo.trustedplaces.data.CriterionFactory;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.utils.ExceptionThrowableHandling;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ProfileCriterionDBFactory extends Databaseable {
	public ProfileCriterionDBFactory(ContentValues cv) {
		super(cv);
	}

	public static List<ProfileCriterion> getList() {
		final ArrayList<ProfileCriterion> criterions = new ArrayList<>();
		// One eater is shared by all four queries below, so they all append to the same list. Rows
		// that come back null from makeProfileCriterion are skipped.
		DatabaseFactory.ContentValuesEater cve = cv -> {
			ProfileCriterion profileCriterion = makeProfileCriterion(cv);
			if (profileCriterion != null)
				criterions.add(profileCriterion);
			return true;
		};
		// Runs one query per profile in a fixed order: EMPTY, SMART_LOCK, TOUCH_GUARD, then
		// THEFT_ALARM. Each query is sorted by the sort column, so the list is grouped by profile
		// in that order and by priority within each group. Rows with any other profile id are not
		// read.
		DatabaseFactory.getAndEat(
				DatabaseFactory.Table.PROFILE_CRITERION,
				null,
				cve,
				Column.PROFILE.getName() + " = ?",
				new String[] {String.valueOf(ProfileCriterion.PROFILE.EMPTY.getId())},
				null,
				null,
				Column.SORT.getName(),
				null);
		DatabaseFactory.getAndEat(
				DatabaseFactory.Table.PROFILE_CRITERION,
				null,
				cve,
				Column.PROFILE.getName() + " = ?",
				new String[] {String.valueOf(ProfileCriterion.PROFILE.SMART_LOCK.getId())},
				null,
				null,
				Column.SORT.getName(),
				null);
		DatabaseFactory.getAndEat(
				DatabaseFactory.Table.PROFILE_CRITERION,
				null,
				cve,
				Column.PROFILE.getName() + " = ?",
				new String[] {String.valueOf(ProfileCriterion.PROFILE.TOUCH_GUARD.getId())},
				null,
				null,
				Column.SORT.getName(),
				null);
		DatabaseFactory.getAndEat(
				DatabaseFactory.Table.PROFILE_CRITERION,
				null,
				cve,
				Column.PROFILE.getName() + " = ?",
				new String[] {String.valueOf(ProfileCriterion.PROFILE.THEFT_ALARM.getId())},
				null,
				null,
				Column.SORT.getName(),
				null);
		return criterions;
	}

	/**
	 * Does the same read as above for a single profile id, ordered by the sort column.
	 */
	public static List<ProfileCriterion> getList(int profile) {
		final ArrayList<ProfileCriterion> criterions = new ArrayList<>();
		DatabaseFactory.ContentValuesEater cve = cv -> {
			ProfileCriterion profileCriterion = makeProfileCriterion(cv);
			if (profileCriterion != null)
				criterions.add(profileCriterion);
			return true;
		};
		DatabaseFactory.getAndEat(
				DatabaseFactory.Table.PROFILE_CRITERION,
				null,
				cve,
				Column.PROFILE.getName() + " = ?",
				new String[] {String.valueOf(profile)},
				null,
				null,
				Column.SORT.getName(),
				null);
		return criterions;
	}

	public static ProfileCriterion getProfileCriterionById(int id) {
		final ArrayList<ProfileCriterion> criterions = new ArrayList<>();
		DatabaseFactory.ContentValuesEater cve = cv -> {
			ProfileCriterion profileCriterion = makeProfileCriterion(cv);
			if (profileCriterion != null)
				criterions.add(profileCriterion);
			return true;
		};
		DatabaseFactory.getAndEat(
				DatabaseFactory.Table.PROFILE_CRITERION,
				null,
				cve,
				Column._ID.getName() + " = ?",
				new String[] {String.valueOf(id)},
				null,
				null,
				Column.SORT.getName(),
				null);
		// Returns the first row matching the id, or null when no row matches or the matching row
		// failed to deserialize.
		return !criterions.isEmpty() ? criterions.get(0) : null;
	}

	public static long insert(ProfileCriterion profileCriterion) {
		// A null criterion returns -1 without touching the database.
		return profileCriterion == null ?  -1 :
				DatabaseFactory.insert(DatabaseFactory.Table.PROFILE_CRITERION, makeContentValues(profileCriterion));
	}

	public static ContentValues makeContentValues(ProfileCriterion profileCriterion) {
		ContentValues cv = new ContentValues();
		// A negative id is left out, so the table assigns the id for a new criterion; an id of
		// zero or more is written as is.
		if (profileCriterion.getId() > -1)
			cv.put(Column._ID.getName(), profileCriterion.getId());
		// Only the first profile is stored, so getProfiles must not be empty, or get(0) throws.
		cv.put(Column.PROFILE.getName(), profileCriterion.getProfiles().get(0).getId());
		cv.put(Column.SORT.getName(), profileCriterion.getPriority());
		// This text is what makeProfileCriterion later parses back with new JSONObject.
		cv.put(Column.CRITERION.getName(), String.valueOf(profileCriterion.serialize()));
		return cv;
	}

	private static ProfileCriterion makeProfileCriterion(ContentValues cv) {
		ProfileCriterion profileCriterion = null;
		// If parsing or deserializing throws, the exception goes to the handler and null is
		// returned. If setting id or priority throws, the deserialized criterion is still
		// returned, but without the values from those columns.
		try {
			profileCriterion = CriterionFactory.deserialize(new JSONObject(cv.getAsString(Column.CRITERION.getName())));
			profileCriterion.setId(cv.getAsInteger(Column._ID.getName()));
			profileCriterion.setPriority(cv.getAsInteger(Column.SORT.getName()));
		} catch (Exception e) {
			ExceptionThrowableHandling.exceptionHandling(e);
		}
		return profileCriterion;
	}

	public static int removeProfileCriterion(ProfileCriterion criterion) {
		return criterion == null ? -1 : DatabaseFactory.remove(
				DatabaseFactory.Table.PROFILE_CRITERION,
				Column._ID.getName() + " = ?",
				new String[]{String.valueOf(criterion.getId())});
	}

	public static long update(ProfileCriterion criterion) {
		return criterion == null || criterion.getId() < 0 ? -1 : DatabaseFactory.update(
				DatabaseFactory.Table.PROFILE_CRITERION,
				makeContentValues(criterion),
				Column._ID.getName() + " = ?",
				new String[]{String.valueOf(criterion.getId())});
	}

	public static void update(List<ProfileCriterion> criterionList) {
		// Each criterion is updated on its own and the results are discarded. A null entry, or one
		// with a negative id, therefore takes the -1 path without any error.
		for (ProfileCriterion profileCriterion : criterionList)
			update(profileCriterion);
	}

	public enum Column implements DatabaseFactory.IColumn {
		_ID(DatabaseFactory.ColumnType.INTEGER),
		PROFILE(DatabaseFactory.ColumnType.INTEGER),
		SORT(DatabaseFactory.ColumnType.INTEGER),
		CRITERION(DatabaseFactory.ColumnType.TEXT);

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
			if (name == null) {
				name = toString().toLowerCase(Locale.getDefault());
			}
			return name;
		}

		@Override
		public DatabaseFactory.Table getTable() {
			return DatabaseFactory.Table.PROFILE_CRITERION;
		}
	};
}
