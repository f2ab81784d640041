package com.renravo.core.db;

import android.content.ContentValues;

/**
 * Keeps the ContentValues passed in and returns that same reference.
 */
public abstract class Databaseable {
    public Databaseable(ContentValues contentValues) {
        this.contentValues = contentValues;
    }

    public ContentValues getContentValues() {
        return contentValues;
    }

    private ContentValues contentValues;
}
