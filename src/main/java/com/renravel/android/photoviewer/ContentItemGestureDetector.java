package com.renravel.android.photoviewer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.renravel.woven.ContentItemDetailActivity;

/**
 * Turns the touches on a detail screen's content view into the activity's hooks: taps, double
 * taps, scrolls, and a mainly horizontal fling as a swipe.
 */
public class ContentItemGestureDetector extends GestureDetector.SimpleOnGestureListener
{
    protected GestureDetector swipeDetector;
    /** True once the current gesture has scrolled. */
    protected boolean swiping = false;
    /** Whether the first scroll of the current gesture was more horizontal than vertical. */
    protected boolean firstSwipeHorizontal = false;

    private ContentItemDetailActivity activity;

    public ContentItemGestureDetector(ContentItemDetailActivity activity)
    {
        this.activity = activity;
        swipeDetector = new GestureDetector(activity, this);
    }

    public boolean wasFirstSwipeHorizontal()
    {
        return firstSwipeHorizontal;
    }

    /**
     * Entry point for the activity's touch listener. Subclasses change the handling by
     * overriding onTouch.
     */
    public void onTouchEvent(MotionEvent e)
    {
        onTouch(e);
    }

    /**
     * The swipe state starts fresh with each finger down and is cleared after the finger lifts
     * (a fling is reported while the lift is handled, so it still sees the state).
     */
    protected void onTouch(MotionEvent e)
    {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN)
        {
            resetSwipe();
        }
        swipeDetector.onTouchEvent(e);
        if (action == MotionEvent.ACTION_UP)
        {
            resetSwipe();
        }
    }

    private void resetSwipe()
    {
        swiping = false;
        firstSwipeHorizontal = false;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (!swiping)
        {
            swiping = true;
            firstSwipeHorizontal = Math.abs(distanceX) > Math.abs(distanceY);
        }
        activity.onContentViewScroll(e1, e2, distanceX, distanceY);
        return true;
    }

    /**
     * A fling to the left (negative x speed) asks for the next item, to the right for the
     * previous one. Flings that are more vertical than horizontal are ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if (Math.abs(velocityX) > Math.abs(velocityY))
        {
            if (velocityX < 0)
            {
                activity.onSwipeLeft();
            }
            else
            {
                activity.onSwipeRight();
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        activity.onSingleTapConfirmed(e);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        activity.onDoubleTap(e);
        return true;
    }
}
