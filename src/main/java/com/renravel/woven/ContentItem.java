/*
 * Holds one content item row, read by column name from a cursor; the getters return the stored
 * values. The static getString and getInt helpers are shared with ContentItemDetail. They give
 * null or 0 for a column the query did not select, so a cursor over a subset of columns still
 * builds an object.
 */
package com.renravel.woven;

import android.database.Cursor;

/**
 * One row of content_items: a section, a list or an article, linked to its parent by parent_fk and
 * to its detail by detail_fk.
 */
public class ContentItem
{
    private int primaryKey;
    private String componentType;
    private String appUniqueKey;
    private String title;
    private String subtitle;
    private String iconUrl;
    private String formatterName;
    private String extraData;
    private String tags;
    private String databaseUrl;
    private String keywords;
    private int detailFk;

    /**
     * Leaves every field null or 0.
     */
    public ContentItem()
    {
    }

    /**
     * Reads the row the cursor is on; the caller positions the cursor beforehand and closes it
     * afterwards.
     */
    public ContentItem(Cursor cursor)
    {
        primaryKey = getInt(cursor, "id");
        componentType = getString(cursor, "component_type");
        appUniqueKey = getString(cursor, "app_unique_key");
        title = getString(cursor, "title");
        subtitle = getString(cursor, "subtitle");
        iconUrl = getString(cursor, "icon_url");
        // Holds a format_descriptors name, which the detail screen looks up to choose the
        // formatter.
        formatterName = getString(cursor, "formatter_name_fk");
        extraData = getString(cursor, "extra_data");
        tags = getString(cursor, "tags");
        databaseUrl = getString(cursor, "database_url");
        keywords = getString(cursor, "keywords");
        // 0 when the column is absent, so an absent column cannot be told apart from a stored 0.
        detailFk = getInt(cursor, "detail_fk");
    }

    static String getString(Cursor cursor, String column)
    {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 for a column the cursor lacks, which gives null here instead
        // of an exception.
        return index < 0 ? null : cursor.getString(index);
    }

    static int getInt(Cursor cursor, String column)
    {
        int index = cursor.getColumnIndex(column);
        // Same rule as getString, with 0 standing in for an absent column.
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public int getPrimaryKey()
    {
        return primaryKey;
    }

    public String getComponentType()
    {
        return componentType;
    }

    public String getAppUniqueKey()
    {
        return appUniqueKey;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getFormatterName()
    {
        return formatterName;
    }

    public String getExtraData()
    {
        return extraData;
    }

    public String getTags()
    {
        return tags;
    }

    public String getDatabaseUrl()
    {
        return databaseUrl;
    }

    public String getKeywords()
    {
        return keywords;
    }

    public int getDetailFk()
    {
        return detailFk;
    }
}
