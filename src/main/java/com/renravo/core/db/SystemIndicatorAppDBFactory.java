/*
 * Keeps notification settings in the INDICATORSAPP table, one row per NotificationDB, selected by
 * device address and system indicator. Reads give getAndEat an eater that turns each row into a
 * NotificationDB through NotificationDB.makeInstance. Writes use makeContentValues, which copies
 * the settings' fields into columns and stores booleans as 1 or 0. saveList inserts entries with
 * negative ids and updates the rest by _ID. getList, clearList and
 * removeDeviceNotificationSettings return before touching the table when the device address is
 * null or empty.
 */
package com.renravo.core.db;

import android.content.ContentValues;

import com.renravo.core.communicate.NotificationDB;

import java.util.ArrayList;
import java.util.Locale;

public class SystemIndicatorAppDBFactory extends Databaseable {

    /**
     * Hands the row's ContentValues to the Databaseable constructor.
     */
    public SystemIndicatorAppDBFactory(ContentValues values) {
        super(values);
    }


    /**
     * Deletes the rows matching both the address and the indicator. The indicator is bound as its
     * decimal text, so 3 becomes "3".
     */
    private static void clearList(String deviceAddress, Integer indicator) {
        if (deviceAddress == null || deviceAddress.isEmpty()) return;
        DatabaseFactory.remove(DatabaseFactory.Table.INDICATORSAPP, Column.SIA_DEVICE_ADDRESS.getName() + " =  ? AND " + Column.SIA_INDICATOR.getName() + " = ? ", new String[]{deviceAddress, String.valueOf(indicator)});
    }


    /**
     * Returns one device's entries for one indicator, with _ID passed to getAndEat in a slot the
     * SCRIPT and USER reads leave null.
     */
    public static ArrayList<NotificationDB> getList(String deviceAddress, Integer indicator) {
        final ArrayList<NotificationDB> notificationList = new ArrayList<>();
        // A null or empty address yields an empty list, never null, and runs no query.
        if (deviceAddress == null || deviceAddress.isEmpty()) return notificationList;
        DatabaseFactory.ContentValuesEater eaterAll = new DatabaseFactory.ContentValuesEater() {
            @Override
            public boolean eat(ContentValues value) {
                notificationList.add(NotificationDB.makeInstance(value));
                return true;
            }
        };
        String selectCondition = Column.SIA_DEVICE_ADDRESS.getName() + " =  ? AND "  + Column.SIA_INDICATOR.getName() + " = ? ";
        DatabaseFactory.getAndEat(DatabaseFactory.Table.INDICATORSAPP, null, eaterAll, selectCondition, new String[]{deviceAddress, String.valueOf(indicator)}, null, null, Column._ID.getName(), null);
        return notificationList;
    }

    /**
     * Returns the entries for every device and indicator in the table.
     */
    public static ArrayList<NotificationDB> getNotification() {
        final ArrayList<NotificationDB> notificationList = new ArrayList<>();
        DatabaseFactory.ContentValuesEater eaterAll = new DatabaseFactory.ContentValuesEater() {
            @Override
            public boolean eat(ContentValues value) {
                notificationList.add(NotificationDB.makeInstance(value));
                return true;
            }
        };
        DatabaseFactory.getAndEat(DatabaseFactory.Table.INDICATORSAPP, null, eaterAll, null, null, null, null, Column._ID.getName(), null);
        return notificationList;

    }


    /**
     * Inserts one entry and returns the insert result, or -1 for null. Unlike ScriptDb.insert, the
     * new id is not written back into notify.
     */
    public static long insertNotification(NotificationDB notify) {
        if (notify == null) {
            return -1;
        }
        long result = DatabaseFactory.insert(DatabaseFactory.Table.INDICATORSAPP, makeContentValues(notify));
        return result;
    }

