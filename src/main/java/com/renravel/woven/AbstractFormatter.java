package com.renravel.woven;

import android.database.sqlite.SQLiteCursor;

import com.renravel.database.DataObjectException;
import com.renravel.database.DatabaseManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A formatter built from one format_descriptors row (name, formatter_type, data). The classes
 * that render each formatter_type are kept in a registry that apps can extend or override.
 */
public abstract class AbstractFormatter implements Formatter
{
    private static final HashMap<String, Class> formatterClasses = new HashMap<String, Class>();

    static
    {
        // Registered by default, so items render before an app registers its own formatters.
        formatterClasses.put("BasicArticleFormatter", BasicArticleFormatter.class);
    }

    protected DatabaseManager databaseManager;
    protected String name;
    protected String formatterType;
    protected HashMap<String, Object> data;

    /**
     * Registers the class that renders a formatter_type. It needs a (SQLiteCursor,
     * DatabaseManager) constructor. A later call for the same type replaces the earlier class.
     */
    public static void addFormatterClass(String formatterType, Class cls)
    {
        formatterClasses.put(formatterType, cls);
    }

    /**
     * The class registered for a formatter_type, or null.
     */
    static Class getFormatterClass(String formatterType)
    {
        return formatterClasses.get(formatterType);
    }

    /**
     * Reads the row the cursor is on. The data column holds a JSON object, whose top-level
     * entries become the map that getData returns.
     */
    public AbstractFormatter(SQLiteCursor cursor, DatabaseManager dm) throws DataObjectException
    {
        databaseManager = dm;
        name = cursor.getString(cursor.getColumnIndex("name"));
        formatterType = cursor.getString(cursor.getColumnIndex("formatter_type"));
        data = new HashMap<String, Object>();
        String json = cursor.getString(cursor.getColumnIndex("data"));
        if (json != null)
        {
            try
            {
                JSONObject obj = new JSONObject(json);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    data.put(key, obj.get(key));
                }
            }
            catch (JSONException e)
            {
                throw new DataObjectException("Bad data for formatter " + name, e);
            }
        }
    }

    public HashMap<String, Object> getData()
    {
        return data;
    }
}
