/*
 * Launches the app and prints the navbar entries and each row of the main list as flattened text,
 * asserting nothing. Each entry's view is built fresh by its adapter and then reduced to text by a
 * recursive walk over its children.
 */
package com.renravel.android.theweek;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renravel.android.navbar.NavBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: `mvn -q test -Dtest=RunApp`. Launches the launcher activity
 * against the content stand-in and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp
{
    @Test
    public void run() throws Exception
    {
        MainActivity main = AppTestSupport.launchApp();
        NavBar navbar = (NavBar) main.findViewById(R.id.main_menu);
        StringBuilder words = new StringBuilder("Navbar:");
        for (int i = 0; i < navbar.getAdapter().getCount(); i++)
        {
            // A null convertView makes the adapter inflate a new view for every position.
            words.append(" [").append(texts(navbar.getAdapter().getView(i, null, navbar))).append(']');
        }
        System.out.println(words);
        ListView list = (ListView) main.findViewById(R.id.main_listview);
        ListAdapter adapter = list.getAdapter();
        System.out.println("Section rows (" + adapter.getCount() + "):");
        for (int i = 0; i < adapter.getCount(); i++)
        {
            System.out.println("  " + i + ": " + texts(adapter.getView(i, null, list)));
        }
    }

    /**
     * Returns a TextView's own text, or joins the non-empty texts found depth-first under a
     * ViewGroup with " | ". Any other view gives an empty string.
     */
    private static String texts(View view)
    {
        if (view instanceof TextView)
        {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                String text = texts(group.getChildAt(i));
                if (text.length() > 0)
                {
                    // The separator goes only between non-empty pieces, so a row with a single
                    // label prints bare.
                    sb.append(sb.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return sb.toString();
    }
}
