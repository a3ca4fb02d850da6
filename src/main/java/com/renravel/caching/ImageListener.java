package com.renravel.caching;

import android.graphics.Bitmap;

/**
 * Told about one image load by MediaCache. Every call arrives on the main thread; tag is the
 * object handed to MediaCache.asyncImageForURL.
 */
public interface ImageListener {
    void onImageLoadSuccess(Object tag, Bitmap bitmap);

    /** progress runs from 0 to 1; it is only reported when the server gives the body's length. */
    void onImageLoadProgress(Object tag, float progress);

    void onImageLoadFail(Object tag);
}
