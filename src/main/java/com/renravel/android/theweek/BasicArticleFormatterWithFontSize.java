package com.renravel.android.theweek;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteCursor;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.WebView;

import com.renravel.database.ContentItemDAO;
import com.renravel.database.DataObjectException;
import com.renravel.database.DatabaseManager;
import com.renravel.woven.BasicArticleFormatter;
import com.renravel.woven.ContentItem;
import com.renravel.woven.ContentItemDetail;

import java.util.Date;

/**
 * Article formatter that also fills the date and a stored font size into the HTML template before
 * loading it.
 */
public class BasicArticleFormatterWithFontSize extends BasicArticleFormatter {

    /**
     * Replaced with the saved font size. When none is saved, it stays in the HTML unchanged.
     */
    protected static final String CONTENTITEM_FONTSIZE_PLACEHOLDER = "@font_size@";
    protected static final String FS_DATE_FORMAT = "MMMM d, yyyy";

    public BasicArticleFormatterWithFontSize(SQLiteCursor cursor, DatabaseManager dm) throws DataObjectException {
        super(cursor,dm);
    }
    
    /**
     * Uses an Android WebView to render the specified view.
     * 
     * Loads html fragment from specified ContentItem into WebView. If the
     * html fragment is null or of zero length, addResources excerpt
     * instead. If that is an empty string, addResources title instead.
     * 
     * @param view view to populate
     * @param contentItem to be displayed
     * @param dm database to read the item detail and date from
     * @return the populated view
     */
    protected View formatView(View view, ContentItem contentItem, DatabaseManager dm) {
        ContentItemDetail detail = ContentItemDAO.getInstance().findDetail(contentItem, dm);

        // A non-empty jumpUrl is loaded directly. No template, date or font-size substitution
        // happens then.
        if (detail.jumpUrl != null && detail.jumpUrl.length() != 0) {            
            WebView webView = (WebView) view;
            webView.loadUrl(detail.jumpUrl);
        } else {
            String content = detail.htmlFragment;
            // The fallback order is htmlFragment, then excerpt, then title, then a fixed message,
            // so the page is never blank.
            if (content == null || content.length() == 0) {
                content = detail.excerpt;
                if (content == null || content.length() == 0) {
                    content = contentItem.getTitle();
                }
                if (content == null || content.length() == 0) {
                    content = "(no content to display)";
                }
            }

            WebView webView = (WebView) view;
            // Relative links and assets in the HTML resolve against the app's assets folder.
            String baseURL = "file:///android_asset/";
            String mediaType = "text/html";
            
            Object preamble = getData().get("HTMLPreamble");
            Object postscript = getData().get("HTMLPostscript");
            
            StringBuilder builder = new StringBuilder();
            
            if (preamble != null) {
                builder.append(preamble);
            }
            builder.append(content);
            if (postscript != null) {
                builder.append(postscript);
            }
            
            content = builder.toString();
            
            // Replaces every "@date@", including those in the preamble and postscript, with a date
            // like "March 4, 2011", read from dm like the detail above.
            content = content.replace("@date@", getDateString(ContentItemDAO.getInstance().getDateForContentItem(contentItem, dm)));
            
            
            SharedPreferences pref = view.getContext().getSharedPreferences("contentFontSize",Context.MODE_PRIVATE);
            int fontSize = pref.getInt("contentFontSize", 0);      
            // 0 means no size is saved.
            if(fontSize > 0)
                content = content.replace(CONTENTITEM_FONTSIZE_PLACEHOLDER, fontSize+"");
            
            
            webView.loadDataWithBaseURL(baseURL, content, mediaType, "utf-8", null);
        }

        return view;
    }

    @Override
    public View formatView(View view, ContentItem contentItem) {
        return this.formatView(view, contentItem, this.databaseManager);
    }

    /**
     * Full month name, unpadded day and four-digit year, e.g. "March 4, 2011".
     */
    public static String getDateString(Date d) {
        return (String) DateFormat.format(FS_DATE_FORMAT, d);
    }
}
