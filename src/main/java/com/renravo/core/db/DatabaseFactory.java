package com.renravo.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renravo.RenravoApp;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared SQLite access for all tables. Each call opens the database through a reference count and
 * locks on its Table constant.
 */
public class DatabaseFactory {

    private static String[] IColumnsToStrings (IColumn[] iColumns) {
        // A null column array stays null, which makes query return every column.
        String[] res = iColumns == null ? null : new String [iColumns.length];
        if (res != null)
            for (int i = 0; i < res.length; ++i)
                res[i] = iColumns[i].getName();
        return res;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static SQLiteDatabase workDB;
        private static final AtomicInteger openDbConnectionCounter = new AtomicInteger();

        static boolean isIdColumn(String key) {
            return key.equals("_id");
        }

        static boolean isExcludedKey(String key) {
            return false;
        }

        private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int revision) {
            super(context, name, factory, revision);
        }
        
        /**
         * _id always comes first as the autoincrement key, and any column named "_id" is skipped
         * so it is not declared twice. For ACTION this gives "create table if not exists action
         * (_id integer primary key autoincrement, act_device_address TEXT, act_event TEXT,
         * act_action_type INTEGER, act_param TEXT);".
         */
        private String getSQLQueryCreateTable(Table table) {
            StringBuilder QueryCreate = new StringBuilder("create table if not exists "
                    + table.getName() + " (_id integer primary key autoincrement");
            for (IColumn iColumn: table.getColumns()) {
                if (! isIdColumn(iColumn.getName())){
                    QueryCreate.append(", ").append(iColumn.getName()).append(" ").append(iColumn.getColumnType());
                }
            }
            return QueryCreate.append(");").toString();
        }

        /**
         * Without dropFirst, an existing table is left untouched, so new columns on existing
         * tables need appendColumnIfNotExists.
         */
        private void updateTable(SQLiteDatabase database, Table tableName, Boolean dropFirst) {
            if (dropFirst) {
                database.execSQL("drop table if exists " + tableName.getName());
            }
            database.execSQL(getSQLQueryCreateTable(tableName));
        }

        private void updateTables(SQLiteDatabase database, Boolean dropFirst) {
            for (Table tableName: Table.values()) {
                updateTable(database, tableName, dropFirst);
            }
        }

        /**
         * The probe select fails when the column is absent, and that failure triggers the alter
         * table.
         */
        private void appendColumnIfNotExists (SQLiteDatabase database, Table table, IColumn column) {
            try {
                database.execSQL("select " + column.getName() + " from " + table.getName());
            } catch (SQLException exception) {
                database.execSQL("alter table " + table.getName() + " add column " + column.getName() + " "
                        + column.getColumnType());
            }
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // Dropping first rebuilds every table from its current column list.
            updateTables(database, true);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // This creates any missing tables before the version-gated steps run. Steps
            // accumulate: upgrading from version 6 runs the blocks for below 7, 8, 9, 11, 12 and
            // 13.
            updateTables(database, false);
            if (oldVersion < 3)
                updateTable(database, Table.PARAMETERS, false);
            if (oldVersion < 5)
                updateTable(database, Table.LOCATION_HISTORY, false);
            if (oldVersion < 6) {
                // This table name is not among the Table values, so it is dropped by its literal
                // name.
                database.execSQL("drop table if exists magitag");
                updateTable(database, Table.DEVICE, false);
            }
            if (oldVersion < 7) {
                appendColumnIfNotExists(database, Table.LOG, LogDbFactory.Column.LOG_SOURCE_ACTION);
                appendColumnIfNotExists(database, Table.LOG, LogDbFactory.Column.LOG_ADDITIONAL_INFORMATION_STRING);
            }
            if (oldVersion < 8) {
                appendColumnIfNotExists(database, Table.DEVICE, DeviceDbFactory.Column.DEV_TYPE);              
            }
            if (oldVersion < 9) {
                updateTable(database, Table.ACTION, false);
            }
            if (oldVersion < 11) {
                updateTable(database, Table.SCRIPT, false);
            }
            if (oldVersion < 12) {
                updateTable(database, Table.USER, false);
                appendColumnIfNotExists(database, Table.DEVICE, DeviceDbFactory.Column.SERIAL_NO);
                appendColumnIfNotExists(database, Table.DEVICE, DeviceDbFactory.Column.USER_ID);
            }
            if (oldVersion < 13) {
                appendColumnIfNotExists(database, Table.DEVICE, DeviceDbFactory.Column.DEVICE_REGISTERED);
                appendColumnIfNotExists(database, Table.DEVICE, DeviceDbFactory.Column.DEVICE_LOGON);
                updateTable(database, Table.DEVICE, false);

            }
        }

        // the database stays open while at least one caller holds it
        static synchronized SQLiteDatabase acquireDatabase() {
            // Only the first holder opens the database; later callers share the same instance.
            if (openDbConnectionCounter.incrementAndGet() == 1) {

                workDB = new DatabaseHelper(RenravoApp.getContext(),
                    "renravo_core", null, 13).getWritableDatabase();
            }
            return workDB;
        }

