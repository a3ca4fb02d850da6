package com.renravel.corelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renravel.database.ContentDatabaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Base of the app's activities: loads the config, updates the content database from the server,
 * and sends the user through the loading screen when the app returns and an update is due, or when
 * the process was restored without its config.
 */
public class RenravelActivityBase extends Activity
{
    private static final String TAG = "RenravelActivityBase";
    private static final String PREFS_UPDATE = "databaseUpdate";
    private static final String LAST_UPDATE = "lastUpdate";

    /**
     * The loading screen that checkForUpdateFromDeath opens; the application sets it.
     */
    public static Class LOADING_CLASS;

    /**
     * From 0 to 1 while the database downloads.
     */
    protected float databaseUpdateProgress = 0;

    /**
     * Loads the config, then downloads the content database on a background thread. The file
     * replaces the old database only once it is whole; a failed download keeps the old one.
     */
    protected void init(int configRes, String packageName)
    {
        try
        {
            ConfigManager.getInstance().load(this, configRes);
        } catch (Exception e)
        {
            Log.e(TAG, "Config could not be read", e);
        }
        HashMap database = ConfigManager.getInstance().hashmapForKey("Database");
        final String url = database.get("Url").toString().replace("__PACKAGE__", packageName);
        final ContentDatabaseManager dm = (ContentDatabaseManager) ((RenravelApplicationBase) getApplication()).getDatabaseManager();
        final File download = new File(dm.getFile().getPath() + ".download");
        final Handler handler = new Handler(Looper.getMainLooper());

        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    downloadDatabase(url, download, handler);
                    handler.post(new Runnable()
                    {
                        public void run()
                        {
                            dm.closeConnection();
                            File file = dm.getFile();
                            new File(file.getPath() + "-wal").delete();
                            new File(file.getPath() + "-shm").delete();
                            if (download.renameTo(file))
                            {
                                getSharedPreferences(PREFS_UPDATE, MODE_PRIVATE).edit()
                                        .putLong(LAST_UPDATE, System.currentTimeMillis()).commit();
                                onDatabaseUpdateComplete();
                            } else
                            {
                                onDatabaseUpdateFail();
                            }
                        }
                    });
                } catch (IOException e)
                {
                    Log.w(TAG, "Database update failed: " + url, e);
                    download.delete();
                    handler.post(new Runnable()
                    {
                        public void run()
                        {
                            onDatabaseUpdateFail();
                        }
                    });
                }
            }
        }).start();
    }

    private void downloadDatabase(String url, File download, Handler handler) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try
        {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            int length = connection.getContentLength();
            download.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(download);
            try
            {
                byte[] buffer = new byte[16384];
                long total = 0;
                int read;
                while ((read = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, read);
                    total += read;
                    if (length > 0)
                    {
                        final float progress = (float) total / length;
                        handler.post(new Runnable()
                        {
                            public void run()
                            {
                                databaseUpdateProgress = progress;
                                onDatabaseUpdateProgress();
                            }
                        });
                    }
                }
            } finally
            {
                out.close();
                in.close();
            }
        } finally
        {
            connection.disconnect();
        }
    }

    protected void onDatabaseUpdateProgress()
    {
    }

    protected void onDatabaseUpdateComplete()
    {
    }

    protected void onDatabaseUpdateFail()
    {
    }

    /**
     * Called when an activity starts after the app had no started activity, i.e. came back from the
     * background.
     */
    protected void onStartedFromBackground()
    {
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        RenravelApplicationBase app = (RenravelApplicationBase) getApplication();
        boolean fromBackground = app.startedActivities == 0 && app.everStarted;
        app.startedActivities++;
        app.everStarted = true;
        if (fromBackground)
        {
            onStartedFromBackground();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        ((RenravelApplicationBase) getApplication()).startedActivities--;
    }

    /**
     * Opens loadingClass and finishes this activity when the config's update interval (seconds)
     * has passed since the last update.
     */
    protected void checkForUpdateNeeded(Class loadingClass)
    {
        HashMap database = ConfigManager.getInstance().hashmapForKey("Database");
        long interval = ((Integer) database.get("UpdateInterval")).intValue() * 1000L;
        long lastUpdate = getSharedPreferences(PREFS_UPDATE, MODE_PRIVATE).getLong(LAST_UPDATE, 0);
        if (System.currentTimeMillis() - lastUpdate >= interval)
        {
            startActivity(new Intent(this, loadingClass));
            finish();
        }
    }

    /**
     * A process restored after being killed has no config. Then the loading screen is opened, this
     * activity finishes and true is returned.
     */
    protected boolean checkForUpdateFromDeath()
    {
        if (!ConfigManager.getInstance().isLoaded())
        {
            startActivity(new Intent(this, LOADING_CLASS));
            finish();
            return true;
        }
        return false;
    }
}
