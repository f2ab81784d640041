/*
 * Stores scripts in the SCRIPT table. Each Script maps to a row of id, name and JSON text through
 * makeContentValues and makeScript. Reads pass DatabaseFactory.getAndEat an anonymous eater that
 * converts each row and appends it to a local list. Writes go through DatabaseFactory insert,
 * update and remove with an `_id = ?` selection. Removing a script first deletes each type-10
 * action whose script id matches, then deletes the script row.
 */
package com.renravo.core.db;

import android.content.ContentValues;

import com.renravo.action.data.Action;
import com.renravo.action.data.ScriptAction;
import com.renravo.action.data.script.Script;
import com.renravo.utils.ExceptionThrowableHandling;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class ScriptDb {

    /**
     * Returns every SCRIPT row as a Script, or an empty list for an empty table. A row whose JSON
     * text fails to parse is skipped after its stack trace is printed, so the list can be shorter
     * than the table.
     */
    public static List<Script> getSciptList() {
        final List<Script> scriptList = new ArrayList<>();

        DatabaseFactory.ContentValuesEater eaterAll = new DatabaseFactory.ContentValuesEater() {
            @Override
            public boolean eat(ContentValues value) {
                try {
                    scriptList.add(makeScript(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns true even after a parse failure, unlike the eater in getScriptById.
                return true;
            }
        };
        DatabaseFactory.getAndEat(DatabaseFactory.Table.SCRIPT, null, eaterAll, null, null, null, null, null, null);
        return scriptList;
    }


    /**
     * Selects the row whose _ID equals the given id. Returns null when no row matches or its JSON
     * does not parse, because the eater then adds nothing.
     */
    public static Script getScriptById(int mScriptId) {

        final List<Script> scriptList = new ArrayList<>();

        DatabaseFactory.ContentValuesEater eaterAll = new DatabaseFactory.ContentValuesEater() {
            @Override
            public boolean eat(ContentValues value) {
                try {
                    scriptList.add(makeScript(value));
                    return true;
                } catch (JSONException e) {
                    return false;
                }
            }
        };
        DatabaseFactory.getAndEat(DatabaseFactory.Table.SCRIPT, null, eaterAll, Column._ID.getName() + " = ?", new String[]{String.valueOf(mScriptId)}, null, null, null, null);

        // Only the first collected script is returned.
        return scriptList.isEmpty() ? null : scriptList.get(0);
    }


    /**
     * For null, returns -1 without touching the database. Otherwise the insert result is written
     * into the script as its id, so the object carries whatever DatabaseFactory.insert returned.
     */
    public static long insert(Script script) {
        if (script == null) {
            return -1;
        }
        long result = DatabaseFactory.insert(DatabaseFactory.Table.SCRIPT, makeContentValues(script));
        script.setId(result);
        return result;
    }


    /**
     * Rewrites the row whose _ID equals script.getId(), returning -1 for null and otherwise
     * DatabaseFactory.update's result.
     */
    public static long update(Script script) {
        if (script == null) {
            return -1;
        }
        return DatabaseFactory.update(DatabaseFactory.Table.SCRIPT, makeContentValues(script), Column._ID.getName() + " = ?",
                new String[]{String.valueOf(script.getId())});
    }


    /**
     * Returns -1 for null. Otherwise it removes the matching actions first and then returns
     * DatabaseFactory.remove's result for the script row.
     */
    public static int removeScript(Script script) {
        if (script == null) {
            return -1;
        }

        // remove the script actions that reference this script first
        List<Action> actionList = ActionDBFactory.getActionListByType(10);
        ScriptAction scriptAction;
        for (Action action : actionList) {
            // An action that is not a ScriptAction, or whose getScript() is null, throws inside
            // this try. The exception goes to exceptionHandling and the loop moves on to the next
            // action.
            try {
                scriptAction = (ScriptAction) action;
                if (scriptAction.getScript().getId() == script.getId()) {
                    ActionDBFactory.removeAction(action);
                }
            }catch (Exception e){ExceptionThrowableHandling.exceptionHandling(e);}
        }

        return DatabaseFactory.remove(DatabaseFactory.Table.SCRIPT, Column._ID.getName() + " = ?",
                new String[]{String.valueOf(script.getId())});
    }


    private static ContentValues makeContentValues(Script script) {

        ContentValues values = new ContentValues();
        // _ID is written only for ids of 0 or more. A script with id -1 lets the table assign the
        // id on insert, while id 5 writes _id = 5.
        if (script.getId() > -1)
            values.put(Column._ID.getName(), script.getId());
        values.put(Column.NAME.getName(), script.getName());
        // The JSONArray is stored as its string form and parsed back by makeScript.
        values.put(Column.JSON.getName(), script.getScriptJson().toString());
        return values;
    }

    /**
     * Rebuilds a Script from the three columns. Throws JSONException when the JSON column is not a
     * valid array, which both readers above handle differently.
     */
    private static Script makeScript(ContentValues values) throws JSONException {
        return new Script(values.getAsInteger(Column._ID.getName()), values.getAsString(Column.NAME.getName()),
                new JSONArray(values.getAsString(Column.JSON.getName())));
    }


    /**
     * Column descriptors for SCRIPT. Each name is the lowercased constant, so _ID gives "_id" and
     * JSON gives "json".
     */
    public enum Column implements DatabaseFactory.IColumn {
        _ID(DatabaseFactory.ColumnType.INTEGER),
        NAME(DatabaseFactory.ColumnType.TEXT),
        JSON(DatabaseFactory.ColumnType.TEXT);

        private DatabaseFactory.ColumnType type;
        private String name;

        Column(DatabaseFactory.ColumnType type) {
            this.type = type;
        }

        /**
         * Prefixes the column name with the table name and a dot.
         */
        public String fullName() {
            return getTable().getName() + "." + getName();
        }

        public DatabaseFactory.ColumnType getColumnType() {

            return type;
        }

        public String getName() {
            // Lowercases the constant name with the default locale on first use and caches it in
            // name.
            if (name == null) name = toString().toLowerCase(Locale.getDefault());
            return name;
        }

        public DatabaseFactory.Table getTable() {
            return DatabaseFactory.Table.SCRIPT;
        }
    }
}
