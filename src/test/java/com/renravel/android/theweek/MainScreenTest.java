/*
 * Drives the main screen after a full launch. setUp keeps the navbar, the main list and the
 * top-level sections, and pick taps a navbar button and idles so the list refills. rows drops ad
 * rows so that titles can be compared with a section's database children, and expected ad
 * positions come from the Advertising DefaultList configuration. Topic tests check the list
 * against tags queried straight from content_items.
 */
package com.renravel.android.theweek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renravel.android.navbar.AdapterView;
import com.renravel.android.navbar.NavBar;
import com.renravel.corelib.ConfigManager;
import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.woven.ContentItem;
import com.renravel.zgallery.ZGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
    private final ContentItemDAO dao = ContentItemDAO.getInstance();
    private TheWeekApplication app;
    private DatabaseManager dm;
    private MainActivity main;
    private NavBar nav;
    private ListView lv;
    private ArrayList<ContentItem> sections;

    @Before
    public void setUp() throws Exception
    {
        app = (TheWeekApplication) RuntimeEnvironment.getApplication();
        dm = app.getDatabaseManager();
        main = AppTestSupport.launchApp();
        nav = (NavBar) main.findViewById(R.id.main_menu);
        lv = (ListView) main.findViewById(R.id.main_listview);
        // Read once after launch, so index i matches the navbar's i-th button.
        sections = dao.findTopLevelItems(dm);
    }

    private static void idle()
    {
        // Idles two seconds of looper time so that posted work and animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Linear search by key. An unknown key fails with the key as the message.
     */
    private int section(String key)
    {
        for (int i = 0; i < sections.size(); i++)
            if (sections.get(i).getAppUniqueKey().equals(key))
                return i;
        throw new AssertionError(key);
    }

    /** Taps the section's navbar button and returns the list's adapter. */
    private Adapter pick(String key)
    {
        // Navbar children follow section order, so the child at the section's index is its button.
        nav.getChildAt(section(key)).performClick();
        idle();
        return lv.getAdapter();
    }

    /** The non-ad rows of a list. */
    private static List<ContentItem> rows(Adapter a)
    {
        // Keeps the adapter's order, which lets title lists be compared element by element.
        List<ContentItem> rows = new ArrayList<ContentItem>();
        for (int i = 0; i < a.getCount(); i++)
            if (!(a.getItem(i) instanceof AdContentItem))
                rows.add((ContentItem) a.getItem(i));
        return rows;
    }

    private static List<String> titles(List<ContentItem> items)
    {
        List<String> titles = new ArrayList<String>();
        for (ContentItem ci : items)
            titles.add(ci.getTitle());
        return titles;
    }

    /** Counts the navbar's callbacks. */
    static class Selections implements AdapterView.OnItemSelectedListener
    {
        /**
         * Records every callback in order, duplicates included.
         */
        final List<Integer> positions = new ArrayList<Integer>();

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            positions.add(position);
        }

        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    }

    @Test
    public void sectionsFillTheListAndTheLastOneIsRemembered() throws Exception
    {
        // One button per section, each labelled with its section's title.
        assertEquals(10, nav.getChildCount());
        for (int i = 0; i < sections.size(); i++)
            assertEquals(sections.get(i).getTitle(), ((Button) nav.getChildAt(i)).getText().toString());

        TheWeekListviewAdapter news = (TheWeekListviewAdapter) pick("news");
        // The news section's rows are its first child list (the featured items) followed by its
        // second list.
        ArrayList<ContentItem> lists = dao.findChildren(sections.get(section("news")), dm);
        ArrayList<ContentItem> featured = dao.findChildren(lists.get(0), dm);
        List<ContentItem> expected = new ArrayList<ContentItem>(featured);
        expected.addAll(dao.findChildren(lists.get(1), dm));
        assertEquals(titles(expected), titles(rows(news)));
        HashMap list = (HashMap) ConfigManager.getInstance().hashmapForKey("Advertising").get("DefaultList");
        // Both config values are shifted by one. For example, with start 2 and spacing 4, first is
        // 3 and spacing 5, so rows 3, 8 and 13 are ads.
        int first = (Integer) list.get("start") + 1, spacing = (Integer) list.get("spacing") + 1;
        for (int r = 0; r < news.getCount(); r++)
            assertEquals("row " + r, r >= first && (r - first) % spacing == 0, news.getItem(r) instanceof AdContentItem);
        for (int r = 0; r < news.getCount(); r++)
            if (!(news.getItem(r) instanceof AdContentItem))
                assertEquals("row " + r, titles(featured).contains(((ContentItem) news.getItem(r)).getTitle()), news.getItemViewType(r) == 0);

        View row = news.getView(0, null, lv);
        String date = ((TextView) row.findViewById(R.id.featuredDate)).getText().toString();
        // Upper-case month, day, comma, year, the word AT, then hour, minutes and AM or PM.
        assertTrue(date, date.matches("[A-Z]+ \\d{1,2}, \\d{4}, AT \\d{1,2}:\\d{2} (AM|PM)"));
        // Stored times are seconds, so they are multiplied by 1000 for Date.
        assertEquals(TheWeekListviewAdapter.getDateString(new Date(dao.findDetail(featured.get(0), dm).time * 1000L)), date);
        // The selected section's button is fully opaque, and the others are at half alpha.
        assertEquals(1f, nav.getChildAt(section("news")).getAlpha(), 0f);
        assertEquals(0.5f, nav.getChildAt(0).getAlpha(), 0f);

        // A new main screen built from the same intent must reopen the last section picked.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        idle();
        Adapter reopened = ((ListView) again.findViewById(R.id.main_listview)).getAdapter();
        assertEquals(titles(expected), titles(rows(reopened)));

        // The logo returns to the first section's first list.
        main.findViewById(R.id.main_logo).performClick();
        idle();
        ArrayList<ContentItem> latest = dao.findChildren(dao.findChildren(sections.get(0), dm).get(0), dm);
        assertEquals(titles(latest), titles(rows(lv.getAdapter())));
        // The first button's centre must sit at the navbar's visible centre.
        assertEquals(0, nav.getScrollX() + nav.getWidth() / 2 - nav.getChildAt(0).getWidth() / 2);
    }

    @Test
    public void navbarSelectsByPositionAndByFling()
    {
        Selections sel = new Selections();
        nav.setOnItemSelectedListener(sel);
        // Selecting 3 twice notifies twice. -1 and 10 lie outside the ten buttons 0 to 9 and
        // produce no callback.
        nav.setSelection(3);
        nav.setSelection(3, true);
        nav.setSelection(-1);
        nav.setSelection(10);
        assertEquals(Arrays.asList(3, 3), sel.positions);

        sel.positions.clear();
        // The finger moves left, so the selection moves to a higher index. Without callbacks
        // during a fling, only the final position is reported.
        fling(260, 40);
        assertEquals(1, sel.positions.size());
        int end = sel.positions.get(0);
        assertTrue("moved right from 3 to " + end, end > 3);
        View centre = nav.getChildAt(end);
        // The strip settles with the selected button centred.
        assertEquals(centre.getLeft() + centre.getWidth() / 2, nav.getScrollX() + nav.getWidth() / 2);

        sel.positions.clear();
        // With callbacks during a fling, a rightward fling reports several positions and ends
        // below the previous one.
        nav.setCallbackDuringFling(true);
        fling(40, 260);
        assertTrue(sel.positions.toString(), sel.positions.size() > 1);
        assertTrue(sel.positions.get(sel.positions.size() - 1) < end);
    }

    /** A quick horizontal swipe across the navbar from x0 to x1. */
    private void fling(int x0, int x1)
    {
        // Down at x0, four moves 10 ms apart at a fifth, two fifths, three fifths and four fifths
        // of the way, and up at x1 after 50 ms. From 260 to 40 the moves land at 216, 172, 128 and
        // 84.
        long t = SystemClock.uptimeMillis();
        nav.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 20, 0));
        for (int i = 1; i <= 4; i++)
            nav.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, 20, 0));
        nav.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, 20, 0));
        idle();
    }

    @Test
    public void insertAdsAndGetItemViewTypeAgree()
    {
        ContentItem root = sections.get(section("news"));
        int featured = dao.findChildren(dao.findChildren(root, dm).get(0), dm).size();
        // Each pair is passed as the adapter's two ad settings, the second being the spacing.
        // Spacings of 1 and 0 are included to check that no ads appear.
        int[][] settings = { { 0, 3 }, { 1, 2 }, { 2, 2 }, { 3, 6 }, { 7, 8 }, { 2, 1 }, { 2, 0 } };
        for (int[] s : settings)
        {
            ArticlesAdapter a = new ArticlesAdapter(main, dm, root, s[0], s[1]);
            int ads = 0, seenFeatured = 0;
            for (int r = 0; r < a.getCount(); r++)
            {
                boolean ad = a.getItem(r) instanceof AdContentItem;
                int type = a.getItemViewType(r);
                // A row is an ad exactly when its view type is 2.
                assertEquals(Arrays.toString(s) + " row " + r, ad, type == 2);
                if (ad)
                    ads++;
                else if (type == 0)
                    assertEquals(Arrays.toString(s) + " row " + r, seenFeatured++, rows(a).indexOf(a.getItem(r)));
            }
            assertEquals(Arrays.toString(s), featured, seenFeatured);
            // A spacing of 1 or less gives no ads, and any larger spacing gives at least one.
            assertEquals(Arrays.toString(s), s[1] <= 1, ads == 0);
        }
    }

    @Test
    public void savedArticlesAreMarkedAndDeleted()
    {
        // Saves the first two items of the second news list.
        List<ContentItem> news = dao.findChildren(dao.findChildren(sections.get(section("news")), dm).get(1), dm);
        app.getTheWeekSavedItemDM().saveArticle(news.get(0));
        app.getTheWeekSavedItemDM().saveArticle(news.get(1));
        Adapter saved = pick("savedArticles");
        assertEquals(titles(news.subList(0, 2)), titles(rows(saved)));
        View bar = main.findViewById(R.id.delete_button_group);
        assertEquals(View.GONE, bar.getVisibility());

        // Checking a row shows the delete bar. Cancel hides it and keeps both rows.
        lv.getChildAt(0).findViewById(R.id.checkbox).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.findViewById(R.id.cancel).performClick();
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(2, saved.getCount());

        lv.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // Delete removes only the checked first row. The same adapter then holds just the second
        // title.
        bar.findViewById(R.id.delete).performClick();
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(Arrays.asList(news.get(1).getTitle()), titles(rows(saved)));

        lv.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // Delete-all asks for confirmation first. Until the positive button is pressed, nothing is
        // removed.
        bar.findViewById(R.id.deleteAll).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, saved.getCount());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After confirming, the list is empty and the empty view shows the no-articles message.
        assertEquals(0, pick("savedArticles").getCount());
        TextView empty = (TextView) main.findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.no_articles_saved), empty.getText().toString());
    }

    /** Opens TopicsListActivity as a tap on the topic does and returns its list. */
    private ListView openTopic(String topic)
    {
        Intent i = new Intent(main, TopicsListActivity.class).putExtra(TopicsListActivity.TOPIC, topic);
        return (ListView) Robolectric.buildActivity(TopicsListActivity.class, i).setup().get().findViewById(R.id.topics_listview);
    }

    /** Titles of the content items whose tags hold the topic, cartoons or not. */
    private List<String> tagged(String topic, boolean cartoons)
    {
        // The set drops duplicate titles and keeps them in id order.
        LinkedHashSet<String> titles = new LinkedHashSet<String>();
        dm.openConnection();
        Cursor c = dm.query("select title, tags from content_items where tags is not null order by id");
        while (c.moveToNext())
            if (c.getString(1).contains("|" + topic + "|") && c.getString(1).contains("Cartoons") == cartoons)
                titles.add(c.getString(0));
        c.close();
        dm.closeConnection();
        return new ArrayList<String>(titles);
    }

    @Test
    public void topicsListEachTagOnceAndOpenItsArticlesAndCartoons()
    {
        Adapter topics = pick("topics");
        LinkedHashSet<String> tags = new LinkedHashSet<String>();
        dm.openConnection();
        Cursor c = dm.query("select tags from content_items where tags is not null");
        // Splitting on the pipe leaves empty pieces from the outer pipes, and those are skipped
        // along with the Cartoons tag.
        while (c.moveToNext())
            for (String t : c.getString(0).split("\\|"))
                if (!t.isEmpty() && !t.equals("Cartoons"))
                    tags.add(t);
        c.close();
        dm.closeConnection();
        List<Object> listed = new ArrayList<Object>();
        for (int i = 0; i < topics.getCount(); i++)
            listed.add(topics.getItem(i));
        // Equal size and equal sets together mean that each tag is listed exactly once.
        assertEquals(tags.size(), listed.size());
        assertEquals(tags, new LinkedHashSet<Object>(listed));

        int politics = listed.indexOf("Politics");
        // Clicks the Politics row of the main list at its listed position.
        lv.performItemClick(null, politics, politics);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicsListActivity.class.getName(), opened.getComponent().getClassName());
        TopicsListActivity topic = Robolectric.buildActivity(TopicsListActivity.class, opened).setup().get();
        ListView list = (ListView) topic.findViewById(R.id.topics_listview);
        assertEquals(tagged("Politics", false), titles(rows(list.getAdapter())));
        // The cartoons button switches the same list to the topic's cartoons.
        topic.findViewById(R.id.topics_cartoonsbutton).performClick();
        assertEquals(tagged("Politics", true), titles(rows(list.getAdapter())));

        // Animals has cartoons but no articles, and opening it lists those cartoons directly.
        assertTrue(tagged("Animals", false).isEmpty());
        assertEquals(tagged("Animals", true), titles(rows(openTopic("Animals").getAdapter())));
        // Topics containing * or ? are matched as plain text: Q*Bert finds its one article, while
        // N*s and New? find nothing.
        assertEquals(Arrays.asList("Q*Bert and the Arcade Revival"), titles(rows(openTopic("Q*Bert").getAdapter())));
        assertEquals(0, openTopic("N*s").getAdapter().getCount());
        assertEquals(0, openTopic("New?").getAdapter().getCount());
    }

    @Test
    public void settingsRowsOpenTheAboutPagesAndTheMailChooser()
    {
        pick("settings");
        // Rows 0 and 1 open the two About pages, and row 2 opens a mail chooser.
        Class<?>[] pages = { AboutPartnerActivity.class, AboutRenravelActivity.class };
        for (int i = 0; i < 2; i++)
        {
            lv.getChildAt(i).findViewById(R.id.settingsButton).performClick();
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        lv.getChildAt(2).findViewById(R.id.settingsButton).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        HashMap support = ConfigManager.getInstance().hashmapForKey("Support");
        assertEquals(Arrays.asList(support.get("SupportEmail")), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        String subject = (String) support.get("SupportSubject");
        // The configured subject must hold the __PACKAGE__ placeholder, which the app replaces
        // with its name.
        assertTrue(subject.contains("__PACKAGE__"));
        assertEquals(subject.replace("__PACKAGE__", main.getString(R.string.app_name)), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void zgalleryLogoOpensAndClosesTheGallery()
    {
        ZGallery zg = (ZGallery) main.findViewById(R.id.zgallery);
        final List<String> calls = new ArrayList<String>();
        zg.setOnZGalleryActionListener(new ZGallery.OnZGalleryActionListener()
        {
            public void onOpen()
            {
                calls.add("open");
            }

            public void onClose()
            {
                calls.add("close");
            }
        });
        // The logo is added last and the panel first, so they are the last and first children.
        View logo = zg.getChildAt(zg.getChildCount() - 1);
        logo.performClick();
        assertEquals(View.VISIBLE, zg.getChildAt(0).getVisibility());
        logo.performClick();
        assertEquals(View.GONE, zg.getChildAt(0).getVisibility());
        // One open and one close, in that order.
        assertEquals(Arrays.asList("open", "close"), calls);
    }
}
