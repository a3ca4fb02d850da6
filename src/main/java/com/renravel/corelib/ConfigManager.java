package com.renravel.corelib;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The app's configuration, read from a JSON raw resource. Objects become HashMaps, arrays
 * ArrayLists and whole numbers Integers.
 */
public class ConfigManager
{
    private static ConfigManager instance;

    private HashMap<String, Object> config;

    public static synchronized ConfigManager getInstance()
    {
        if (instance == null)
        {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void load(Context context, int configRes) throws IOException, JSONException
    {
        InputStream in = context.getResources().openRawResource(configRes);
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
            config = toMap(new JSONObject(out.toString("UTF-8")));
        } finally
        {
            in.close();
        }
    }

    public boolean isLoaded()
    {
        return config != null;
    }

    /**
     * The map stored under key, or null when the key is missing.
     */
    public HashMap hashmapForKey(String key)
    {
        return config == null ? null : (HashMap) config.get(key);
    }

    private static HashMap<String, Object> toMap(JSONObject json) throws JSONException
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext())
        {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException
    {
        if (value instanceof JSONObject)
        {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray)
        {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++)
            {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).intValue())
        {
            return ((Number) value).intValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
