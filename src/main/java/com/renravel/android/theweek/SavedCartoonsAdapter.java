/*
 * Shows the saved items as rows, each with a toggle image that marks the item for deletion. The
 * list toDelete holds the marked items. Row drawing reads it to pick each toggle image, and
 * onClick reads it to decide whether the group of delete buttons is shown. Delete removes the
 * marked items from storage and from the adapter's list. Delete-all asks for confirmation first
 * and then removes every item. Cancel only clears the marks.
 */
package com.renravel.android.theweek;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.database.ContentItemDAO;
import com.renravel.utilityviews.TextViewMultilineEllipse;
import com.renravel.woven.ContentItem;
import com.renravel.woven.ContentItemDetail;

import java.util.ArrayList;
import java.util.Date;

/**
 * Displays the Saved view.
 * Implements a deletable list view with saved items.
 * 
 */
public class SavedCartoonsAdapter extends CartoonsAdapter implements
    View.OnClickListener
{
    private TheWeekSavedItemDM mSIDM;
    private Button             deleteButton;
    private Button             deleteAllButton;
    private Button             cancelButton;
    private View               deleteButtonGroup;
    /**
     * Items currently marked for deletion; contains and remove match entries through ContentItem's
     * equals.
     */
    private ArrayList<ContentItem> toDelete = new ArrayList<ContentItem>();

    public SavedCartoonsAdapter(Context cont, TheWeekSavedItemDM sidm,
        ContentItem root, View deleteGroup)
    {
        super(cont, sidm, root, 0, 0);
        mSIDM = sidm;
        deleteButtonGroup = deleteGroup;
        // The deleteGroup view must contain all three buttons, or findViewById returns null and
        // the setOnClickListener calls below fail.
        deleteButton = (Button)deleteGroup.findViewById(R.id.delete);
        deleteAllButton = (Button)deleteGroup.findViewById(R.id.deleteAll);
        cancelButton = (Button)deleteGroup.findViewById(R.id.cancel);
        // One listener, this adapter, serves the three buttons and every row checkbox; onClick
        // tells them apart by view identity.
        deleteButton.setOnClickListener(this);
        deleteAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected View formatArticle(View cell, ContentItem item,
        ViewGroup cellParent, boolean featured)
    {
        View row = cell;
        
        ContentItemDAO ciDAO = ContentItemDAO.getInstance();

        // Inflates a row only when no recycled cell is passed in; otherwise the recycled row's
        // views are refilled below.
        if (row == null)
        {
            //get a layout
            LayoutInflater li = 
                 (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = li.inflate(R.layout.savedcartoon_item, null);
        }
        
        //Get the cartoon data items and configure them
        TextViewMultilineEllipse title = (TextViewMultilineEllipse)row.findViewById(R.id.cartoonTitle);
        TextView subtitle = (TextView)row.findViewById(R.id.cartoonSubtitle);
        TextView dateView = (TextView)row.findViewById(R.id.cartoonDate);
        TextView copyright = (TextView)row.findViewById(R.id.cartoonCopyright);
        
        ContentItemDetail detail = ciDAO.findDetail(item, dm);
        copyright.setText(detail.source);
        title.setText(item.getTitle());
        subtitle.setText(item.getSubtitle());
        Date date = ciDAO.getDateForContentItem(item, dm);
        dateView.setText(getDateString(date));
        formatRemoteImage(row,item);
        ImageView checkbox = (ImageView) row.findViewById(R.id.checkbox);
        // Sets the image in both branches, so a recycled row never keeps the mark of the item it
        // showed before.
        if (toDelete.contains(item))
        {
            checkbox.setImageResource(R.drawable.save_x_press);
        }
        else
        {
            checkbox.setImageResource(R.drawable.save_x_rest);
        }
        checkbox.setOnClickListener(this);
        // The tag lets onClick recover which item a tapped checkbox belongs to.
        checkbox.setTag(item);
        return row;
    }

    /**
     * After the marks are cleared here, the visibility step at the end of onClick sees an empty
     * list and hides the buttons.
     */
    public void onDelete()
    {
        for (ContentItem i : toDelete)
        {
            mSIDM.deleteItem(i);
            articles.remove(i);
        }
        toDelete.clear();
        reloadData();
    }
    
    public void onDeleteAll()
    {
        // The dialog does not block, so onClick goes on and leaves the buttons visible while any
        // items are still marked; only the positive button deletes. The dialog can also be
        // dismissed with the back button.
        new AlertDialog.Builder(mContext).setMessage(
            R.string.delete_all_cartoons_dialog).setPositiveButton(
            R.string.delete, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    confirmedDeleteAll();
                }
            }).setNegativeButton(android.R.string.cancel,
            new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.cancel();
                }
            }).setCancelable(true).create().show();
    }
    
    /**
     * Hides the button group itself, because it runs from the dialog callback and not through the
     * visibility step in onClick.
     */
    public void confirmedDeleteAll()
    {
        for (ContentItem i : articles)
        {
            mSIDM.deleteItem(i);
        }
        articles.clear();
        toDelete.clear();
        deleteButtonGroup.setVisibility(View.GONE);
        reloadData();
    }
    
    /**
     * Redraws so every row shows the unmarked image again; onClick then hides the buttons.
     */
    public void onCancel()
    {
        toDelete.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v)
    {
        if (v == deleteButton)
        {
            onDelete();
        }
        else if (v == deleteAllButton)
        {
            onDeleteAll();
        }
        else if (v == cancelButton)
        {
            onCancel();
        }
        else
        { // checkbox
            // Any other view is treated as a row checkbox and must carry a ContentItem tag set in
            // formatArticle.
            ContentItem item = (ContentItem) v.getTag();
            if (toDelete.contains(item))
            {
                toDelete.remove(item);
            }
            else
            {
                toDelete.add(item);
            }
            notifyDataSetChanged();
        }
        // For example, marking one item gives size 1 and shows the buttons; unmarking it gives 0
        // and hides them again.
        if (toDelete.size() == 0)
        {
            // hide delete buttons
            deleteButtonGroup.setVisibility(View.GONE);
        }
        else
        {
            deleteButtonGroup.setVisibility(View.VISIBLE);
        }
        
    }
}
