package com.renravel.database;

import android.database.sqlite.SQLiteCursor;

import com.renravel.woven.ContentItem;
import com.renravel.woven.ContentItemDetail;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads content items and their details. Each method opens the connection it needs and closes it
 * afterwards.
 */
public class ContentItemDAO
{
    private static final String FIND_TOP_LEVEL_SQL = "select * from content_items where parent_fk = "
            + "(select id from content_items where parent_fk is null) order by id";
    private static final String FIND_CHILDREN_SQL = "select * from content_items where parent_fk = ? order by id";
    private static final String FIND_DETAIL_SQL = "select * from content_item_details where id = ?";

    private static ContentItemDAO instance;

    public static synchronized ContentItemDAO getInstance()
    {
        if (instance == null)
        {
            instance = new ContentItemDAO();
        }
        return instance;
    }

    /**
     * The children of the item that has no parent.
     */
    public ArrayList<ContentItem> findTopLevelItems(DatabaseManager dm)
    {
        return findItems(dm, FIND_TOP_LEVEL_SQL);
    }

    public ArrayList<ContentItem> findChildren(ContentItem item, DatabaseManager dm)
    {
        return findItems(dm, FIND_CHILDREN_SQL, String.valueOf(item.getPrimaryKey()));
    }

    private ArrayList<ContentItem> findItems(DatabaseManager dm, String sql, String... args)
    {
        ArrayList<ContentItem> items = new ArrayList<ContentItem>();
        dm.openConnection();
        try
        {
            SQLiteCursor cursor = dm.query(sql, args);
            while (cursor.moveToNext())
            {
                items.add(new ContentItem(cursor));
            }
            cursor.close();
        } finally
        {
            dm.closeConnection();
        }
        return items;
    }

    /**
     * The detail row that the item's detail_fk names, or null when there is none.
     */
    public ContentItemDetail findDetail(ContentItem item, DatabaseManager dm)
    {
        ContentItemDetail detail = null;
        dm.openConnection();
        try
        {
            SQLiteCursor cursor = dm.query(FIND_DETAIL_SQL, String.valueOf(item.getDetailFk()));
            if (cursor.moveToNext())
            {
                detail = new ContentItemDetail(cursor);
            }
            cursor.close();
        } finally
        {
            dm.closeConnection();
        }
        return detail;
    }

    /**
     * The detail's time (seconds since the epoch) as a date, or null when the item has no detail.
     */
    public Date getDateForContentItem(ContentItem item, DatabaseManager dm)
    {
        ContentItemDetail detail = findDetail(item, dm);
        return detail == null ? null : new Date(detail.time * 1000L);
    }
}