        static synchronized void releaseDatabase() {
            // The last release closes it. Every acquire must be paired with exactly one release,
            // or the connection either stays open or closes under another holder.
            if (openDbConnectionCounter.decrementAndGet() == 0) {
                workDB.close();
                workDB = null;
            }
        }

        public static boolean isDatabaseKey(String key) {
            return isIdColumn(key) || isExcludedKey(key);
        }
    }

    /**
     * Runs raw SQL with no bound arguments. Iteration stops as soon as the eater returns false.
     */
    public static void execQuery (ContentValuesEater eater, String sql, Table table) {
        // Locking on the Table constant serializes work on one table. Different tables can run at
        // once and share the counted connection.
        synchronized (table) {
            SQLiteDatabase database = DatabaseHelper.acquireDatabase();

            Cursor cursor = database.rawQuery(sql, null);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ContentValues cv = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, cv);
                if (! eater.eat(cv)) {
                    break;
                }
            }
            cursor.close();
            DatabaseHelper.releaseDatabase();
        }
    }

    /**
     * The arguments map one to one onto SQLiteDatabase.query. Null for any optional part leaves it
     * out of the SQL.
     */
    public static void getAndEat (Table table, IColumn[] columns, ContentValuesEater eater,
                                     String condition, String[] conditionArgs,
                                     String groupBy, String having, String orderBy, String limit) {
        synchronized (table) {
            SQLiteDatabase database = DatabaseHelper.acquireDatabase();

            String[] strColumns = IColumnsToStrings(columns);
            Cursor cursor = database.query(table.getName(), strColumns,
                    condition, conditionArgs, groupBy, having, orderBy, limit);

            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    ContentValues cv = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, cv);
                    if (! eater.eat(cv)) {
                        break;
                    }
                }
            } finally {
                cursor.close();
                DatabaseHelper.releaseDatabase();
            }
        }
    }

    public static long insert (Table table, ContentValues cv) {
        synchronized (table) {
            SQLiteDatabase database = DatabaseHelper.acquireDatabase();
            long res = database.insert(table.getName(), null, cv);
            DatabaseHelper.releaseDatabase();
            return res;
        }
    }

    /**
     * Per-row insert results are discarded, so a failed row does not stop the rest.
     */
    public static void insert (Table table, List<ContentValues> values) {
        synchronized (table) {
            SQLiteDatabase database = DatabaseHelper.acquireDatabase();
            for (ContentValues cv: values) {
                database.insert(table.getName(), null, cv);
            }
            DatabaseHelper.releaseDatabase();
        }
    }

    public static int remove (Table table, String condition, String[] conditionArgs) {
        synchronized (table) {
            SQLiteDatabase database = DatabaseHelper.acquireDatabase();
            int res = database.delete(table.getName(), condition, conditionArgs);
            DatabaseHelper.releaseDatabase();
            return res;
        }
    }

    public static int update (Table table, ContentValues cv, String condition, String[] conditionArgs) {
        synchronized (table) {
            SQLiteDatabase database = DatabaseHelper.acquireDatabase();
            int res = database.update(table.getName(), cv, condition, conditionArgs);
            DatabaseHelper.releaseDatabase();
            return res;
        }
    }

    public static boolean booleanFromIntCV (ContentValues cv, IColumn iColumn, boolean defaultValue) {
        Integer tempValue = cv.getAsInteger(iColumn.getName());
        boolean res;
        // Only a stored 1 is true; 0 or 2 give false. A missing value gives defaultValue.
        res = tempValue != null ? tempValue == 1 : defaultValue;
        return res;
    }

    public static int intFromCV (ContentValues cv, IColumn iColumn, int defaultValue) {
        Integer tempValue = cv.getAsInteger(iColumn.getName());
        int res;
        res = tempValue != null ? tempValue : defaultValue;
        return res;
    }

    public enum ColumnType{
        INTEGER, TEXT, BLOB;
    }

    public interface IColumn {
        ColumnType getColumnType();
        String getName();
        String fullName();
        Table getTable();
    }

    /**
     * Table names are the lower-cased constants, for example ACTION becomes "action". Adding a
     * constant makes onUpgrade create that table.
     */
    public enum Table{
        PROFILE_CRITERION(ProfileCriterionDBFactory.Column.values()),
        DEVICE(DeviceDbFactory.Column.values()),
        LOG(LogDbFactory.Column.values()),
        INDICATORSAPP(SystemIndicatorAppDBFactory.Column.values()),
        MEDIA(MediaDbFactory.Column.values()),
        PARAMETERS(ParameterLoaderDB.Column.values()),
        LOCATION_HISTORY(LocationHistoryDBFactory.Column.values()),
        ACTION(ActionDBFactory.Column.values()),
        SCRIPT(ScriptDb.Column.values()),
        RINGTONE(RingtoneDbFactory.Column.values()),
        USER(UserDbFactory.Column.values());

        private IColumn[] columns;
        private String name;
        Table(IColumn [] columns) {
            this.columns = columns;
        }

        public IColumn[] getColumns() {
            return columns;
        }

        public String getName() {
            if (name == null)
                name = toString().toLowerCase(Locale.getDefault());
            return name;
        }
    }

    /**
     * Called once per row. Returning false ends iteration early.
     */
    public interface ContentValuesEater {
        boolean eat (ContentValues dbData);
    }
}
