package com.renravel.android.theweek;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.renravel.corelib.RenravelApplicationBase;
import com.renravel.database.ContentItemDAO;
import com.renravel.woven.ContentItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One navbar button per top-level item, in the order of ContentItemDAO.findTopLevelItems (the
 * order MainActivity uses for its sections).
 */
public class NavBarAdapter extends BaseAdapter {
	private static final HashMap<String, Integer> BACKGROUNDS = new HashMap<String, Integer>();
	static {
		BACKGROUNDS.put("latestNews", R.drawable.menu_latest_states);
		BACKGROUNDS.put("editorsChoice", R.drawable.menu_editors_states);
		BACKGROUNDS.put("news", R.drawable.menu_news_states);
		BACKGROUNDS.put("business", R.drawable.menu_business_states);
		BACKGROUNDS.put("arts", R.drawable.menu_arts_states);
		BACKGROUNDS.put("cartoons", R.drawable.menu_cartoons_states);
		BACKGROUNDS.put("savedArticles", R.drawable.menu_savedarticles_states);
		BACKGROUNDS.put("savedCartoons", R.drawable.menu_savedcartoons_states);
		BACKGROUNDS.put("topics", R.drawable.menu_topics_states);
		BACKGROUNDS.put("settings", R.drawable.menu_settings_states);
	}

	private Context mContext;
	private ArrayList<ContentItem> items;

	public NavBarAdapter(Context context) {
		mContext = context;
		RenravelApplicationBase app = (RenravelApplicationBase) context.getApplicationContext();
		items = ContentItemDAO.getInstance().findTopLevelItems(app.getDatabaseManager());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getPrimaryKey();
	}

	/** A button with the item's title over its section's drawable (none for an unknown key). */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Button button = convertView instanceof Button ? (Button) convertView : new Button(mContext);
		ContentItem item = items.get(position);
		button.setText(item.getTitle());
		Integer background = BACKGROUNDS.get(item.getAppUniqueKey());
		button.setBackgroundResource(background != null ? background : 0);
		return button;
	}
}
