/*
 * Keeps a separate SQLite database of saved items. Its tables are copied from the main database:
 * when this database is first created, the CREATE statement of each of three tables is read from
 * the main database's sqlite_master and run here. saveItem copies an item and its detail record
 * into those tables, unless an item with the same title already exists. deleteItem removes an item
 * row and its detail row by id. One handle in db is shared: openConnection opens it lazily, query
 * needs it open, and closeConnection releases it so the next open starts fresh.
 */
package com.renravel.android.theweek;

import android.content.ContentValues;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renravel.corelib.RenravelApplicationBase;
import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.woven.ContentItem;
import com.renravel.woven.ContentItemDetail;

public class SavedItemDatabaseManager extends SQLiteOpenHelper implements DatabaseManager
{
    protected static final String APP_UNIQUE_KEY = "app_unique_key";
    protected static final String CONTENT_ITEMS = "content_items";
    private static final String DATABASE_NAME = "saved_items.db";
    private static final int DATABASE_VERSION = 1;
    
    private static final String TAG = "SavedItemSQLiteOpenHelper";

    private RenravelApplicationBase mContext;
    
    /**
     * Holds the cursor last returned by query; the caller must close it.
     */
    private SQLiteCursor cursor;
    private SQLiteDatabase db;


    public SavedItemDatabaseManager(RenravelApplicationBase context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }
    
    /**
     * Called by SQLiteOpenHelper when getWritableDatabase finds no database file yet.
     */
    public void onCreate(SQLiteDatabase database)
    {
        db = database;
        // The main database's manager is opened once for all three schema reads and closed at the
        // end.
        DatabaseManager manager = mContext.getDatabaseManager();
        String query = "select sql from sqlite_master where name = 'content_items'";
        manager.openConnection();
        createTable(query, database, manager);
        query = "select sql from sqlite_master where name = 'content_item_details'";
        createTable(query, database, manager);
        query = "select sql from sqlite_master where name = 'format_descriptors'";
        createTable(query, database, manager);
        manager.closeConnection();
    }
    
    private void createTable(String query, SQLiteDatabase database, DatabaseManager manager)
    {
        SQLiteCursor cursor = manager.query(query);
        // If the main database has no table of that name, nothing is created and no error is
        // raised.
        if (cursor.moveToNext())
        {
            String sql = cursor.getString(cursor.getColumnIndex("sql"));
            database.execSQL(sql);
        }
        cursor.close();
    }
    
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        Log.e(TAG, "onUpgrade - WHY?????");
    }

    /**
     * Reuses an open handle, so repeated calls before closeConnection share one connection.
     */
    public void openConnection() throws SQLiteException
    {
        // Open the database.
        if (db == null)
        {
            db = getWritableDatabase();
        }

        // Verify it worked.
        if (db == null)
        {
            throw new SQLiteException("Database failed to open.");
        }
    }

    /**
     * openConnection must run first. selectionArgs bind to ? placeholders in sql; null means there
     * are none.
     */
    public SQLiteCursor query(String sql, String... selectionArgs) throws SQLiteException
    {

        // Make sure it has already been opened.
        if (db != null)
        {
            cursor = (SQLiteCursor) db.rawQuery(sql, selectionArgs);
        } else
        {
            throw new SQLiteException("Database hasn't been opened.");
        }

        return cursor;
    }
    
    

    /**
     * Setting db to null makes the next openConnection reopen; calling this when already closed
     * does nothing.
     */
    public void closeConnection()
    {
        if (db != null)
        {
            db.close();
            db = null;
        }
    }

    /**
     * Returns true only when both inserts return a row id; insert returns -1 on failure. If the
     * title already exists, nothing is inserted and both ids stay -1, so the result is false.
     */
    public boolean saveItem(ContentItem item, int parentPK)
    {
        
        long detailFk = -1;
        long itemFk = -1;
        openConnection();
        
        boolean bUnique = true;
        DatabaseManager dm = mContext.getDatabaseManager();
        ContentItemDAO ciDAO = ContentItemDAO.getInstance();
        // Doubles each single quote so the title fits inside the quoted SQL literal, e.g. it's
        // becomes it''s.
        String sanitizedTitle = item.getTitle().replace("\'", "\'\'");
        String query = "select * from content_items where title=\'" + sanitizedTitle + "\'";
        SQLiteCursor cursor = query(query, (String[])null);
        if(cursor.moveToNext())
        {
            new ContentItem(cursor);
            bUnique = false;
        }
        cursor.close();
        
        if (bUnique == true)
        {
            ContentItemDetail detail;
            // no item with this title yet: save copies of the detail and the item
            detail = ciDAO.findDetail(item, dm);
            ContentValues valuesItem = new ContentValues();
            ContentValues valuesDetail = new ContentValues();           
            valuesDetail.put("time", detail.time);
            valuesDetail.put("excerpt", detail.excerpt);
            valuesDetail.put("jump_url", detail.jumpUrl);
            valuesDetail.put("html_fragment", detail.htmlFragment);
            valuesDetail.put("source", detail.source);
            valuesDetail.put("source_url", detail.sourceUrl);
            valuesDetail.put("image_url", detail.imageUrl);
            valuesDetail.put("image_caption", detail.imageCaption);
            valuesDetail.put("image_data", detail.imageData);
            valuesDetail.put("duration", detail.duration);
            // The detail row is inserted first so that its new row id can be stored as detail_fk
            // in the item row.
            detailFk = db.insert("content_item_details", null, valuesDetail);
            valuesItem.put("component_type", item.getComponentType());
            valuesItem.put("app_unique_key", item.getAppUniqueKey());
            valuesItem.put("title", item.getTitle());
            valuesItem.put("subtitle", item.getSubtitle());
            valuesItem.put("icon_url", item.getIconUrl());
            valuesItem.put("formatter_name_fk", item.getFormatterName());
            valuesItem.put("extra_data", item.getExtraData());
            valuesItem.put("tags", item.getTags());
            valuesItem.put("database_url", item.getDatabaseUrl());
            valuesItem.put("keywords", item.getKeywords());
            valuesItem.put("detail_fk", detailFk);
            valuesItem.put("parent_fk", parentPK);
            itemFk = db.insert("content_items", null, valuesItem);
            closeConnection();
        }
        
        return (detailFk != -1 && itemFk != -1);       
    }
    
    public void deleteItem(ContentItem item)
    {
        // Both ids come from the item passed in; the detail row removed is the one its detail_fk
        // points to.
        int contentId = item.getPrimaryKey();
        int detailId = item.getDetailFk();
        String query = "delete from content_items where id = " +  String.valueOf(contentId);
        this.openConnection();
        db.execSQL(query);
        query = "delete from content_item_details where id = " + String.valueOf(detailId);
        db.execSQL(query);
        this.closeConnection();
    }
}
