package com.renravel.corelib;

import android.app.Application;

import com.renravel.database.ContentDatabaseManager;
import com.renravel.database.DatabaseManager;

/**
 * Holds the app's one content database and counts its started activities, so RenravelActivityBase
 * can tell when the app comes back from the background.
 */
public class RenravelApplicationBase extends Application
{
    private ContentDatabaseManager databaseManager;
    int startedActivities = 0;
    boolean everStarted = false;

    public synchronized DatabaseManager getDatabaseManager()
    {
        if (databaseManager == null)
        {
            databaseManager = new ContentDatabaseManager(this);
        }
        return databaseManager;
    }
}
