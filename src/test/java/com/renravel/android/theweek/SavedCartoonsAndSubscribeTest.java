/*
 * Drives the saved-cartoons section and the subscribe button on a freshly launched app for each
 * test. The cartoon test saves two items from the cartoons section and opens one in the viewer. It
 * then exercises the row mark, the delete bar's delete and cancel, and delete-all with its confirm
 * dialog. The subscribe test waits for the button to be wired. It then compares the shown image on
 * touch down and up with the media cache, and checks the chooser intent the touches start.
 */
package com.renravel.android.theweek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renravel.caching.MediaCache;
import com.renravel.corelib.ConfigManager;
import com.renravel.woven.ContentItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.HashMap;

/** The saved-cartoons list and the subscribe button on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SavedCartoonsAndSubscribeTest
{
    private MainActivity main;

    @Before
    public void setUp() throws Exception
    {
        main = AppTestSupport.launchApp();
    }

    private void click(int id)
    {
        main.findViewById(id).performClick();
        // Click handlers may post work to the main looper, and idling runs that work before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void markedCartoonIsDeletedThenDeleteAllEmptiesTheList()
    {
        ListView cartoons = AppTestSupport.showSection(main, "cartoons");
        TheWeekSavedItemDM saved = ((TheWeekApplication) main.getApplication()).getTheWeekSavedItemDM();
        // Saving goes straight through the application's saved-item store, not the UI, and the
        // count check below expects just these two items.
        saved.saveCartoon((ContentItem) cartoons.getAdapter().getItem(0));
        saved.saveCartoon((ContentItem) cartoons.getAdapter().getItem(1));
        ListView list = AppTestSupport.showSection(main, "savedCartoons");
        assertEquals(2, list.getAdapter().getCount());
        // Robolectric records the started intent instead of launching it, so the viewer is built
        // from that intent to check it shows the first row's title.
        list.performItemClick(null, 0, 0);
        CartoonViewerActivity viewer = Robolectric.buildActivity(CartoonViewerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(((ContentItem) list.getAdapter().getItem(0)).getTitle(), ((TextView) viewer.findViewById(R.id.cartoonTitle)).getText().toString());
        View bar = main.findViewById(R.id.delete_button_group);

        // Marking the second row shows the delete bar.
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Delete removes the marked row and hides the bar, leaving one row.
        click(R.id.delete);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, bar.getVisibility());

        ImageView mark = (ImageView) list.getChildAt(0).findViewById(R.id.checkbox);
        mark.performClick();
        // Cancel unmarks the row: the bar hides and the mark's image returns to save_x_rest, so
        // the delete that follows removes nothing.
        click(R.id.cancel);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(R.drawable.save_x_rest, shadowOf(mark.getDrawable()).getCreatedFromResId());
        click(R.id.delete);
        assertEquals(1, list.getAdapter().getCount());

        click(R.id.deleteAll);
        // Delete-all asks first, and only the positive button of the latest dialog clears the
        // list; idling lets the refresh run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        // With no rows left, the list's empty view shows the no-cartoons-saved text.
        TextView empty = (TextView) main.findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.no_cartoons_saved), empty.getText().toString());
    }

    /**
     * The cast assumes the button holds a BitmapDrawable and throws otherwise.
     */
    private static Bitmap shown(ImageButton btn)
    {
        return ((BitmapDrawable) btn.getDrawable()).getBitmap();
    }

    /**
     * Sends one touch at (5, 5) inside the view, with equal down and event times, then drains the
     * looper so any posted work runs.
     */
    private static void touch(View v, int action)
    {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void subscribeButtonSwapsImagesOnTouchAndOffersTheLink() throws Exception
    {
        HashMap<?, ?> link = ConfigManager.getInstance().hashmapForKey("SponsorLink");
        MediaCache cache = MediaCache.getInstance();
        ImageButton btn = (ImageButton) main.findViewById(R.id.main_subscribe);
        // Waits for the asynchronous setup that gives the button its click listener, so the images
        // are checked only after that.
        AppTestSupport.idleUntil(btn::hasOnClickListeners);
        Bitmap rest = cache.imageFromCacheForURL(new URL((String) link.get("ImageUrl")));
        // assertSame demands the very Bitmap object the cache holds, not an equal copy.
        assertSame(rest, shown(btn));
        touch(btn, MotionEvent.ACTION_DOWN);
        // While pressed, the button shows the cached image for the config's PressedImageUrl.
        assertSame(cache.imageFromCacheForURL(new URL((String) link.get("PressedImageUrl"))), shown(btn));
        touch(btn, MotionEvent.ACTION_UP);
        assertSame(rest, shown(btn));

        // After the down and up touches, the next started activity is a chooser wrapping a view
        // intent for the config's Link.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link.get("Link"), view.getDataString());
    }
}
