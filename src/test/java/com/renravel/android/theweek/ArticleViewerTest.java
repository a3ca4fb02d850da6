/*
 * Drives the article viewer end to end. Each test launches the app, picks a navbar section, finds
 * a row by its title, clicks it and builds the activity the click asked for. page reads the HTML
 * last loaded into the detail flipper's only WebView. dateLine and fragment rebuild the expected
 * markup from the content database, so assertions follow whatever the server supplied.
 */
package com.renravel.android.theweek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.woven.ContentItem;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The article viewer from the app's start: a section's row opens an article, which pages on and
 * handles its links; saved copies and the About pages use the same viewer.
 */
// Name order runs the About test first, so in a fresh run it sees only the default formatters.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class ArticleViewerTest
{
    /**
     * Titles that must appear in the served news section. LAST_BUT_ONE must sit directly before
     * LAST for the next-article test.
     */
    private static final String FIRST = "Congress Averts a Shutdown, for Now";
    private static final String LAST_BUT_ONE = "Storm Season Arrives Early";
    private static final String LAST = "The Census Counts a Changing Country";

    private MainActivity main;
    private DatabaseManager content;

    @Before
    public void setUp() throws Exception
    {
        // Starts the content server if nothing listens on its port and runs the loading screen, so
        // every test begins on a main screen with downloaded content.
        main = AppTestSupport.launchApp();
        content = ((TheWeekApplication) main.getApplication()).getDatabaseManager();
    }

    /** Clicks row position of the list and starts the screen that the click asked for. */
    private <T extends Activity> T click(ListView list, int position, Class<T> cls)
    {
        // No row view is passed. The position doubles as the row id.
        list.performItemClick(null, position, position);
        // Robolectric records the requested start without launching it, so the screen is built by
        // hand from this intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Linear search by title. The first matching row is clicked, and a missing title fails with
     * AssertionError instead of returning null.
     */
    private <T extends Activity> T open(ListView list, String title, Class<T> cls)
    {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            if (title.equals(((ContentItem) adapter.getItem(i)).getTitle()))
            {
                return click(list, i, cls);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * The same search as open, but it returns the item so that expected date and body markup can
     * be computed before or without opening it.
     */
    private ContentItem article(ListView list, String title)
    {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            ContentItem item = (ContentItem) adapter.getItem(i);
            if (title.equals(item.getTitle()))
            {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The HTML the screen's current page was given; flips wait for their slide to end. */
    private static String page(Activity screen)
    {
        // Idles a second of looper time so that a flip's slide finishes and the outgoing page is
        // removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewFlipper flipper = (ViewFlipper) screen.findViewById(R.id.detailFlipper);
        // Exactly one child, so a flip that is still animating fails here instead of reading the
        // wrong page.
        assertEquals(1, flipper.getChildCount());
        return shadowOf((WebView) flipper.getChildAt(0)).getLastLoadDataWithBaseURL().data;
    }

    private String dateLine(ContentItem item)
    {
        // Formats the date with the same helper the viewer uses, so the expected div matches
        // character for character.
        String date = BasicArticleFormatterWithFontSize.getDateString(ContentItemDAO.getInstance().getDateForContentItem(item, content));
        return "<div class=\"date\">" + date + "</div>";
    }

    private String fragment(ContentItem item)
    {
        // The stored HTML body, which the page must embed unchanged inside the content div.
        return ContentItemDAO.getInstance().findDetail(item, content).htmlFragment;
    }

    private int savedCount(TheWeekSavedItemDM saved)
    {
        // The saved-articles root has a list as its first child, and the saved articles are that
        // list's children.
        ContentItem list = ContentItemDAO.getInstance().findChildren(saved.getSavedArticlesRoot(), saved).get(0);
        return ContentItemDAO.getInstance().findChildren(list, saved).size();
    }

    @Test
    public void aboutPageOpensFromSettingsBeforeAnyArticle()
    {
        // Row 0 of the settings section opens the partner About page.
        ListView settings = AppTestSupport.showSection(main, "settings");
        AboutPartnerActivity about = click(settings, 0, AboutPartnerActivity.class);
        assertTrue(page(about).contains("<h2>About The Week</h2>"));
    }

    @Test
    public void articleShowsTemplateDateAndSectionTitle()
    {
        ListView news = AppTestSupport.showSection(main, "news");
        ContentItem item = article(news, FIRST);
        TheWeekDetailActivity detail = open(news, FIRST, TheWeekDetailActivity.class);
        String html = page(detail);
        assertTrue(html.startsWith("<html>"));
        assertTrue(html.contains(dateLine(item)));
        assertTrue(html.contains("<div class=\"content\">" + fragment(item) + "</div>"));
        assertTrue(html.endsWith("</body></html>"));
        // The header shows the section title in upper case.
        assertEquals("NEWS", ((TextView) detail.findViewById(R.id.detailHeaderTitle)).getText().toString());
    }

    @Test
    public void nextShowsTheFollowingArticleUntilTheLast()
    {
        ListView news = AppTestSupport.showSection(main, "news");
        TheWeekDetailActivity detail = open(news, LAST_BUT_ONE, TheWeekDetailActivity.class);
        // Swiping left from the last-but-one article loads the last one.
        detail.onSwipeLeft();
        String last = page(detail);
        assertTrue(last.contains(fragment(article(news, LAST))));
        // At the last article, menu item 1 must leave the HTML exactly as it was.
        shadowOf(detail).clickMenuItem(1);
        assertEquals(last, page(detail));
        // Menu item 4 starts a chooser whose wrapped intent carries the shown article's source URL
        // as its text.
        shadowOf(detail).clickMenuItem(4);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ContentItemDAO.getInstance().findDetail(article(news, LAST), content).sourceUrl, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pageCommandsSaveOnceStoreFontSizeAndOpenOtherLinks()
    {
        // Targeting N or later, as current platforms do, world-readable preference modes throw.
        main.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        ListView news = AppTestSupport.showSection(main, "news");
        TheWeekDetailActivity detail = open(news, FIRST, TheWeekDetailActivity.class);
        TheWeekSavedItemDM saved = ((TheWeekApplication) detail.getApplication()).getTheWeekSavedItemDM();
        // Two save links in a row must store one copy, not two.
        detail.onLinkClick("http://x/?zzext=save");
        detail.onLinkClick("http://x/?zzext=save");
        assertEquals(1, savedCount(saved));

        // Before any size is chosen, the page still holds the font-size placeholder.
        assertTrue(page(detail).contains("@font_size@"));
        // The page reports a size of 18 through a JavaScript alert. The next page load (menu item
        // 1) must replace the placeholder with font-size:18px.
        detail.onJsAlert("18");
        shadowOf(detail).clickMenuItem(1);
        String next = page(detail);
        assertTrue(next.contains("font-size:18px"));
        assertFalse(next.contains("@font_size@"));

        // No start is pending yet, so the intent read next can only come from the external link.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // A link without a zzext command leaves the app as an ACTION_VIEW for the same URL.
        detail.onLinkClick("http://www.example.com/elsewhere");
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/elsewhere", view.getDataString());
    }

    @Test
    public void savedArticleOpensWithItsOwnDate()
    {
        ListView news = AppTestSupport.showSection(main, "news");
        ContentItem item = article(news, FIRST);
        // Saves through the detail screen's link so that the saved section has this article to
        // list.
        open(news, FIRST, TheWeekDetailActivity.class).onLinkClick("http://x/?zzext=save");
        ListView savedList = AppTestSupport.showSection(main, "savedArticles");
        SavedArticleDetailActivity saved = open(savedList, FIRST, SavedArticleDetailActivity.class);
        String html = page(saved);
        // The saved copy shows the date of the original item, read here from the main content
        // database.
        assertTrue(html.contains(dateLine(item)));
        assertTrue(html.contains(fragment(item)));
    }
}
