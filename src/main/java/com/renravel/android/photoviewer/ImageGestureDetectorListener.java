package com.renravel.android.photoviewer;

/**
 *
 * Convenience interface for handling ImageGestureDetector events.
 *
 */

public interface ImageGestureDetectorListener {
    /**
     * Callbacks, one per gesture result: reset to original size, tap, scale about a point, and
     * pan.
     */
    void onOriginalSize();
    void onSingleTap();
    void onScale(float newScale, float centerX, float centerY);
    void onTranslate(float x, float y);
}
