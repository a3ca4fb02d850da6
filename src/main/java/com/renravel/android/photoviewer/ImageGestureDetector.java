/*
 * Routes touch events for the image viewer so that scale gestures and horizontal swipes do not
 * interfere with each other. Every touch goes first to the scale detector, whose callbacks set the
 * inScalingGesture and pinchingFingers flags. The base swipe handling sees the event only while no
 * scale gesture is running. Scrolls are reported as not consumed until all fingers are lifted
 * after a scale. Flings close to horizontal become onSwipeLeft or onSwipeRight calls on the
 * activity.
 */
package com.renravel.android.photoviewer;

import android.graphics.PointF;
import android.util.Log;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.MotionEvent;

import com.renravel.privateapi.ScaleGestureDetector;
import com.renravel.privateapi.ScaleGestureDetector.OnScaleGestureListener;

import java.lang.ref.WeakReference;

/**
 * Detector for all the gestures on the image viewer.
 */
public class ImageGestureDetector extends ContentItemGestureDetector
        implements OnDoubleTapListener, OnScaleGestureListener
{
    private static final String TAG = "ImageGestureDetector";

    protected static boolean supportsZoom = false;
    protected boolean inScalingGesture = false;
    /**
     * Set when a scale gesture starts and cleared only on ACTION_UP, so it outlasts onScaleEnd
     * until the last finger leaves the screen.
     */
    protected boolean pinchingFingers = false;
    protected ScaleGestureDetector zoomDetector;
    protected WeakReference<PhotoGalleryDetailActivity> photoGalleryRef;

    public ImageGestureDetector(PhotoGalleryDetailActivity pga) {
        super(pga);
        // Held weakly, so this detector does not keep the activity from being garbage collected.
        photoGalleryRef = new WeakReference<PhotoGalleryDetailActivity>(pga);

        zoomDetector = new ScaleGestureDetector(pga, this);

        // The inherited swipeDetector also delivers double-tap callbacks to this class.
        swipeDetector.setOnDoubleTapListener(this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Log.d(TAG, "onScale");
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        inScalingGesture = true;
        // Clears the inherited swipe state so that the movement of a scale gesture is not later
        // handled as a swipe.
        swiping = false;
        firstSwipeHorizontal = false;
        pinchingFingers = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        inScalingGesture = false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        // Example: velocityX 3000 and velocityY 400 give a length of about 3026.5, so |x|/length
        // is about 0.991 and acos gives about 0.133 radians, which is under the limit; the fling
        // is positive, so it becomes onSwipeRight.
        if (Math.abs(velocityX) > Math.abs(velocityY) && wasFirstSwipeHorizontal()) {
            PointF v = new PointF(velocityX, velocityY);
            float length = v.length();
            // only accept flings within a narrow angle of the horizontal
            if (Math.acos(Math.abs(v.x)/length) <= 0.408407029986392) {
                if (velocityX > 0) {
                    photoGalleryRef.get().onSwipeRight();
                } else {
                    photoGalleryRef.get().onSwipeLeft();
                }
            }
        }
        return true;
    }

    @Override
    protected void onTouch(MotionEvent e) {
        int action = e.getAction();
        // Masking removes the pointer-index bits, so multi-touch actions still compare equal to
        // the plain constants.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                if (pinchingFingers) {
                    pinchingFingers = false;
                }
                break;
        }
        // The zoom detector sees the event before the check below, so a scale that begins on this
        // event already keeps it away from the swipe handling.
        zoomDetector.onTouchEvent(e);
        if (!inScalingGesture) {
            super.onTouch(e);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        super.onScroll(e1, e2, distanceX, distanceY);
        // Returns false during a scale gesture and until the fingers lift afterward, so that
        // scrolling is not treated as consumed then.
        return !inScalingGesture && !pinchingFingers;
    }
}
