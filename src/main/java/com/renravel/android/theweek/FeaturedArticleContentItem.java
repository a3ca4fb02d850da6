/*
 * Content item subtype for featured articles that adds no state or behavior.
 */
package com.renravel.android.theweek;

import com.renravel.woven.ContentItem;

public class FeaturedArticleContentItem extends ContentItem {

    public FeaturedArticleContentItem() {
    }

}
