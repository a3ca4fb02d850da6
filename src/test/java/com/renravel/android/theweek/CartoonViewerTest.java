/*
 * Exercises the cartoon viewer from the cartoons section. setUp launches the app and keeps the
 * first cartoon and its stored detail. openFirst clicks that row, builds the started viewer and
 * waits until the full image is shown and laid out. Synthetic touches from touch drive taps and
 * pinches on the RemoteImageView current in the detail flipper, and scale reads the X scale from
 * its image matrix to compare zoom levels.
 */
package com.renravel.android.theweek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renravel.caching.MediaCache;
import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.utilityviews.RemoteImageView;
import com.renravel.woven.ContentItem;
import com.renravel.woven.ContentItemDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

/** The cartoons section and the cartoon viewer, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CartoonViewerTest
{
    private MainActivity main;
    private DatabaseManager content;
    private ContentItem first;
    private ContentItemDetail firstDetail;

    @Before
    public void setUp() throws Exception
    {
        main = AppTestSupport.launchApp();
        content = ((TheWeekApplication) main.getApplication()).getDatabaseManager();
        // Row 0 of the cartoons list is the cartoon every test opens.
        first = (ContentItem) AppTestSupport.showSection(main, "cartoons").getAdapter().getItem(0);
        firstDetail = ContentItemDAO.getInstance().findDetail(first, content);
    }

    /** Opens the first cartoon and waits until its full image (not the icon) shows, laid out. */
    private ActivityController<CartoonViewerActivity> openFirst()
    {
        // The click only records the intent, and the viewer is built from it here.
        AppTestSupport.showSection(main, "cartoons").performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<CartoonViewerActivity> c = Robolectric.buildActivity(CartoonViewerActivity.class, next).setup();
        waitForImage(c.get());
        return c;
    }

    private static void waitForImage(CartoonViewerActivity viewer)
    {
        // Polls through idleUntil, so it fails after fifteen seconds. A width above zero means the
        // view is laid out, and the bitmap width check waits past any earlier drawable.
        AppTestSupport.idleUntil(() -> image(viewer).getWidth() > 0 && image(viewer).getDrawable() != null
                && ((BitmapDrawable) image(viewer).getDrawable()).getBitmap().getWidth() == 320);
    }

    private static RemoteImageView image(CartoonViewerActivity viewer)
    {
        // The flipper's current view is the image of the cartoon on screen; after a flip it is a
        // different view.
        return (RemoteImageView) ((ViewFlipper) viewer.findViewById(R.id.detailFlipper)).getCurrentView();
    }

    private static String text(CartoonViewerActivity viewer, int id)
    {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    private static float scale(ImageView img)
    {
        float[] vals = new float[9];
        img.getImageMatrix().getValues(vals);
        // Only the X scale is read from the 3x3 matrix values.
        return vals[Matrix.MSCALE_X];
    }

    /** Dispatches one touch with a finger at each (x, y) pair. */
    private static void touch(View v, int action, float... xy)
    {
        // Coordinates come in pairs: four floats give n = 2 fingers, with pointer ids 0 and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++)
        {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal. Precision is 1 in both axes, and every other field
        // is zero.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Advances the clock 20 ms so that consecutive events carry increasing times.
        SystemClock.sleep(20);
    }

    /** Two fingers spread apart around the view's centre. */
    private static void pinchOut(View v)
    {
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        // Puts pointer index 1 into the action, marking the second finger as the one going down or
        // up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(v, MotionEvent.ACTION_DOWN, x - 40, y);
        touch(v, MotionEvent.ACTION_POINTER_DOWN | second, x - 40, y, x + 40, y);
        // Eight moves spread the fingers from 50 to 120 pixels either side of centre, so their
        // distance grows from 100 to 240.
        for (int d = 50; d <= 120; d += 10)
        {
            touch(v, MotionEvent.ACTION_MOVE, x - d, y, x + d, y);
        }
        // The second finger lifts before the first, as in a real pinch.
        touch(v, MotionEvent.ACTION_POINTER_UP | second, x - 120, y, x + 120, y);
        touch(v, MotionEvent.ACTION_UP, x - 120, y);
    }

    private static void tap(View v)
    {
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_UP, 10, 10);
        // Idles half a second so that delayed tap handling has run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void opensWithCaptionAndImageAndTapsToggleCaptionUnlessZoomed() throws Exception
    {
        CartoonViewerActivity viewer = openFirst().get();
        assertEquals(first.getTitle(), text(viewer, R.id.cartoonTitle));
        // The date line uses the list adapter's formatter applied to the item's stored date.
        assertEquals(TheWeekListviewAdapter.getDateString(ContentItemDAO.getInstance().getDateForContentItem(first, content)),
                text(viewer, R.id.cartoonDate));
        assertEquals(firstDetail.source, text(viewer, R.id.cartoonCopyright));
        Bitmap full = MediaCache.getInstance().imageFromCacheForURL(new URL(firstDetail.imageUrl));
        // assertSame requires the viewer to show the very bitmap that MediaCache holds for the
        // detail's image URL.
        assertSame(full, ((BitmapDrawable) image(viewer).getDrawable()).getBitmap());
        assertEquals(View.GONE, viewer.findViewById(R.id.loadingProgress).getVisibility());

        View caption = viewer.findViewById(R.id.caption_group);
        RemoteImageView img = image(viewer);
        // The first tap hides the caption and the second shows it again. Once zoomed in, a tap
        // leaves it visible.
        tap(img);
        assertEquals(View.GONE, caption.getVisibility());
        tap(img);
        assertEquals(View.VISIBLE, caption.getVisibility());
        pinchOut(img);
        assertFalse(img.isAtMinScale());
        tap(img);
        assertEquals(View.VISIBLE, caption.getVisibility());
    }

    @Test
    public void saveStoresOnceAndShareOffersTheSourceUrl()
    {
        CartoonViewerActivity viewer = openFirst().get();
        viewer.findViewById(R.id.save_button).performClick();
        // The second click must not add another copy. The latest toast is the saved message.
        viewer.findViewById(R.id.save_button).performClick();
        assertEquals(viewer.getString(R.string.cartoon_saved), ShadowToast.getTextOfLatestToast());
        TheWeekSavedItemDM saved = ((TheWeekApplication) viewer.getApplication()).getTheWeekSavedItemDM();
        // The saved-cartoons root's first child is the list holding the saved cartoons.
        ContentItem savedList = ContentItemDAO.getInstance().findChildren(saved.getSavedCartoonsRoot(), saved).get(0);
        ArrayList<ContentItem> cartoons = ContentItemDAO.getInstance().findChildren(savedList, saved);
        assertEquals(1, cartoons.size());
        assertEquals(first.getTitle(), cartoons.get(0).getTitle());

        viewer.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(firstDetail.sourceUrl, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void swipeFlipsOnlyAtMinScale()
    {
        // The title of row 1, expected after one left swipe.
        String second = ((ContentItem) AppTestSupport.showSection(main, "cartoons").getAdapter().getItem(1)).getTitle();
        CartoonViewerActivity viewer = openFirst().get();
        RemoteImageView img = image(viewer);
        pinchOut(img);
        // While zoomed in, a left swipe must not flip: the title and the image view instance stay
        // the same.
        viewer.onSwipeLeft();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(first.getTitle(), text(viewer, R.id.cartoonTitle));
        assertSame(img, image(viewer));

        // A double tap returns the image to minimum scale, after which the same swipe flips to the
        // second cartoon.
        viewer.onDoubleTap(null);
        assertTrue(img.isAtMinScale());
        viewer.onSwipeLeft();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(second, text(viewer, R.id.cartoonTitle));
        // The second cartoon's full image must arrive as well.
        waitForImage(viewer);
    }

    @Test
    public void zoomAndCaptionSurviveRecreate()
    {
        ActivityController<CartoonViewerActivity> c = openFirst();
        RemoteImageView img = image(c.get());
        // Hides the caption before zooming, so that recreate has to keep both the hidden caption
        // and the zoom.
        tap(img);
        pinchOut(img);
        float zoom = scale(img);
        // Destroys and rebuilds the activity through saved instance state.
        c.recreate();
        CartoonViewerActivity viewer = c.get();
        waitForImage(viewer);
        // A device measures a new screen more than once as it first shows; Robolectric only once.
        image(viewer).requestLayout();
        // Waits until the restored zoom has been applied after the relayout.
        AppTestSupport.idleUntil(() -> !image(viewer).isAtMinScale());
        // The zoom must come back within 0.001 of its value before recreate.
        assertEquals(zoom, scale(image(viewer)), 0.001f);
        assertEquals(View.GONE, viewer.findViewById(R.id.caption_group).getVisibility());
    }
}
