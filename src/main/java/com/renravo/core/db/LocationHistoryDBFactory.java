/*
 * Stores location snapshots per device MAC in the LOCATION_HISTORY table and reads them back. A
 * LocationHistoryItem is written as MAC, timestamp, approximated RSSI and an Android Location
 * flattened with Parcel into a blob, and makeItem reverses this conversion. updateHistory replaces
 * a device's history by deleting its rows before inserting the new item.
 */
package com.renravo.core.db;

import android.content.ContentValues;
import android.location.Location;
import android.os.Parcel;

import com.renravo.core.db.DatabaseFactory.ColumnType;
import com.renravo.core.db.DatabaseFactory.ContentValuesEater;
import com.renravo.core.db.DatabaseFactory.IColumn;
import com.renravo.core.db.DatabaseFactory.Table;
import com.renravo.core.device.LocationHistoryItem;

import java.util.Locale;

/**
 * Helping class for work with table {@link DatabaseFactory.Table#LOCATION_HISTORY}.
 */
public class LocationHistoryDBFactory {

    /**
     * Column names are the lower-cased constant names, cached on first use, so LH_TIMESTAMP gives
     * "lh_timestamp".
     */
    public enum Column implements IColumn {
        _ID(ColumnType.INTEGER),
        LH_DEVICE_ADDRESS(ColumnType.TEXT),
        LH_TIMESTAMP(ColumnType.INTEGER),
        LH_RSSI(ColumnType.INTEGER),
        LH_LOCATION(ColumnType.BLOB);

        private String name;
        private ColumnType type;

        Column(ColumnType _type) {
            type = _type;
        }

        @Override
        public String getName() {
            if (name == null)
                name = toString().toLowerCase(Locale.getDefault());
            return name;
        }

        @Override
        public ColumnType getColumnType() {
            return type;
        }

        @Override
        public Table getTable() {
            return Table.LOCATION_HISTORY;
        }

        @Override
        public String fullName() {
            return getTable().getName() + "." + getName();
        }
    }

    public static LocationHistoryItem getHistory(String mac) {
        // A one-element array lets the anonymous eater hand back its result; each row overwrites
        // it, so the last row read is returned, or null when none matched.
        final LocationHistoryItem[] item = new LocationHistoryItem[1];

        ContentValuesEater eater = new ContentValuesEater() {
            @Override
            public boolean eat(ContentValues cv) {
                item[0] = makeItem(cv);
                return true;
            }
        };
        // With a null or empty MAC the whole table is read, so the result is whichever row comes
        // last.
        if (mac != null && !mac.isEmpty()) {
            DatabaseFactory.getAndEat(Table.LOCATION_HISTORY, null, eater, Column.LH_DEVICE_ADDRESS.getName() + " =  ? ", new String[]{mac}, null, null, null, null);
        } else {
            DatabaseFactory.getAndEat(Table.LOCATION_HISTORY, null, eater, null, null, null, null, null, null);
        }
        return item[0];
    }

    public static ContentValues makeContentValues(LocationHistoryItem locations, String mac) {
        ContentValues cv = new ContentValues();
        cv.put(Column.LH_DEVICE_ADDRESS.getName(), mac);
        cv.put(Column.LH_TIMESTAMP.getName(), locations.getTimeStamp());
        cv.put(Column.LH_RSSI.getName(), locations.getApproximatedRssi());

        // The Location is written into a pooled Parcel, its bytes are taken with marshall and
        // stored as the blob, and recycle returns the Parcel once the bytes are in hand.
        Parcel p = Parcel.obtain();
        locations.getLocation().writeToParcel(p, 0);
        cv.put(Column.LH_LOCATION.getName(), p.marshall());
        p.recycle();

        return cv;
    }

    private static LocationHistoryItem makeItem(ContentValues cv) {
        byte[] bytes = cv.getAsByteArray(Column.LH_LOCATION.getName());
        Parcel p = Parcel.obtain();
        // After unmarshall the read position must be rewound to 0 so Location.CREATOR parses from
        // the start of the bytes.
        p.unmarshall(bytes, 0, bytes.length);
        p.setDataPosition(0);

        Location location = Location.CREATOR.createFromParcel(p);
        p.recycle();

        return new LocationHistoryItem(location, cv.getAsLong(Column.LH_TIMESTAMP.getName()), cv.getAsInteger(Column.LH_RSSI.getName()));
    }

    public static boolean removeDeviceLocationHistory(String mac) {
        // Returns true for any non-empty MAC, whether or not rows were deleted, and false only for
        // a null or empty MAC.
        boolean result = false;
        if (mac != null && !mac.isEmpty()) {
            DatabaseFactory.remove(Table.LOCATION_HISTORY, Column.LH_DEVICE_ADDRESS.getName() + " =  ? ", new String[]{mac});
            result = true;
        }
        return result;
    }

    public static boolean updateHistory(LocationHistoryItem history, String mac) {
        boolean result = false;
        // The delete runs first; if the item has no location, the old history is still gone and
        // false is returned.
        if (mac != null && !mac.isEmpty() && history != null && removeDeviceLocationHistory(mac))
            if (history.getLocation() != null) {
                DatabaseFactory.insert(Table.LOCATION_HISTORY, makeContentValues(history, mac));
                result = true;
            }

        return result;
    }
}
