/*
 * Renders an article body into a WebView. It takes the first non-empty text among the detail's
 * HTML fragment, its excerpt and the item's title, and loads the detail's jump URL when all three
 * are empty. The view passed in must be a WebView.
 */
package com.renravel.woven;

import android.database.sqlite.SQLiteCursor;
import android.view.View;
import android.webkit.WebView;

import com.renravel.database.ContentItemDAO;
import com.renravel.database.DataObjectException;
import com.renravel.database.DatabaseManager;

/**
 * Shows an item's detail in a WebView: the HTML fragment, else the excerpt, else the title, else
 * the page at the jump URL.
 */
public class BasicArticleFormatter extends AbstractFormatter
{
    public BasicArticleFormatter(SQLiteCursor cursor, DatabaseManager dm) throws DataObjectException
    {
        super(cursor, dm);
    }

    public View formatView(View view, ContentItem contentItem)
    {
        WebView webView = (WebView) view;
        // The detail is looked up through ContentItemDAO with the database manager this formatter
        // was built with.
        ContentItemDetail detail = ContentItemDAO.getInstance().findDetail(contentItem, databaseManager);

        String content = detail.htmlFragment;
        if (content == null || content.length() == 0)
        {
            content = detail.excerpt;
        }
        if (content == null || content.length() == 0)
        {
            content = contentItem.getTitle();
        }
        if (content == null || content.length() == 0)
        {
            webView.loadUrl(detail.jumpUrl);
        }
        else
        {
            // The app's asset folder is the base URL, so relative links and images in the text
            // resolve against bundled assets.
            webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
        }
        return view;
    }
}
