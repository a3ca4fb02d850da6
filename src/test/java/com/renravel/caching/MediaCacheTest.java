/*
 * Checks that an image URL the local content server lacks is reported through the listener's
 * failure callback with the caller's tag. It also checks that the cache then holds nothing for
 * that URL.
 */
package com.renravel.caching;

import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.renravel.android.theweek.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MediaCacheTest
{
    @Test
    public void missingImageFailsAndIsNotKept() throws Exception
    {
        AppTestSupport.startContentServer();
        URL url = new URL("http://localhost:" + AppTestSupport.PORT + "/images/missing.png");
        // A one-slot array lets the anonymous listener store the tag, which an effectively final
        // local could not take.
        Object[] failed = new Object[1];
        MediaCache.getInstance().asyncImageForURL(url, new ImageListener()
        {
            public void onImageLoadSuccess(Object tag, Bitmap bitmap)
            {
            }

            public void onImageLoadProgress(Object tag, float progress)
            {
            }

            public void onImageLoadFail(Object tag)
            {
                failed[0] = tag;
            }
        }, "tag");
        // Loading is asynchronous, so the test idles until the failure callback has delivered the
        // tag.
        AppTestSupport.idleUntil(() -> "tag".equals(failed[0]));
        assertNull(MediaCache.getInstance().imageFromCacheForURL(url));
    }
}
