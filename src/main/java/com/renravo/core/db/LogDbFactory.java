/*
 * Writes LogData entries to the LOG table and reads them back in pages, newest first.
 * makeContentValues and makeLogData convert between LogData and rows, keeping the source action as
 * its numeric id and restoring it through LogData.findByKeySourceAction. Removal works on one
 * entry by _id or on the whole table. update rewrites every non-id column of an entry that already
 * has an id.
 */
package com.renravo.core.db;

import android.content.ContentValues;

import com.renravo.core.db.DatabaseFactory.ColumnType;
import com.renravo.core.db.DatabaseFactory.ContentValuesEater;
import com.renravo.core.db.DatabaseFactory.IColumn;
import com.renravo.core.db.DatabaseFactory.Table;
import com.renravo.core.factories.LogData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helping class for work with table {@link DatabaseFactory.Table#LOG}.
 */
public class LogDbFactory extends Databaseable {

    public LogDbFactory(ContentValues cv) {
        super(cv);
    }

    /**
     * Column names are the lower-cased constant names, cached on first use, so LOG_DATE becomes
     * "log_date".
     */
    public enum Column implements IColumn {
        _ID(ColumnType.INTEGER),
        LOG_DATE(ColumnType.INTEGER),
        LOG_MESSAGE(ColumnType.TEXT),
        LOG_ADDITIONAL_INFORMATION_STRING(ColumnType.TEXT),
        LOG_SOURCE_ACTION(ColumnType.INTEGER);

        private String name;
        private ColumnType type;

        Column(ColumnType _type) {
            type = _type;
        }

        public String getName() {
            if (name == null)
                name = toString().toLowerCase(Locale.getDefault());
            return name;
        }

        public ColumnType getColumnType() {
            return type;
        }

        public Table getTable() {
            return Table.LOG;
        }

        @Override
        public String fullName() {
            return getTable().getName() + "." + getName();
        }
    }

    public static List<LogData> getList(Integer count, Integer offset) {
        final List<LogData> list = new ArrayList<>();

        ContentValuesEater eater = new ContentValuesEater() {
            @Override
            public boolean eat(ContentValues cv) {
                list.add(makeLogData(cv));
                return true;
            }
        };
        // Orders by log_date descending and passes "offset, count" as the limit, the SQLite form
        // that skips offset rows first; count 20 and offset 40 give "40, 20", which is the third
        // page of twenty.
        DatabaseFactory.getAndEat(
                Table.LOG,
                null,
                eater,
                null,
                null,
                null,
                null,
                Column.LOG_DATE.getName() + " DESC",
                offset + ", " + count

        );
        return list;
    }

    public static long insert(LogData logData) {
        // Returns the id from DatabaseFactory.insert, or -1 for null input; makeContentValues
        // never writes _id, so the database assigns it.
        long id = -1;
        if (logData != null) {
            id = DatabaseFactory.insert(Table.LOG, makeContentValues(logData));
        }
        return id;
    }

    public static ContentValues makeContentValues(LogData logData) {
        ContentValues cv = new ContentValues();
        cv.put(Column.LOG_DATE.getName(), logData.getDate());
        cv.put(Column.LOG_MESSAGE.getName(), logData.getMessage());
        cv.put(Column.LOG_ADDITIONAL_INFORMATION_STRING.getName(), logData.getAdditionalInformationString());
        // Stores the source action's id, which makeLogData maps back with findByKeySourceAction,
        // so these ids must stay stable.
        cv.put(Column.LOG_SOURCE_ACTION.getName(), logData.getSourceAction().getId());

        return cv;
    }

    private static LogData makeLogData(ContentValues cv) {
        LogData logData = LogData.makeInstance();
        logData.setId(cv.getAsInteger(Column._ID.getName()));
        logData.setDate(cv.getAsLong(Column.LOG_DATE.getName()));
        logData.setMessage(cv.getAsString(Column.LOG_MESSAGE.getName()));
        logData.setAdditionalInformationString(cv.getAsString(Column.LOG_ADDITIONAL_INFORMATION_STRING.getName()));
        logData.setSourceAction(LogData.findByKeySourceAction(cv.getAsInteger(Column.LOG_SOURCE_ACTION.getName())));

        return logData;
    }

    public static int removeAllLog() {
        // No selection is given, so every log row is deleted.
        return DatabaseFactory.remove(Table.LOG, null, null);

    }

    public static int removeLog(LogData logData) {
        int id = -1;
        // Deletes by _id only; a null entry returns -1 without a query.
        if (logData != null)
            id = DatabaseFactory.remove(Table.LOG, Column._ID.getName() + " = ?", new String[]{String.valueOf(logData.getId())});
        return id;
    }

    public static long update(LogData logData) {
        long updated = -1;
        // Only entries with an id of zero or more are updated; any other entry returns -1.
        if (logData != null && logData.getId() >= 0)
            updated = DatabaseFactory.update(Table.LOG, makeContentValues(logData), Column._ID.getName() + " = ?", new String[]{String.valueOf(logData.getId())});
        return updated;
    }
}
