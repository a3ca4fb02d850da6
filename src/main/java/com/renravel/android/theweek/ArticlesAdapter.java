/*
 * Builds list rows for articles and opens the article reader when one is tapped. formatArticle,
 * overriding the base adapter, fills either a featured row or a plain row. In a featured row, the
 * length of the excerpt depends on how many lines the title and subtitle wrap to at a fixed width.
 * Both kinds of row get a date and a remote image. onItemClick publishes the ad-free article list
 * to ContentItemDetailActivity and starts TheWeekDetailActivity at the tapped item's index in that
 * list.
 */
package com.renravel.android.theweek;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.utilityviews.TextViewMultilineEllipse;
import com.renravel.woven.ContentItem;
import com.renravel.woven.ContentItemDetail;
import com.renravel.woven.ContentItemDetailActivity;

import java.util.ArrayList;
import java.util.Date;

public class ArticlesAdapter extends TheWeekListviewAdapter implements OnItemClickListener {
    
    public static final String TAG = "ArticlesAdapter";
    
    /**
     * rootItem supplies the section key and title when an item is clicked; adPos and adSpacing go
     * to the base unchanged.
     */
    public ArticlesAdapter(Context cont, DatabaseManager manager, ContentItem rootItem, int adPos, int adSpacing) {
        super(cont, manager, rootItem, adPos, adSpacing);
    }
    /**
     * Takes an explicit article list instead of a root item; the ad settings pass through
     * unchanged.
     */
    public ArticlesAdapter(TopicsListActivity cont, DatabaseManager dm, ArrayList<ContentItem> articles,int adPos, int adSpacing) {
        super(cont, dm, articles,adPos,adSpacing);
    }
    
    @Override
    protected View formatArticle(View cell,
                                 ContentItem item,
                                 ViewGroup cellParent,
                                 boolean featured) {
        View row = cell;
        ContentItemDAO ciDAO = ContentItemDAO.getInstance();
        TextView dateView = null;

        if (featured) {
            // A recycled cell is reused as it is; only a null cell is inflated, against cellParent
            // but without attaching it.
            if (row == null) {
                LayoutInflater inflater =
                    (LayoutInflater)mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.featuredarticle_item, cellParent, false);
            }

            TextViewMultilineEllipse tvmTitle = (TextViewMultilineEllipse)row.findViewById(R.id.featuredTitle);
            TextView tvSubtitle = (TextView)row.findViewById(R.id.featuredSubtitle);

            float scale = mContext.getResources().getDisplayMetrics().density;

            final int maxWidth = 200;
            // Text is measured at exactly 200 dp converted to pixels, so at density 1.5 that is
            // 300 px. The height is unbounded so that every wrapped line is counted.
            final int width = (int) (maxWidth*scale);

            tvmTitle.setText(item.getTitle());
            tvmTitle.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                             View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tvSubtitle.setText(item.getSubtitle());
            tvSubtitle.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                               View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // These counts come from the measure calls above, so they reflect the 200 dp width
            // rather than the row's actual layout.
            int linesTitle = tvmTitle.getLineCount();
            int linesSubTitle = tvSubtitle.getLineCount();

            // A subtitle that measures zero lines is hidden, and any other count makes it visible
            // again, which a recycled row needs.
            if (linesSubTitle == 0) {
                tvSubtitle.setVisibility(View.GONE);
            } else {
                tvSubtitle.setVisibility(View.VISIBLE);
            }

            dateView = (TextView)row.findViewById(R.id.featuredDate);
            TextViewMultilineEllipse featuredText = (TextViewMultilineEllipse)row.findViewById(R.id.featuredText);

            ContentItemDetail detail = ciDAO.findDetail(item, dm);

            Log.d(TAG,"*** featured title lines:" + linesTitle + ", subTitle:" + linesSubTitle);
            // the excerpt gets whatever room the title and subtitle leave
            if (linesTitle == 3 && linesSubTitle == 2) {
                // For example, a 3-line title with a 2-line subtitle hides the excerpt, and 3 with
                // 1 leaves one excerpt line. Any other pair, such as 2 with 2, allows two lines.
                // Visibility is set in every branch because rows are recycled.
                featuredText.setVisibility(View.GONE);
            } else if (linesTitle == 3 && linesSubTitle == 1) {
                featuredText.setVisibility(View.VISIBLE);
                featuredText.setMaxLines(1);
            } else {
                featuredText.setVisibility(View.VISIBLE);
                featuredText.setMaxLines(2);
            }
            featuredText.setText(detail.excerpt);
        } else {
            if (row == null) {
                LayoutInflater inflater =
                    (LayoutInflater)mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.article_item, cellParent,false);
            }
            TextViewMultilineEllipse tvmTitle = (TextViewMultilineEllipse)row.findViewById(R.id.articleTitle);
            TextView tvSubtitle = (TextView)row.findViewById(R.id.articleSubtitle);
            dateView = (TextView)row.findViewById(R.id.articleDate);
            tvmTitle.setText(item.getTitle());
            tvSubtitle.setText(item.getSubtitle());
        }

        // Both branches assign dateView, so featured and plain rows alike get the date and the
        // remote image.
        Date date = ciDAO.getDateForContentItem(item, dm);
        dateView.setText(getDateString(date));

        formatRemoteImage(row, item);
        
        return row;
    }

    /**
     * Estimates wrapped lines as the painted text width divided by 200 dp in pixels, rounded up
     * and capped at maxLines; null or empty text gives 0. For example, 450 px of text at density
     * 1.5 is 450 / 300 = 1.5, which rounds up to 2.
     */
    private int getLines(TextPaint tp, String measure, int maxLines) {
        int lines = 0;
        if (measure != null && measure.length() != 0) {

            float measureWidth = tp.measureText(measure);
            final int maxWidth = 200;
            float scale = mContext.getResources().getDisplayMetrics().density;
            final float width = maxWidth*scale;

            float lineNumber = measureWidth / width;
            lines = (int) Math.min(maxLines, Math.ceil(lineNumber));
        }
        return lines;
    }

    /**
     * Item click handler called when a list item is selected.
     * Opens the article detail activity class.
     * 
     * @param parent clicked list
     * @param view article clicked
     * @param position of article in list
     * @param id 
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ad-free list is published statically before the activity starts, so the detail
        // activity receives it along with an index into it.
        ContentItemDetailActivity.setArticleList(articlesWithoutAds);
        Intent i = new Intent(mContext, TheWeekDetailActivity.class);
        // position indexes articles, while the extra holds the same item's index in
        // articlesWithoutAds, or -1 if it is not in that list.
        ContentItem ci = articles.get(position);
        int pos = articlesWithoutAds.indexOf(ci);
        String sectionKey;
        String sectionTitle;        
        // Without a root item, the section key falls back to a fixed topics key and the title is
        // empty.
        if (root != null) {
            sectionKey = root.getAppUniqueKey();
            sectionTitle = root.getTitle();
        }else {
            sectionKey = "topics/articlesList";
            sectionTitle = "";
        }
        i.putExtra("articlePosition", pos);
        i.putExtra("sectionKey", sectionKey);
        i.putExtra("sectionTitle", sectionTitle);
        mContext.startActivity(i);
    }

}// end class ArticlesAdapter
