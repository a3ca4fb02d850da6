package com.renravel.android.theweek;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.ArrayList;
import com.renravel.woven.ContentItem;
import com.renravel.database.ContentItemDAO;
import com.renravel.android.navbar.NavBar;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Runs the app the way its launcher does, against the content stand-in (stubs/content_server.py),
 * which it starts when nothing listens on the configured port.
 */
public class AppTestSupport
{
    public static final int PORT = 18080;
    private static Process server;

    public static synchronized void startContentServer() throws IOException
    {
        if (listening())
        {
            return;
        }
        server = new ProcessBuilder("python3", "stubs/content_server.py", String.valueOf(PORT))
                .redirectErrorStream(true).redirectOutput(new File("target/content_server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        idleUntil(AppTestSupport::listening);
    }

    /** Stops the stand-in that this run started. */
    public static synchronized void stopContentServer() throws InterruptedException
    {
        if (server != null)
        {
            server.destroy();
            server.waitFor();
            server = null;
        }
        if (listening())
        {
            throw new AssertionError("the content stand-in on port " + PORT + " was not started by the tests");
        }
    }

    static boolean listening()
    {
        try (Socket socket = new Socket("127.0.0.1", PORT))
        {
            return true;
        } catch (IOException e)
        {
            return false;
        }
    }

    /** Idles the main looper until cond holds, for at most 15 seconds of background work. */
    public static void idleUntil(BooleanSupplier cond)
    {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(20);
            } catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher activity and returns what it started once it finished. */
    public static Intent runLoader() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> loader = Robolectric.buildActivity(cls, launch).setup();
        loader.windowFocusChanged(true);
        idleUntil(() -> loader.get().isFinishing());
        loader.pause().stop().destroy();
        return shadowOf(loader.get()).getNextStartedActivity();
    }

    /** Launches the app and returns the main screen that the loading screen hands over to. */
    public static MainActivity launchApp() throws Exception
    {
        startContentServer();
        Intent next = runLoader();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Picks the section with this key in the navbar and returns the list it fills. */
    public static ListView showSection(MainActivity main, String key)
    {
        ArrayList<ContentItem> sections = ContentItemDAO.getInstance()
                .findTopLevelItems(((TheWeekApplication) main.getApplication()).getDatabaseManager());
        for (int i = 0; i < sections.size(); i++)
        {
            if (key.equals(sections.get(i).getAppUniqueKey()))
            {
                ((NavBar) main.findViewById(R.id.main_menu)).setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) main.findViewById(R.id.main_listview);
    }
}
