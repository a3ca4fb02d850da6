/*
 * Shows a saved article in a WebView, choosing a formatter by the item's formatter name. At
 * creation it reads two descriptors from the format_descriptors table and caches a
 * SavedArticleFormatter for each under the row's name column. setDetail looks the item's formatter
 * up in that cache, and falls back to the superclass rendering when no entry matches or a
 * descriptor failed to load.
 */
package com.renravel.android.theweek;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.renravel.database.ContentItemDAO;
import com.renravel.database.DataObjectException;
import com.renravel.database.DatabaseManager;
import com.renravel.woven.Formatter;

import java.util.HashMap;

public class SavedArticleDetailActivity extends TheWeekDetailActivity {
    private static final String FIND_BY_NAME_SQL = new StringBuilder()
    .append("select * ")
    .append("from format_descriptors ")
    .append("where formatter_type = ?")
    .toString();

    public static final String TAG 			= "SavedArticleDetailActivity";
    
    /**
     * Keyed by the descriptor row's name column, not by the type passed to addFormatterToCache, so
     * lookups by an item's formatter name succeed only when those names match.
     */
    HashMap<String, Formatter> formatterHash;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        formatterHash = new HashMap<String, Formatter>();
        
        addFormatterToCache("TheWeekArticleFormatter");
        addFormatterToCache("BasicArticleFormatter");
        
        // The cache is filled first so it is ready before the superclass setup runs.
        super.onCreate(savedInstanceState);
    }

    @Override
	protected void setDetail(WebView detailView, int position) {
    	try {
    		final TheWeekApplication mApp = (TheWeekApplication) getApplication();
    		final DatabaseManager mSIDM = mApp.getTheWeekSavedItemDM();
    		detail = ContentItemDAO.getInstance().findDetail(item, mSIDM);
    		final Formatter formatter = formatterHash.get(item.getFormatterName());
            if (formatter != null) {
            	formatter.formatView(detailView,item);
            }  else {
               super.setDetail(detailView, position);
            }
        } catch (Exception e) {
            // Any exception from the lookup or formatting replaces the page with an error naming
            // the position, e.g. position 3 gives "Error finding content item 3".
            detailView.loadData(String.format("<html><head></head><body>Error finding content item %d</body></html>", position), "text/html", "utf-8");
            Log.d(TAG, "Problem loading detail", e);
        }
    }

    protected void addFormatterToCache(String formatterName) {
        DatabaseManager dm = ((TheWeekApplication) getApplication()).getDatabaseManager();
        // The connection opened here is closed in the finally block even when the query throws.
        dm.openConnection();
        
        SQLiteCursor cur = null;
        
        try {
            cur = dm.query(FIND_BY_NAME_SQL, formatterName);
            if (cur.moveToNext()) {
                String name = cur.getString(cur.getColumnIndex("name"));
                formatterHash.put(name, new SavedArticleFormatter(cur, dm, ((TheWeekApplication) getApplication()).getTheWeekSavedItemDM()));
            }
        } catch (SQLiteException se) {
            // Errors are only logged, so a missing or bad descriptor just leaves that formatter
            // out of the cache and setDetail falls back.
            Log.d(TAG, "Exception!", se);
        } catch (DataObjectException e) {
            Log.d(TAG, "Exception!", e);
        } finally {
            if (cur != null) {
                cur.close();
            }
            dm.closeConnection();
        }
    }
}
