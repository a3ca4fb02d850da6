package com.renravel.android.theweek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renravel.android.navbar.NavBar;
import com.renravel.caching.MediaCache;
import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.utilityviews.RemoteImageView;
import com.renravel.woven.ContentItem;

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

    @Before
    public void setUp() throws Exception
    {
        main = AppTestSupport.launchApp();
        content = ((TheWeekApplication) main.getApplication()).getDatabaseManager();
    }

    static ListView showSection(MainActivity main, DatabaseManager content, String key)
    {
        ArrayList<ContentItem> sections = ContentItemDAO.getInstance().findTopLevelItems(content);
        for (int i = 0; i < sections.size(); i++)
        {
            if (key.equals(sections.get(i).getAppUniqueKey()))
            {
                ((NavBar) main.findViewById(R.id.main_menu)).setSelection(i);
            }
        }
        return (ListView) main.findViewById(R.id.main_listview);
    }

    /** Opens the list's first cartoon and waits until its full image shows. */
    static ActivityController<CartoonViewerActivity> openFirst(MainActivity main, ListView list)
    {
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<CartoonViewerActivity> c = Robolectric.buildActivity(CartoonViewerActivity.class, next).setup();
        waitForImage(c.get());
        return c;
    }

    static void waitForImage(CartoonViewerActivity viewer)
    {
        AppTestSupport.idleUntil(() -> {
            RemoteImageView img = image(viewer);
            return img.getDrawable() != null && img.getWidth() > 0
                    && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 320;
        });
    }

    static RemoteImageView image(CartoonViewerActivity viewer)
    {
        View flipper = viewer.findViewById(R.id.detailFlipper);
        return (RemoteImageView) ((android.widget.ViewFlipper) flipper).getCurrentView();
    }

    private static String text(CartoonViewerActivity viewer, int id)
    {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action, float... xy)
    {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++)
        {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        SystemClock.sleep(20);
    }

    /** Two fingers spread apart around the view's centre. */
    static void pinchOut(View v)
    {
        float cx = v.getWidth() / 2f;
        float cy = v.getHeight() / 2f;
        int second = MotionEvent.ACTION_POINTER_INDEX_MASK & (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(v, MotionEvent.ACTION_DOWN, cx - 40, cy);
        touch(v, MotionEvent.ACTION_POINTER_DOWN | second, cx - 40, cy, cx + 40, cy);
        for (int d = 50; d <= 120; d += 10)
        {
            touch(v, MotionEvent.ACTION_MOVE, cx - d, cy, cx + d, cy);
        }
        touch(v, MotionEvent.ACTION_POINTER_UP | second, cx - 120, cy, cx + 120, cy);
        touch(v, MotionEvent.ACTION_UP, cx - 120, cy);
    }

    static void tap(View v)
    {
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static float scale(View img)
    {
        float[] vals = new float[9];
        ((RemoteImageView) img).getImageMatrix().getValues(vals);
        return vals[Matrix.MSCALE_X];
    }

    @Test
    public void opensWithCaptionAndImageAndTapsToggleCaptionUnlessZoomed() throws Exception
    {
        ListView list = showSection(main, content, "cartoons");
        ContentItem first = (ContentItem) list.getAdapter().getItem(0);
        CartoonViewerActivity viewer = openFirst(main, list).get();
        assertEquals(first.getTitle(), text(viewer, R.id.cartoonTitle));
        assertEquals(TheWeekListviewAdapter.getDateString(ContentItemDAO.getInstance().getDateForContentItem(first, content)),
                text(viewer, R.id.cartoonDate));
        assertEquals(ContentItemDAO.getInstance().findDetail(first, content).source, text(viewer, R.id.cartoonCopyright));
        String imageUrl = ContentItemDAO.getInstance().findDetail(first, content).imageUrl;
        assertSame(MediaCache.getInstance().imageFromCacheForURL(new URL(imageUrl)),
                ((BitmapDrawable) image(viewer).getDrawable()).getBitmap());
        assertEquals(View.GONE, viewer.findViewById(R.id.loadingProgress).getVisibility());

        View caption = viewer.findViewById(R.id.caption_group);
        RemoteImageView img = image(viewer);
        tap(img);
        assertEquals(View.GONE, caption.getVisibility());
        tap(img);
        assertEquals(View.VISIBLE, caption.getVisibility());
        pinchOut(img);
        assertFalse(img.isAtMinScale());
        tap(img);
        assertEquals(View.VISIBLE, caption.getVisibility());
    }
}
