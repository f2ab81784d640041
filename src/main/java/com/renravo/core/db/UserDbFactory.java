/*
 * Stores user credentials in the USER table, one row per email with a token and a password hash.
 * The ContentValues insert deletes rows with the same email before inserting, so repeated inserts
 * through it leave one row per email. getTokenActiveUser takes the first AccountManager account of
 * ACCOUNT_TYPE and reads the token stored under that account's name as email. getPassByEmail reads
 * the stored hash for a given email. Both lookups return null when nothing matches.
 */
package com.renravo.core.db;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserDbFactory extends Databaseable {

    /**
     * Account type passed to AccountManager.getAccountsByType to find the current user.
     */
    public static final String ACCOUNT_TYPE = "com.renravo";

    public UserDbFactory(ContentValues contentValues) {
        super(contentValues);
    }

    /**
     * Builds the row from the three values and delegates to the ContentValues overload.
     */
    public static long insert(String email, String token, String passMD5) {
        return insert(makeContentValues(email, token, passMD5));
    }

    /**
     * Deletes any row with the same email first and then inserts, returning
     * DatabaseFactory.insert's result.
     */
    public static long insert(ContentValues user) {
        removeIfExist(user.getAsString(UserDbFactory.Column.EMAIL.getName()));
        return DatabaseFactory.insert(DatabaseFactory.Table.USER, user);
    }

    public static void removeIfExist(String email) {
        // String.valueOf turns a null email into the text "null", which is then bound as the
        // selection argument.
        DatabaseFactory.remove(DatabaseFactory.Table.USER, Column.EMAIL.getName() + " = ?", new String[]{String.valueOf(email)});
    }

    /**
     * Overwrites email, token and hash on rows whose email matches. When no row matches, nothing
     * is written.
     */
    public static long update(String email, String token, String passMD5) {
        return DatabaseFactory.update(DatabaseFactory.Table.USER,
                makeContentValues(email, token, passMD5), Column.EMAIL.getName() + " = ?", new String[]{email});
    }

    public static ContentValues makeContentValues(String email, String token, String passMD5) {
        ContentValues values = new ContentValues();
        values.put(Column.EMAIL.getName(), email);
        values.put(Column.TOKEN.getName(), token);
        values.put(Column.PASS_MD5.getName(), passMD5);
        return values;
    }


    /**
     * Returns null when no account of ACCOUNT_TYPE exists or no USER row has the account name as
     * email.
     */
    public static String getTokenActiveUser(Context context) {
        String key = null;
        String userName = null;

        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);

        if (accounts.length != 0) {


            // When several accounts exist, only the first is used.
            userName = accounts[0].name;

            final List<String> key_list = new ArrayList<>();

            DatabaseFactory.ContentValuesEater eaterAll = new DatabaseFactory.ContentValuesEater() {
                @Override
                public boolean eat(ContentValues value) {
                    key_list.add(value.getAsString(UserDbFactory.Column.TOKEN.getName()));
                    // The eater returns false after adding a token; either way only the first
                    // collected token is returned below.
                    return false;
                }
            };

            DatabaseFactory.getAndEat(DatabaseFactory.Table.USER, null, eaterAll, Column.EMAIL.getName() + " =  ? ",
                    new String[]{String.valueOf(userName)}, null, null, null, null);

            if (key_list.size() != 0) key = key_list.get(0);
        }

        return key;
    }




    /**
     * Returns the PASS_MD5 value of the first row collected for the email, or null when none
     * match.
     */
    public static String getPassByEmail(Context context, String userEmail) {
        String pass = null;

        final List<String> key_list = new ArrayList<>();

        DatabaseFactory.ContentValuesEater eaterAll = new DatabaseFactory.ContentValuesEater() {
            @Override
            public boolean eat(ContentValues value) {
                key_list.add(value.getAsString(UserDbFactory.Column.PASS_MD5.getName()));
                return false;
            }
        };

        DatabaseFactory.getAndEat(DatabaseFactory.Table.USER, null, eaterAll,  Column.EMAIL.getName() + " =  ? ",
                new String[]{String.valueOf(userEmail)}, null, null,null , null);

        if (key_list.size() != 0) pass = key_list.get(0);

        return pass;
    }

    /**
     * Column descriptors for USER. Names are lowercased constants, so PASS_MD5 gives "pass_md5".
     */
    public enum Column implements DatabaseFactory.IColumn {
        _ID(DatabaseFactory.ColumnType.INTEGER),
        EMAIL(DatabaseFactory.ColumnType.TEXT),
        PASS_MD5(DatabaseFactory.ColumnType.TEXT),
        TOKEN(DatabaseFactory.ColumnType.TEXT);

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
            // Lowercases the constant name with the default locale on first call and caches it for
            // later calls.
            if (name == null) name = toString().toLowerCase(Locale.getDefault());
            return name;
        }

        public DatabaseFactory.Table getTable() {
            return DatabaseFactory.Table.USER;
        }
    }
}