    /**
     * No _ID is put here. Updates therefore leave a row's id unchanged, and inserts let the table
     * assign one.
     */
    private static ContentValues makeContentValues(final NotificationDB notificationDB) {
        ContentValues values = new ContentValues();

        if (notificationDB.getId() > -1) ;
        values.put(Column.SIA_DEVICE_ADDRESS.getName(), notificationDB.getDeviceAddress());
        values.put(Column.SIA_INDICATOR.getName(), notificationDB.getSystemIndicator());
        values.put(Column.SIA_PACKAGE_NAME.getName(), notificationDB.getPackageName());
        values.put(Column.SIA_VIBRA_ID.getName(), notificationDB.getVibraPatternId());
        // Booleans become integers, 1 for true and 0 for false.
        values.put(Column.SIA_ACTIVE.getName(), notificationDB.isActive() ? 1 : 0);
        values.put(Column.SIA_SILENT_ENABLE.getName(), notificationDB.isEnabledSilent() ? 1 : 0);
        // The silent window is kept as separate hour and minute columns for its start and its
        // stop.
        values.put(Column.SIA_SILENT_START_H.getName(), notificationDB.getSilentStartHour());
        values.put(Column.SIA_SILENT_START_M.getName(), notificationDB.getSilentStartMinute());
        values.put(Column.SIA_SILENT_STOP_H.getName(), notificationDB.getSilentStopHour());
        values.put(Column.SIA_SILENT_STOP_M.getName(), notificationDB.getSilentStopMinute());

        return values;
    }


    //    ========================================================================================================
//    Удалить все настройки нотификашек для смартфона
//    ========================================================================================================
    public static void removeDeviceNotificationSettings(String deviceAddress) {
        if (deviceAddress == null || deviceAddress.isEmpty()) return;
        // Removes every entry for the device, whatever its indicator.
        DatabaseFactory.remove(DatabaseFactory.Table.INDICATORSAPP, Column.SIA_DEVICE_ADDRESS.getName() + " =  ? ", new String[]{deviceAddress});
    }





    /**
     * Column descriptors for INDICATORSAPP. Names are lowercased constants, so SIA_VIBRA_ID gives
     * "sia_vibra_id".
     */
    public enum Column implements DatabaseFactory.IColumn {
        _ID(DatabaseFactory.ColumnType.INTEGER),

        SIA_DEVICE_ADDRESS(DatabaseFactory.ColumnType.TEXT),
        SIA_INDICATOR(DatabaseFactory.ColumnType.INTEGER),
        SIA_PACKAGE_NAME(DatabaseFactory.ColumnType.TEXT),
        SIA_VIBRA_ID(DatabaseFactory.ColumnType.INTEGER),
        SIA_ACTIVE(DatabaseFactory.ColumnType.INTEGER),
        SIA_SILENT_ENABLE(DatabaseFactory.ColumnType.INTEGER),
        SIA_SILENT_START_H(DatabaseFactory.ColumnType.INTEGER),
        SIA_SILENT_START_M(DatabaseFactory.ColumnType.INTEGER),
        SIA_SILENT_STOP_H(DatabaseFactory.ColumnType.INTEGER),
        SIA_SILENT_STOP_M(DatabaseFactory.ColumnType.INTEGER);


        private DatabaseFactory.ColumnType type;
        private String name;

        Column(DatabaseFactory.ColumnType type) {
            this.type = type;
        }

        public String fullName() {
            return getTable().getName() + "." + getName();
        }

        public DatabaseFactory.ColumnType getColumnType() {

            return type;
        }

        public String getName() {
            // Computes the lowercased name once with the default locale, then reuses the cached
            // value.
            if (name == null) name = toString().toLowerCase(Locale.getDefault());
            return name;
        }

        public DatabaseFactory.Table getTable() {
            return DatabaseFactory.Table.INDICATORSAPP;
        }
    }

    /**
     * Each entry with id below 0 is inserted and each other entry updates the row with its _ID.
     * Ids [-1, 7] give one insert and one update of row 7. Rows missing from the list are not
     * deleted. Because insert results are not written back, saving the same new entry again
     * inserts it again.
     */
    public static void saveList(String deviceAddress, Integer indicator, ArrayList<NotificationDB> notificationList) {
        for (NotificationDB notify : notificationList) {
            if (notify.getId() < 0) {
                DatabaseFactory.insert(DatabaseFactory.Table.INDICATORSAPP, makeContentValues(notify));
            } else {
                DatabaseFactory.update(DatabaseFactory.Table.INDICATORSAPP, makeContentValues(notify), Column._ID.getName() + " = ? ", new String[]{String.valueOf(notify.getId())});
            }
        }
    }
}
