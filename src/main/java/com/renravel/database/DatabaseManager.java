package com.renravel.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteException;

/**
 * A database that is opened for a piece of work, queried, and closed again.
 */
public interface DatabaseManager
{
    void openConnection() throws SQLiteException;

    /**
     * openConnection must be called first. The caller closes the returned cursor.
     */
    SQLiteCursor query(String sql, String... selectionArgs) throws SQLiteException;

    void closeConnection();
}
