package com.renravel.android.theweek;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.renravel.android.photoviewer.PhotoGalleryDetailActivity;
import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.utilityviews.TextViewMultilineEllipse;
import com.renravel.woven.ContentItem;
import com.renravel.woven.ContentItemDetail;
import com.renravel.woven.ContentItemDetailActivity;

import java.util.ArrayList;
import java.util.Date;

public class CartoonsAdapter extends TheWeekListviewAdapter implements OnItemClickListener {
    
    /**
     * adPos and adSpacing pass through to the base; this form takes a root item, and the next
     * takes an explicit list.
     */
    public CartoonsAdapter(Context cont, DatabaseManager manager, ContentItem rootItem, int adPos, int adSpacing) {
        super(cont, manager, rootItem, adPos, adSpacing);
    }
    public CartoonsAdapter(Context cont, DatabaseManager dm, ArrayList<ContentItem> articles, int adPos, int adSpacing) {
        super(cont, dm, articles, adPos, adSpacing);
    }

    @Override
    protected View formatArticle(View cell,
                                 ContentItem item,
                                 ViewGroup cellParent,
                                 boolean featured) {
        View row = cell;
        ContentItemDAO ciDAO = ContentItemDAO.getInstance();

        if (row == null) {
            LayoutInflater inflater =
                (LayoutInflater)mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so the layout attributes on the root view of
            // cartoon_item are not applied.
            row = inflater.inflate(R.layout.cartoon_item, null);
        }

        TextViewMultilineEllipse title = (TextViewMultilineEllipse)row.findViewById(R.id.cartoonTitle);
        TextView subtitle = (TextView)row.findViewById(R.id.cartoonSubtitle);
        TextView date = (TextView)row.findViewById(R.id.cartoonDate);
        TextView copyright = (TextView)row.findViewById(R.id.cartoonCopyright);

        ContentItemDetail detail = ciDAO.findDetail(item, dm);
        copyright.setText(detail.source);
        title.setText(item.getTitle());
        subtitle.setText(item.getSubtitle());
        
        Date d = ciDAO.getDateForContentItem(item, dm);
        date.setText(getDateString(d));

        formatRemoteImage(row, item);
        
        return row;
    }
    
    /**
     * Item click handler called when a list item is selected.
     * Opens the cartoon detail activity class.
     * 
     * @param parent clicked list
     * @param view cartoon clicked
     * @param position of cartoon in list
     * @param id 
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String sectionKey;

        ContentItemDetailActivity.setArticleList(articlesWithoutAds);
        // This is set before the viewer starts, because its setDetail reads dates through
        // PhotoGalleryDetailActivity.dm.
        PhotoGalleryDetailActivity.setDatabaseManager(dm);

        if (root != null) {
            sectionKey = root.getAppUniqueKey();
        } else {
            // Without a root item, the fixed cartoons key is used; unlike articles, no section
            // title is passed.
            sectionKey = "topics/cartoonsList";
        }
        Intent i = new Intent(mContext, CartoonViewerActivity.class);
        ContentItem ci = articles.get(position);
        // position indexes articles, while the extra holds the item's index in articlesWithoutAds,
        // or -1 when it is absent.
        int pos = articlesWithoutAds.indexOf(ci);
        i.putExtra("articlePosition", pos);
        i.putExtra("sectionKey", sectionKey);
        mContext.startActivity(i);
    }

}// end class CartoonsAdapter
