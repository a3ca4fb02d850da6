package com.renravel.database;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * The content database: the file that the update downloads from the content server. closeConnection
 * releases the file, so the update can replace it.
 */
public class ContentDatabaseManager implements DatabaseManager
{
    public static final String DATABASE_NAME = "content.db";

    private final File file;
    private SQLiteDatabase db;

    public ContentDatabaseManager(Context context)
    {
        file = context.getDatabasePath(DATABASE_NAME);
    }

    public File getFile()
    {
        return file;
    }

    public void openConnection() throws SQLiteException
    {
        if (db == null)
        {
            file.getParentFile().mkdirs();
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        }
    }

    public SQLiteCursor query(String sql, String... selectionArgs) throws SQLiteException
    {
        if (db == null)
        {
            throw new SQLiteException("Database hasn't been opened.");
        }
        return (SQLiteCursor) db.rawQuery(sql, selectionArgs);
    }

    public void closeConnection()
    {
        if (db != null)
        {
            db.close();
            db = null;
        }
    }
}
