package com.renravel.woven;

import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewFlipper;

import com.renravel.android.photoviewer.ContentItemGestureDetector;
import com.renravel.corelib.RenravelActivityBase;
import com.renravel.corelib.RenravelApplicationBase;
import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;

import java.util.ArrayList;

/**
 * Pages through a list of content items, one per screen, in a WebView inside a ViewFlipper.
 * Subclasses set their layout and call setWebContentView, setViewFlipper and setPosition after
 * onCreate; the list comes from setArticleList, the start from the intent.
 */
public class ContentItemDetailActivity extends RenravelActivityBase
{
    private static final String TAG = "ContentItemDetailActivity";
    private static final String FIND_FORMATTER_SQL = "select * from format_descriptors where name = ?";

    private static ArrayList<ContentItem> articleList;

    protected ArrayList<ContentItem> articles = new ArrayList<ContentItem>();
    protected int position;
    protected ContentItem item;
    protected ContentItemDetail detail;
    protected String sectionKey;
    protected String sectionName;
    protected String adSectionName;

    protected WebView contentView;
    protected ViewFlipper flipper;
    protected ViewFlipperAnimator animator;
    /** True from the start of a flip until onFlipDone. */
    protected boolean flipping = false;
    protected boolean nextItemEnabled = false;
    protected boolean prevItemEnabled = false;

    private ContentItemGestureDetector gestureDetector;

    /**
     * Set here rather than in onCreate, because subclasses hand it to their views before or
     * without the base's setup. Touches are not consumed, so the view still scrolls.
     */
    protected View.OnTouchListener webViewTouchListener = new View.OnTouchListener()
    {
        public boolean onTouch(View v, MotionEvent event)
        {
            onWebviewTouch(event);
            return false;
        }
    };

    /**
     * The list the next detail screen pages through. Each screen copies it in onCreate.
     */
    public static void setArticleList(ArrayList<ContentItem> list)
    {
        articleList = list;
    }

    /**
     * Sets no layout and touches no view: subclasses do that, some of them before calling this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (articleList != null)
        {
            articles = new ArrayList<ContentItem>(articleList);
        }
        sectionKey = getIntent().getStringExtra("sectionKey");
        gestureDetector = new ContentItemGestureDetector(this);
    }

    /** The articlePosition extra, or -1 when it is missing. */
    protected int getPositionFromIntent()
    {
        return getIntent().getIntExtra("articlePosition", -1);
    }

    protected String getSectionTitleFromIntent()
    {
        return getIntent().getStringExtra("sectionTitle");
    }

    protected void setWebContentView(WebView webView)
    {
        contentView = webView;
        setUpWebView(webView);
    }

    protected void setViewFlipper(ViewFlipper viewFlipper)
    {
        flipper = viewFlipper;
    }

    /**
     * Link clicks go to onLinkClick instead of loading in the view, JavaScript alerts to
     * onJsAlert, touches to webViewTouchListener.
     */
    private void setUpWebView(WebView webView)
    {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                onLinkClick(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result)
            {
                ContentItemDetailActivity.this.onJsAlert(message);
                result.confirm();
                return true;
            }
        });
        webView.setOnTouchListener(webViewTouchListener);
    }

    /**
     * Shows the item at position in the content view. Throws IndexOutOfBoundsException when
     * position is outside the list.
     */
    protected void setPosition(int position)
    {
        showPosition(position, contentView);
    }

    private void showPosition(int position, WebView view)
    {
        this.position = position;
        item = articles.get(position);
        setDetail(view, position);
        prevItemEnabled = position > 0;
        nextItemEnabled = position < articles.size() - 1;
    }

    /**
     * Renders item into the view with the formatter its formatter_name_fk names in
     * format_descriptors, built from the class registered for that row's formatter_type. Any
     * failure is logged and leaves the view as it was.
     */
    protected void setDetail(WebView webView, int position)
    {
        DatabaseManager dm = ((RenravelApplicationBase) getApplication()).getDatabaseManager();
        Formatter formatter = null;
        try
        {
            dm.openConnection();
            SQLiteCursor cur = dm.query(FIND_FORMATTER_SQL, item.getFormatterName());
            try
            {
                if (cur.moveToNext())
                {
                    String type = cur.getString(cur.getColumnIndex("formatter_type"));
                    Class cls = AbstractFormatter.getFormatterClass(type);
                    if (cls != null)
                    {
                        formatter = (Formatter) cls.getConstructor(SQLiteCursor.class, DatabaseManager.class)
                                .newInstance(cur, dm);
                    }
                }
            }
            finally
            {
                cur.close();
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "Problem making formatter " + item.getFormatterName(), e);
        }
        finally
        {
            dm.closeConnection();
        }

        detail = ContentItemDAO.getInstance().findDetail(item, dm);
        if (formatter != null)
        {
            formatter.formatView(webView, item);
        }
        else
        {
            Log.d(TAG, "No formatter for " + item.getFormatterName());
        }
    }

    /** Next item, if there is one and no flip is running. */
    public void onSwipeLeft()
    {
        if (position < articles.size() - 1 && !flipping)
        {
            createNewContentView(-1);
        }
    }

    /** Previous item, if there is one and no flip is running. */
    public void onSwipeRight()
    {
        if (position > 0 && !flipping)
        {
            createNewContentView(1);
        }
    }

    /**
     * Renders the item at position - offset into a new WebView and flips to it; a positive
     * offset moves back. position and item change at once, contentView in onFlipDone.
     */
    protected void createNewContentView(int offset)
    {
        flipping = true;
        WebView newView = new WebView(this);
        setUpWebView(newView);
        showPosition(position - offset, newView);
        animator = new ViewFlipperAnimator(this);
        animator.flipView(flipper, newView, contentView, offset > 0);
    }

    public void onFlipDone(View newView)
    {
        contentView = (WebView) newView;
        flipping = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        makeOptionsMenu(menu);
        return true;
    }

    /** Rebuilt each time, so Prev and Next follow the current position. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        menu.clear();
        makeOptionsMenu(menu);
        return true;
    }

    /**
     * Subclasses add their items here: ids 0 previous, 1 next, 4 share.
     */
    protected void makeOptionsMenu(Menu menu)
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            case 0:
                onSwipeRight();
                return true;
            case 1:
                onSwipeLeft();
                return true;
            case 4:
                // From the list, not the item field, which some subclasses hide with their own.
                ContentItem current = articles.get(position);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, current.getTitle());
                share.putExtra(Intent.EXTRA_TEXT, detail.sourceUrl);
                startActivity(Intent.createChooser(share, "Share"));
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /** Offers the link to a browser. */
    protected void onLinkClick(String url)
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Called with the message of a JavaScript alert; the alert is then dismissed. */
    public void onJsAlert(String message)
    {
    }

    protected void onWebviewTouch(MotionEvent event)
    {
        gestureDetector.onTouchEvent(event);
    }

    public void onSingleTapConfirmed(MotionEvent e)
    {
    }

    public void onDoubleTap(MotionEvent e)
    {
    }

    public void onContentViewScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
    }
}
