package com.renravel.android.theweek;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.renravel.android.navbar.NavBar;
import com.renravel.woven.ContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlipDebugTest
{
    @Test
    public void debug() throws Exception
    {
        MainActivity main = AppTestSupport.launchApp();
        ((NavBar) main.findViewById(R.id.main_menu)).setSelection(2);
        ListView lv = (ListView) main.findViewById(R.id.main_listview);
        lv.performItemClick(null, 0, 0);
        TheWeekDetailActivity d = Robolectric.buildActivity(TheWeekDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewFlipper f = (ViewFlipper) d.findViewById(R.id.detailFlipper);
        System.out.println("DBG children " + f.getChildCount() + " attached " + f.isAttachedToWindow() + " w " + f.getWidth());
        for (String n : new String[]{"mFirstTime","mAnimateFirstTime","mWhichChild"}) { java.lang.reflect.Field fl = android.widget.ViewAnimator.class.getDeclaredField(n); fl.setAccessible(true); System.out.println("DBG " + n + "=" + fl.get(f)); }
        d.onSwipeLeft();
        System.out.println("DBG in " + f.getInAnimation() + " out " + f.getOutAnimation());
        System.out.println("DBG children " + f.getChildCount());
        for (int i = 0; i < f.getChildCount(); i++) {
            View c = f.getChildAt(i);
            Animation a = c.getAnimation();
            System.out.println("DBG child " + i + " vis " + c.getVisibility() + " anim " + a + " shadowAnims " + shadowOf(c).getAnimations() + (a != null ? " started " + a.hasStarted() + " ended " + a.hasEnded() : ""));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("DBG after children " + f.getChildCount());
        for (int i = 0; i < f.getChildCount(); i++) {
            View c = f.getChildAt(i);
            Animation a = c.getAnimation();
            System.out.println("DBG child " + i + " vis " + c.getVisibility() + " anim " + a + (a != null ? " started " + a.hasStarted() + " ended " + a.hasEnded() : ""));
        }
    }
}
