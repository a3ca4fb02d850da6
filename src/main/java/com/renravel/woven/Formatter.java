package com.renravel.woven;

import android.view.View;

/**
 * Renders a content item into a view.
 */
public interface Formatter
{
    View formatView(View view, ContentItem contentItem);
}
