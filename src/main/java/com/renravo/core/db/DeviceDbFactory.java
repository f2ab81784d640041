/*
 * Maps Device objects to rows of the DEVICE table and back, and keeps each device's separately
 * stored parameters in step with its row. Reads go through DatabaseFactory.getAndEat, which hands
 * each row as ContentValues to an eater callback; the callbacks build devices with makeDevice and
 * collect them. Writes build ContentValues with makeContentValues. insert and update also write
 * the parameters kept by ParameterLoaderDB under the device's MAC address, and remove deletes
 * them. The Column enum supplies the column names used in every query.
 */
package com.renravo.core.db;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.renravo.core.db.DatabaseFactory.ColumnType;
import com.renravo.core.db.DatabaseFactory.ContentValuesEater;
import com.renravo.core.db.DatabaseFactory.IColumn;
import com.renravo.core.db.DatabaseFactory.Table;
import com.renravo.core.device.Device;
import com.renravo.core.device.RenravoKey2;
import com.renravo.core.device.MiniTag;
import com.renravo.core.device.Safeband;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.theftalarm.domain.LinkLossProcessorModern;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helping class for work with table {@link DatabaseFactory.Table#DEVICE}.
 */
public class DeviceDbFactory extends Databaseable {

    public DeviceDbFactory(ContentValues cv) {
        super(cv);
    }

    /**
     * Each column reports DEVICE as its table, and its declared ColumnType gives how the value is
     * stored.
     */
    public enum Column implements IColumn {
        _ID(ColumnType.INTEGER),
        PARENT_ID(ColumnType.INTEGER),
        DEV_NAME(ColumnType.TEXT),
        BOOTLOADER_MODE(ColumnType.INTEGER),
        DEV_DEVICE_ADDRESS(ColumnType.TEXT),
        DEV_ENABLE(ColumnType.INTEGER),
        DEV_TYPE(ColumnType.INTEGER),
        DEV_DEVICE_LAST_VERSION(ColumnType.TEXT),
        DEV_DEVICE_LAST_SKIPPED_VERSION(ColumnType.TEXT),
        SERIAL_NO(ColumnType.TEXT),
        USER_ID(ColumnType.TEXT),
        DEV_FW(ColumnType.TEXT),
        DEVICE_REGISTERED(ColumnType.INTEGER),
        DEVICE_LOGON(ColumnType.INTEGER);

        private String name;
        private ColumnType type;

        Column(ColumnType _type) {
            type = _type;
        }

        public String getName() {
            // The name is computed on first use and cached, so _ID gives "_id" and
            // DEV_DEVICE_ADDRESS gives "dev_device_address".
            if (name == null)
                name = toString().toLowerCase(Locale.getDefault());
            return name;
        }

        public ColumnType getColumnType() {
            return type;
        }

        public Table getTable() {
            return Table.DEVICE;
        }

        @Override
        public String fullName() {
            // Joins the table name and column name with a dot, giving the form "<table>.dev_name".
            return getTable().getName() + "." + getName();
        }
    }

    /**
     * Returns stored devices owned by the first account of type "com.renravo", parents followed by
     * their children. A null or empty MAC reads every row; otherwise only rows with that address.
     */
    public static ArrayList<Device> getList(Context appContext, final String devMAC) {
        final ArrayList<Device> list = new ArrayList<>();

        // Only the first account of this type is used; with none, an empty name is compared
        // against each row's user id instead.
        AccountManager am = AccountManager.get(appContext);
        Account[] accounts = am.getAccountsByType("com.renravo");
        final String accountName = accounts.length > 0 ? accounts[0].name : "";

        ContentValuesEater eater = new ContentValuesEater() {
            @Override
            public boolean eat(ContentValues cv) {
                // Each row is turned into a device first so its user id can be compared; rows
                // belonging to another user id are read but not kept.
                Device device = makeDevice(cv);
                if(accountName != null && accountName.equals(device.getUserId())) {
                    list.add(makeDevice(cv));
                }
                return true;
            }
        };
        // Both branches order rows by ascending _id, so the account filter and sortDeviceList see
        // devices in _id order.
        if (devMAC == null || devMAC.isEmpty()) {
            DatabaseFactory.getAndEat(Table.DEVICE, null, eater, null, null, null, null, getOrderQuery(), null);
        } else {
            // The MAC is bound as a selection argument rather than joined into the SQL text.
            DatabaseFactory.getAndEat(Table.DEVICE, null, eater, Column.DEV_DEVICE_ADDRESS.getName() + " =  ?", new String[]{devMAC}, null, null, getOrderQuery(), null);
        }
        // The account filter runs in memory on every row read, and the kept devices are then
        // regrouped so each parent is followed by its children.
        return sortDeviceList(list);
    }

    /**
     * Rows come back in ascending _id order, since no direction is given.
     */
    private static String getOrderQuery() {
        return Column._ID.getName();
    }

    /**
     * Selects rows whose parent_id is negative; unlike getList it neither filters by account nor
     * regroups the result.
     */
    public static List<Device> getParentList(Context context) {
        final List<Device> list = new ArrayList<>();

        ContentValuesEater eater = new ContentValuesEater() {
            @Override
            public boolean eat(ContentValues cv) {
                list.add(makeDevice(cv));
                return true;
            }
        };
        DatabaseFactory.getAndEat(Table.DEVICE, null, eater, Column.PARENT_ID.getName() + " <  ?", new String[]{"0"}, null, null, getOrderQuery(), null);

        return list;
    }

    /**
     * Shortcut for every row whose parent_id is zero or more.
     */
    public static List<Device> getSlaveList(Context context) {
        return getSlaveList(context, null);
    }

    public static List<Device> getSlaveList(Context context, Device device) {
        final List<Device> list = new ArrayList<>();

        ContentValuesEater eater = new ContentValuesEater() {
            @Override
            public boolean eat(ContentValues cv) {
                list.add(makeDevice(cv));
                return true;
            }
        };
        // With no device, rows whose parent_id is zero or more are returned; with a device, only
        // rows whose parent_id equals that device's id, so a device with id 5 selects parent_id =
        // 5.
        if (device == null) {
            DatabaseFactory.getAndEat(Table.DEVICE, null, eater, Column.PARENT_ID.getName() + " >=  ?", new String[]{"0"}, null, null, getOrderQuery(), null);
        } else {
            DatabaseFactory.getAndEat(Table.DEVICE, null, eater, Column.PARENT_ID.getName() + " =  ?", new String[]{String.valueOf(device.getId())}, null, null, getOrderQuery(), null);
        }
        return list;
    }

    public static long insert(Device device) {
        // Returns the new row id, or -1 when the device is null or the insert fails; parameters
        // are written under the device's MAC only after the row itself was stored.
        long id = -1;
        if (device != null) {
            id = DatabaseFactory.insert(Table.DEVICE, makeContentValues(device));
            if (id > -1)
                ParameterLoaderDB.insertParameters(device.getMacAddress(), device.getParameters());
        }
        return id;
    }

    private static ContentValues makeContentValues(Device device) {
        ContentValues cv = new ContentValues();
        Log.d("DeviceType", "device.getName() = " + device.getName());
        Log.d("DeviceType", "device.getType() = " + device.getType());
        Log.d("DeviceType", "device.getType().getRepresent() = " + device.getType().getRepresent());
        // The ID is written only for a device that already has one
        if (device.getId() > -1)
            cv.put(Column._ID.getName(), device.getId());
        cv.put(Column.PARENT_ID.getName(), device.getParentId());
        cv.put(Column.DEV_NAME.getName(), device.getName());
        // Bootloader mode is stored as 1 or 0, and makeDevice treats any non-zero value as true.
        cv.put(Column.BOOTLOADER_MODE.getName(), device.isBootloaderMode() ? 1 : 0);
        cv.put(Column.DEV_DEVICE_ADDRESS.getName(), device.getMacAddress());
        // Boolean values are put as Boolean, which SQLite stores as 1 or 0; makeDevice reads them
        // back with getAsInteger or getAsBoolean.
        cv.put(Column.DEV_ENABLE.getName(), device.isEnabled());
        // The type is stored as its getRepresent() value, which makeDevice maps back with
        // HDevice.TYPE.findTypeByKey, so the two must agree.
        cv.put(Column.DEV_TYPE.getName(), device.getType().getRepresent());
        cv.put(Column.DEV_FW.getName(), device.getStringVersion());
        cv.put(Column.DEVICE_REGISTERED.getName(), device.isRegistered());
        cv.put(Column.DEVICE_LOGON.getName(), device.isLoggedIn());
        cv.put(Column.DEV_DEVICE_LAST_VERSION.getName(), device.getLastVersion());
        cv.put(Column.DEV_DEVICE_LAST_SKIPPED_VERSION.getName(), device.getLastSkippedVersion());
        cv.put(Column.SERIAL_NO.getName(), device.getSerialNo());
        cv.put(Column.USER_ID.getName(), device.getUserId());
        return cv;
    }

    private static Device makeDevice(ContentValues cv) {

        Device device;
        // The stored type key picks the concrete Device subclass, and each constructor receives
        // the stored MAC address.
        HDevice.TYPE deviceType = HDevice.TYPE.findTypeByKey(cv.getAsInteger(Column.DEV_TYPE.getName()));

        switch (deviceType) {
            // Any type other than SAFE_BAND, SAFE_BAND_REV_2 and RENRAVO_KEY_2 falls back to
            // MiniTag.
            default:
                device = new MiniTag(cv.getAsString(Column.DEV_DEVICE_ADDRESS.getName()));
                break;
            case SAFE_BAND:
            case SAFE_BAND_REV_2:
                device = new Safeband(cv.getAsString(Column.DEV_DEVICE_ADDRESS.getName()));
                break;
            case RENRAVO_KEY_2:
                device = new RenravoKey2(cv.getAsString(Column.DEV_DEVICE_ADDRESS.getName()));
                break;
        }
        device.setId(cv.getAsInteger(Column._ID.getName()));
        device.setParentId(cv.getAsInteger(Column.PARENT_ID.getName()));
        device.setName(cv.getAsString(Column.DEV_NAME.getName()));
        device.updateFw(cv.getAsString(Column.DEV_FW.getName()));
        device.setLastVersion(cv.getAsString(Column.DEV_DEVICE_LAST_VERSION.getName()));
        device.setLastSkippedVersion(cv.getAsString(Column.DEV_DEVICE_LAST_SKIPPED_VERSION.getName()));
        // Any non-zero bootloader value counts as true, whereas the enable flag must be exactly 1.
        device.setBootloaderMode(cv.getAsInteger(Column.BOOTLOADER_MODE.getName()) != 0);
        // A device rebuilt from storage has no connection, is marked paired and starts
        // disconnected, whatever its state was when saved.
        device.setHConnection(null);
        device.setEnabled(cv.getAsInteger(Column.DEV_ENABLE.getName()) == 1);
        device.setPaired(true);
        device.setStatus(HDeviceDispatcher.DeviceState.STATE_DISCONNECTED);
        // Parameters live apart from the row and are looked up by MAC address.
        device.setParameters(ParameterLoaderDB.readParameters(device.getMacAddress()));
        device.setSerialNo(cv.getAsString(Column.SERIAL_NO.getName()));
        device.setUserId(cv.getAsString(Column.USER_ID.getName()));
        // getAsBoolean returns null for a missing or unconvertible value; a NullPointerException
        // while storing it is caught and only logged, so the device keeps whatever registered
        // value it had.
        try {
            device.setRegistered(cv.getAsBoolean(Column.DEVICE_REGISTERED.getName()));
            Log.d("DEVICE_LOGON_REG","DeviceDbFactory makeDevice try device.setRegistered "
                    + cv.getAsBoolean(Column.DEVICE_REGISTERED.getName()));
        } catch (NullPointerException e){
            Log.d("DEVICE_LOGON_REG","DeviceDbFactory makeDevice catch device.setRegistered "
                    + cv.getAsBoolean(Column.DEVICE_REGISTERED.getName()));
        }
        // The logged-in flag is handled the same way: a NullPointerException leaves it as it was
        // and is only logged.
        try {
            device.setLoggedIn(cv.getAsBoolean(Column.DEVICE_LOGON.getName()));
            Log.d("DEVICE_LOGON_REG","DeviceDbFactory makeDevice try device.setLoggedIn "
                    + cv.getAsBoolean(Column.DEVICE_LOGON.getName()));
        } catch (NullPointerException e){
            Log.d("DEVICE_LOGON_REG","DeviceDbFactory makeDevice catch device.setLoggedIn "
                    + cv.getAsBoolean(Column.DEVICE_LOGON.getName()));
        }

        return device;
    }

    public static int remove(Device device) {
        // Returns the result of DatabaseFactory.remove, or -1 for a null device.
        int id = -1;
        if (device != null) {
            // Parameters held by ParameterLoaderDB and by LinkLossProcessorModern are cleared
            // before the row is deleted by _id.
            removeParameters(device);
            LinkLossProcessorModern.removeParameters(device);
            id = DatabaseFactory.remove(Table.DEVICE, Column._ID.getName() + " = ?", new String[]{String.valueOf(device.getId())});
        }
        return id;
    }

    private static void removeParameters(Device device) {
        ParameterLoaderDB.removeParameters(device.getMacAddress());
    }

    private static ArrayList<Device> sortDeviceList(ArrayList<Device> sourceDeviceList) {
        // Lists of zero or one element are returned unchanged. With rows in _id order 1 (parent),
        // 2 (parent id 3), 3 (parent), 4 (parent id 9): 1 is added with no children, then 3
        // followed by 2, and finally 4, not yet in the list, is appended, giving 1, 3, 2, 4.
        if (sourceDeviceList != null && sourceDeviceList.size() >= 2) {
            // parents first
            ArrayList<Device> newList = new ArrayList<>();
            for (int i = 0; i < sourceDeviceList.size(); i++) {
                Device device = sourceDeviceList.get(i);
                if (device.isParent()) {
                    newList.add(device);
                    // Children are found by a full scan for each parent, matching getParentId
                    // against the parent's getId.
                    for (Device parentDevice : sourceDeviceList)
                        if (parentDevice.getParentId() == device.getId())
                            newList.add(parentDevice);
                }
            }
            //others
            for (Device device : sourceDeviceList)
                if (!newList.contains(device))
                    newList.add(device);
            sourceDeviceList = newList;
        }
        return sourceDeviceList;
    }

    public static long update(Device device) {
        // Only a device with an id of zero or more is updated; otherwise -1 is returned without
        // touching the database.
        long updated = -1;
        if (device != null && device.getId() >= 0) {
            updated = DatabaseFactory.update(Table.DEVICE, makeContentValues(device), Column._ID.getName() + " = ?", new String[]{String.valueOf(device.getId())});
            // Parameters are rewritten only when the update did not report -1.
            if (updated > -1)
                updateParameters(device);
        }
        return updated;
    }

    public static void updateParameters(Device device) {
        // Replaces rather than merges: all parameters under the MAC are removed, then the device's
        // current set is inserted.
        removeParameters(device);
        ParameterLoaderDB.insertParameters(device.getMacAddress(), device.getParameters());
    }
}
