/*
 * Holds one detail row, read by column name with ContentItem's helpers, so absent columns become
 * null or 0. The public fields are set here and read directly by callers.
 */
package com.renravel.woven;

import android.database.Cursor;

/**
 * One row of content_item_details. time is in seconds since the epoch.
 */
public class ContentItemDetail
{
    public long time;
    public String excerpt;
    public String jumpUrl;
    public String htmlFragment;
    public String source;
    public String sourceUrl;
    public String imageUrl;
    public String imageCaption;
    public String imageData;
    public String duration;

    public ContentItemDetail(Cursor cursor)
    {
        // Read through getInt and widened to long, so the stored value must fit in an int.
        time = ContentItem.getInt(cursor, "time");
        excerpt = ContentItem.getString(cursor, "excerpt");
        jumpUrl = ContentItem.getString(cursor, "jump_url");
        htmlFragment = ContentItem.getString(cursor, "html_fragment");
        source = ContentItem.getString(cursor, "source");
        sourceUrl = ContentItem.getString(cursor, "source_url");
        imageUrl = ContentItem.getString(cursor, "image_url");
        imageCaption = ContentItem.getString(cursor, "image_caption");
        imageData = ContentItem.getString(cursor, "image_data");
        duration = ContentItem.getString(cursor, "duration");
    }
}
