/*
 * Backs a fixed settings list of three rows. Each row is an image button whose drawable comes from
 * mSettingsItems, and whose position maps to an action through the index constants. Taps reach the
 * same handlers either from the button's own listener or from the list's onItemClick. The two
 * about actions open a detail screen showing a single child of root. The feedback action opens an
 * email chooser filled in from the "Support" configuration map.
 */
package com.renravel.android.theweek;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renravel.corelib.ConfigManager;
import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.woven.ContentItem;
import com.renravel.woven.ContentItemDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *Implements a settings list with the standard layout for the app.
 */
public class SettingsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
    private Context mContext;
    /**
     * The order of these drawables must match the three index constants below.
     */
    int[] mSettingsItems = { R.drawable.about_theweek_states, R.drawable.about_renravel_states, R.drawable.sendfeedback_states };
    private static final int ABOUT_PARTNER_INDEX = 0;
    private static final int ABOUT_RENRAVEL_INDEX = 1;
    private static final int SEND_FEEDBACK_INDEX = 2;
    private DatabaseManager dm;
    private ContentItem root;

    public SettingsAdapter(Context context, DatabaseManager databaseManager, ContentItem rootItem)
    {
        mContext = context;
        dm = databaseManager;
        root = rootItem;
    }

    public int getCount()
    {
        return mSettingsItems.length;
    }

    /**
     * The position itself stands in for both the item and its id.
     */
    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View engageItem, ViewGroup parentView)
    {
        //Returns a settings list view
        LinearLayout layout = null;
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row on every call, with the parent's layout params but not attached to
        // it; the recycled view is not used.
        layout = (LinearLayout) li.inflate(R.layout.settings_item, parentView, false);
        
        ImageView bv = (ImageView) layout.findViewById(R.id.settingsButton);
        if(position == ABOUT_PARTNER_INDEX)
        {
            bv.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v)
                {
                    onAboutTheWeekClick();
                }
            });
        }
        else if(position == ABOUT_RENRAVEL_INDEX)
        {
            bv.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v)
                {
                    onAboutRenravelClick();
                }
            });
        }
        else if(position == SEND_FEEDBACK_INDEX)
        {
            bv.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v)
                {
                    onFeedbackClick();
                }
            });
        }
        // Positions stay within 0 to 2 because getCount returns the array length.
        bv.setBackgroundResource(mSettingsItems[position]);
        return layout;
    }

    public void onItemClick(AdapterView<?> adapterView, View currentView, int position, long id)
    {
        switch (position)
        {
            case ABOUT_PARTNER_INDEX:
                onAboutTheWeekClick();
                break;

            case ABOUT_RENRAVEL_INDEX:
                onAboutRenravelClick();
                break;
                
            case SEND_FEEDBACK_INDEX:
                onFeedbackClick();
                break;
                
            default:
                break;
        }

    }

    /**
     * Index 1 selects the second child of root, and the partner screen below uses the first.
     */
    private void onAboutRenravelClick()
    {
        Intent i = new Intent(mContext, AboutRenravelActivity.class);
        launchDetail(1, i);
    }

    private void onAboutTheWeekClick()
    {
        Intent i = new Intent(mContext, AboutPartnerActivity.class);
        launchDetail(0, i);
    }

    private void launchDetail(int index, Intent i)
    {
        // root must have at least index + 1 children, or get throws IndexOutOfBoundsException.
        ArrayList<ContentItem> ciList = ContentItemDAO.getInstance().findChildren(root, dm);

        // Create new solitaire list
        ArrayList<ContentItem> ciSolitaireList = new ArrayList<ContentItem>();
        // The detail activity receives a one-item list through a static setter, so articlePosition
        // 0 always points at this child.
        ciSolitaireList.add(ciList.get(index));

        // Pass this solitaire list to the static ContentItemDetailActivity
        ContentItemDetailActivity.setArticleList(ciSolitaireList);

        // Put extras in
        ContentItem item = ciList.get(index);

        i.putExtra("articlePosition", 0);
        i.putExtra("sectionKey", item.getAppUniqueKey());
        i.putExtra("sectionTitle", item.getTitle());
        mContext.startActivity(i);
    }
    
    private void onFeedbackClick()
    {
        // When the configuration has no "Support" map, the tap does nothing.
        HashMap support = ConfigManager.getInstance().hashmapForKey("Support");
        if(support != null)
        {
            // Both SupportEmail and SupportSubject must be present, since toString on a missing
            // value throws.
            String address = support.get("SupportEmail").toString();
            String subject = support.get("SupportSubject").toString();
            // Replaces the placeholder __PACKAGE__ in the subject with the app's name.
            subject = subject.replace("__PACKAGE__", mContext.getText(R.string.app_name));
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("plain/text");
            i.putExtra(Intent.EXTRA_EMAIL, new String[] {address});
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
            // This later setType replaces the one above, so the intent goes out as message/rfc822,
            // which is the type email clients answer to.
            i.setType("message/rfc822");
            mContext.startActivity(Intent.createChooser(i, "Choose your email application to send feedback"));
        }
    }
}
