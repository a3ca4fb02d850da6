/*
 * Covers start-up against a local content server that setUp makes sure is running. The loading
 * screen downloads content and hands over to the main screen, and a failed download still moves on
 * with the database already present. Screens restored without configuration, or resumed after the
 * update interval, send the user back to the loading screen. Configuration lookups, URL query
 * parsing and the saved-article store are read back against what they were given.
 */
package com.renravel.android.theweek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import com.renravel.corelib.CollectionsUtility;
import com.renravel.corelib.ConfigManager;
import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.woven.ContentItem;
import com.renravel.woven.ContentItemDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
    private TheWeekApplication app;

    @Before
    public void setUp() throws Exception
    {
        app = (TheWeekApplication) RuntimeEnvironment.getApplication();
        AppTestSupport.startContentServer();
    }

    private ArrayList<ContentItem> sections()
    {
        return ContentItemDAO.getInstance().findTopLevelItems(app.getDatabaseManager());
    }

    @Test
    public void launchDownloadsTheContentAndStartsTheMainScreen() throws Exception
    {
        // Built directly rather than through the launcher intent that runLoader uses.
        ActivityController<LoadingScreenActivity> loader = Robolectric.buildActivity(LoadingScreenActivity.class).setup();
        // Reports window focus as a device would, then waits for the loader to finish itself.
        loader.windowFocusChanged(true);
        AppTestSupport.idleUntil(() -> loader.get().isFinishing());
        // The progress bar ends full at 100.
        assertEquals(100, ((ProgressBar) loader.get().findViewById(R.id.loadingProgress)).getProgress());
        Intent next = shadowOf(loader.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<ContentItem> sections = sections();
        // Ten top-level sections arrive, and the first has the key latestNews.
        assertEquals(10, sections.size());
        assertEquals("latestNews", sections.get(0).getAppUniqueKey());
        assertFalse(Robolectric.buildActivity(MainActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void failedDownloadMovesOnWithThePreviousDatabase() throws Exception
    {
        // A first run fills the database, so the run after the server stops has a previous
        // database to fall back on.
        AppTestSupport.runLoader();
        try
        {
            // Throws if the port is still served by a process the tests did not start.
            AppTestSupport.stopContentServer();
            Intent next = AppTestSupport.runLoader();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(10, sections().size());
        } finally
        {
            // Restarts the server even after a failure so that later tests find it listening.
            AppTestSupport.startContentServer();
        }
    }

    @Test
    public void activityRestoredWithoutConfigGoesThroughTheLoadingScreen() throws Exception
    {
        // Clears the ConfigManager singleton by reflection, as when a process is restored with no
        // configuration loaded.
        Field instance = ConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Only onCreate runs. The screen must finish at once and start the loading screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        assertEquals(LoadingScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        CartoonViewerActivity viewer = Robolectric.buildActivity(CartoonViewerActivity.class).create().get();
        assertTrue(viewer.isFinishing());
        // mCalled is true only if onCreate reached Activity.onCreate before finishing; Android
        // rejects an onCreate that skips it.
        Field superCalled = Activity.class.getDeclaredField("mCalled");
        superCalled.setAccessible(true);
        assertTrue(superCalled.getBoolean(viewer));
        assertEquals(LoadingScreenActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningFromBackgroundUpdatesOnlyWhenTheIntervalHasPassed() throws Exception
    {
        AppTestSupport.runLoader();
        // Index 9 is the last of the ten sections, the settings section.
        ContentItem settings = sections().get(9);
        // Sets the static list that articlePosition indexes into, as the main screen would before
        // opening a row.
        ContentItemDetailActivity.setArticleList(ContentItemDAO.getInstance().findChildren(settings, app.getDatabaseManager()));
        Intent intent = new Intent(app, AboutPartnerActivity.class).putExtra("articlePosition", 0).putExtra("sectionKey", "aboutPartner");
        ActivityController<AboutPartnerActivity> about = Robolectric.buildActivity(AboutPartnerActivity.class, intent).setup();
        // A full background round trip within the interval leaves the screen running.
        about.pause().stop().restart().resume();
        assertFalse(about.get().isFinishing());
        // Setting lastUpdate to 0 makes the interval appear long past. commit writes it before the
        // next restart reads it.
        app.getSharedPreferences("databaseUpdate", 0).edit().putLong("lastUpdate", 0).commit();
        // Restart alone is enough to send the screen back to the loading screen.
        about.pause().stop().restart();
        assertTrue(about.get().isFinishing());
        assertEquals(LoadingScreenActivity.class.getName(), shadowOf(about.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configAndQueryParsing() throws Exception
    {
        AppTestSupport.runLoader();
        HashMap advertising = ConfigManager.getInstance().hashmapForKey("Advertising");
        // Numeric values in the configuration come back as Integer.
        assertTrue(((HashMap) advertising.get("DefaultList")).get("start") instanceof Integer);
        assertNull(ConfigManager.getInstance().hashmapForKey("NoSuchKey"));
        // Values are URL-decoded: %27 becomes an apostrophe and %20 a space.
        Map<String, String> query = CollectionsUtility.parseGetQuery("http://localhost/page?zzext=save&title=O%27Neil%20said");
        assertEquals("save", query.get("zzext"));
        assertEquals("O'Neil said", query.get("title"));
        // A URL with no query gives an empty map, not null.
        assertTrue(CollectionsUtility.parseGetQuery("http://localhost/page").isEmpty());
    }

    @Test
    public void savedArticleIsReadBackUnderSavedArticles() throws Exception
    {
        AppTestSupport.runLoader();
        DatabaseManager content = app.getDatabaseManager();
        ContentItemDAO dao = ContentItemDAO.getInstance();
        ContentItem latest = sections().get(0);
        // An article without an icon, which saving must not trip over.
        ContentItem article = dao.findChildren(dao.findChildren(latest, content).get(0), content).stream()
                .filter(item -> item.getIconUrl() == null).findFirst().get();
        TheWeekSavedItemDM saved = app.getTheWeekSavedItemDM();
        // Copies the article into the separate saved-item database.
        saved.saveArticle(article);
        ArrayList<ContentItem> roots = dao.findTopLevelItems(saved);
        // The saved database's roots come in a fixed order: cartoons first, then articles.
        assertEquals("savedCartoons", roots.get(0).getAppUniqueKey());
        assertEquals("savedArticles", roots.get(1).getAppUniqueKey());
        ArrayList<ContentItem> stored = dao.findChildren(dao.findChildren(saved.getSavedArticlesRoot(), saved).get(0), saved);
        assertEquals(1, stored.size());
        assertEquals(article.getTitle(), stored.get(0).getTitle());
        // The stored copy keeps the original article's date.
        assertEquals(dao.getDateForContentItem(article, content), dao.getDateForContentItem(stored.get(0), saved));
    }
}
