/*
 * Lists the distinct topic names found in the tags column and opens TopicsListActivity for a
 * tapped topic. The constructor reads every distinct tags value, splits it on '|', and keeps the
 * non-empty pieces in first-seen order, without duplicates and without "Cartoons". The rows show
 * the topic name on alternating backgrounds.
 */
package com.renravel.android.theweek;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renravel.database.DatabaseManager;

import java.util.ArrayList;

public class TopicsAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	Context mContext;
	ArrayList<String> topics;

	public TopicsAdapter(Context context, DatabaseManager dm) {
		mContext = context;

		topics = new ArrayList<String>();
		// query
		SQLiteCursor query = null;

		// distinct applies to the whole tags string, so one topic can appear in many rows; the
		// contains check below removes the repeats.
		String sQuery = "select distinct tags from content_items";
		try {
			dm.openConnection();
			query = dm.query(sQuery);
			int sIndex = query.getColumnIndex("tags");
			if (query != null) {
				while (query.moveToNext()) {
					String colString = query.getString(sIndex);
					if (colString != null) {
						// The pipe is escaped because split takes a regex. Example:
						// "|Politics|World|" gives "", "Politics" and "World", and the empty piece
						// is dropped below.
						String[] brokenUp = colString.split("\\|");
						for (String s : brokenUp) {
							if (s.length() > 0 && !topics.contains(s)) {
								if (!s.equals("Cartoons")) {
									topics.add(s);
								}
							}
						}
					}
				}
			}
		} finally {
			// The cursor and connection are released even if the query throws.
			if (query != null)
				query.close();
			dm.closeConnection();
		}
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, since topics have no database key.
		return position;
	}

	@Override
	public View getView(int position, View cell, ViewGroup cellParent) {
		if (cell == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
			cell = vi.inflate(R.layout.topics_item, null);
		}
		TextView tv = (TextView) cell.findViewById(R.id.topicText);
		tv.setText(topics.get(position));
		// Even rows are gray here.
		if (position % 2 == 0) {
			// lightgray
			cell.setBackgroundColor(0xFFE6E6E6);
		} else {
			cell.setBackgroundColor(0xFFFFFFFF);
		}
		return cell;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Intent i = new Intent(mContext, TopicsListActivity.class);
		// The extra key matches TopicsListActivity.TOPIC.
		i.putExtra("TOPIC", topics.get(position));
		mContext.startActivity(i);		
	}

}
