/*
 * Wraps the framework pinch detector behind a class of its own. Touches go in through
 * onTouchEvent, and the framework detector calls the anonymous adapter. The adapter forwards each
 * callback to the caller's listener, passing this wrapper rather than the framework object. The
 * listener then reads the scale factor and focus point back through the getters here, which read
 * the wrapped detector.
 */
package com.renravel.privateapi;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger pinch detector. It hands the touches on to android.view.ScaleGestureDetector (with
 * quick scale, the double-tap-and-drag gesture, turned off) and reports to its own listener.
 */
public class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(ScaleGestureDetector detector);
        boolean onScaleBegin(ScaleGestureDetector detector);
        void onScaleEnd(ScaleGestureDetector detector);
    }

    /**
     * Built once in the constructor; the wrapper keeps no other state.
     */
    private final android.view.ScaleGestureDetector detector;

    public ScaleGestureDetector(Context context, final OnScaleGestureListener listener) {
        detector = new android.view.ScaleGestureDetector(context,
                new android.view.ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(android.view.ScaleGestureDetector d) {
                        // Passes the wrapper, not d, so the listener only ever sees this class;
                        // the return value goes straight back to the framework detector and keeps
                        // its meaning there.
                        return listener.onScale(ScaleGestureDetector.this);
                    }

                    @Override
                    public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
                        return listener.onScaleBegin(ScaleGestureDetector.this);
                    }

                    @Override
                    public void onScaleEnd(android.view.ScaleGestureDetector d) {
                        listener.onScaleEnd(ScaleGestureDetector.this);
                    }
                });
        // With quick scale off, only two-finger pinches drive onScale; a double tap followed by a
        // drag is not reported as scaling.
        detector.setQuickScaleEnabled(false);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /** Ratio of the current finger span to the previous one. */
    public float getScaleFactor() {
        return detector.getScaleFactor();
    }

    public float getFocusX() {
        return detector.getFocusX();
    }

    public float getFocusY() {
        return detector.getFocusY();
    }
}
