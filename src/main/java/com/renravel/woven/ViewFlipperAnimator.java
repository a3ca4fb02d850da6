package com.renravel.woven;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Slides a new view into a ViewFlipper over the old one, then drops the old view and tells the
 * activity through onFlipDone.
 */
public class ViewFlipperAnimator
{
    protected static final long DURATION = 300;

    private ContentItemDetailActivity activity;

    public ViewFlipperAnimator(ContentItemDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The new view comes in from the left when back is true (the previous item), else from the
     * right, while the old view leaves on the other side.
     */
    public void flipView(final ViewFlipper flipper, final View newView, final View oldView, boolean back)
    {
        float from = back ? -1.0f : 1.0f;
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -from,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        in.setDuration(DURATION);
        out.setDuration(DURATION);
        in.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationStart(Animation animation)
            {
            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            public void onAnimationEnd(Animation animation)
            {
                // Removing a child while the flipper is still drawing it is not safe, so this
                // runs after the current frame.
                flipper.post(new Runnable()
                {
                    public void run()
                    {
                        flipper.removeView(oldView);
                        activity.onFlipDone(newView);
                    }
                });
            }
        });

        // The slides are started here rather than through the flipper's in and out animations,
        // which Robolectric's ViewAnimator never runs. The old view's starts before it is hidden,
        // so it is still drawn while it slides out.
        flipper.addView(newView);
        newView.startAnimation(in);
        oldView.startAnimation(out);
        flipper.setDisplayedChild(flipper.indexOfChild(newView));
    }
}
