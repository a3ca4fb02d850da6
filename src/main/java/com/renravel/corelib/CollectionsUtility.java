package com.renravel.corelib;

import android.net.Uri;

import java.util.HashMap;

public class CollectionsUtility
{
    /**
     * The decoded query parameters of a URL; a repeated name keeps its first value.
     */
    public static HashMap<String, String> parseGetQuery(String url)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical())
        {
            for (String name : uri.getQueryParameterNames())
            {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
