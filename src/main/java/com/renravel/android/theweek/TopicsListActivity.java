/*
 * Shows the items tagged with the topic passed in the intent, split into an articles list and a
 * cartoons list that two image buttons switch between. findTopicArticles queries content_items by
 * a glob on tags, keeps one item per title, sorts items into cartoons or articles by tag, reads ad
 * placement from the Advertising config, and builds one adapter per list. onCreate starts on
 * articles if there are any and otherwise switches to cartoons through onClick. onClick swaps the
 * button images, the adapter, the click listener and the empty text, and records a metrics view
 * only when the selection actually changes.
 */
package com.renravel.android.theweek;

import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renravel.corelib.ConfigManager;
import com.renravel.corelib.Metrics;
import com.renravel.corelib.RenravelActivityBase;
import com.renravel.corelib.RenravelApplicationBase;
import com.renravel.database.DatabaseManager;
import com.renravel.woven.ContentItem;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicsListActivity extends RenravelActivityBase implements View.OnClickListener {
	public static final String TAG = "TopicsListActivity";
	public static final String TOPIC = "TOPIC";
	private ListView lv;
	private TextView emptyText;
	private ImageView articleButton;
	private ImageView cartoonButton;
	private ArrayList<ContentItem> articles;
	private ArrayList<ContentItem> cartoons;
	private ArticlesAdapter articlesAdapter;
	private CartoonsAdapter cartoonsAdapter;

	/**
	 * Starts true to match the articles-first display, so onClick(cartoonButton) in onCreate
	 * performs a real switch.
	 */
	private boolean articlesSelected = true;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topics);

		// Setup is skipped entirely when this returns true.
		if (checkForUpdateFromDeath()) return;

		// Must run before the adapters are attached below.
		findTopicArticles();

		lv = (ListView)findViewById(R.id.topics_listview);
		emptyText = (TextView)findViewById(android.R.id.empty);
		lv.setEmptyView(emptyText);
		// The empty view shows only for an empty list. Articles are attached only when non-empty,
		// so the cartoons text fits the one case where it can appear.
		emptyText.setText(R.string.empty_topics_cartoons);

		articleButton = (ImageView)findViewById(R.id.topics_articlesbutton);
		cartoonButton = (ImageView)findViewById(R.id.topics_cartoonsbutton);
		articleButton.setOnClickListener(this);
		cartoonButton.setOnClickListener(this);

		if (articles.size() > 0) {
			lv.setAdapter(articlesAdapter);
			lv.setOnItemClickListener(articlesAdapter);
			Metrics.getInstance().recordView("/ContentView/topics/articlesList");
		} else {
			onClick(cartoonButton);
		}
	}
	
	private void findTopicArticles() {
		// items whose title was already seen are skipped
		articles = new ArrayList<ContentItem>();
		cartoons = new ArrayList<ContentItem>();
		// Keyed by title, so the first row seen with a given title wins and later ones are
		// dropped.
		HashMap<String, ContentItem> uniqueArticles = new HashMap<String, ContentItem>();

		Intent i = this.getIntent();
		String selectedTopic = i.getStringExtra(TopicsListActivity.TOPIC);

		RenravelApplicationBase app = (RenravelApplicationBase) this.getApplication();
		DatabaseManager dm = app.getDatabaseManager();

		// match the topic literally inside the pipe-delimited tags
		String pattern = "*|" + escapeGlob(selectedTopic) + "|*";
		String query = "select * from content_items where tags glob ?"; 

		SQLiteCursor c = null;
		try {
			dm.openConnection();
			c = dm.query(query, new String[] { pattern });

			while (c.moveToNext()) {
				ContentItem ci = new ContentItem(c);
				if (!uniqueArticles.containsKey(ci.getTitle())) {
					// This is a substring test, so any tags text containing "Cartoons" sends the
					// item to cartoons.
					if (ci.getTags().contains("Cartoons")) {
						cartoons.add(ci);
					} else {
						articles.add(ci);
					}
					uniqueArticles.put(ci.getTitle(), ci);
				}
			}
			
			// ad placement settings
			ConfigManager config = ConfigManager.getInstance();
			HashMap map = config.hashmapForKey("Advertising");
			// Defaults apply when the config has no value. Config values get 1 added, so a start
			// of 1 gives 2 and a spacing of 5 gives 6. A configured spacing of 0 becomes 1, which
			// the adapter treats as no ads.
			int adPos = 2;
			int adSpacing = 6;
			
			int cartAdPos = 3;
			int cartAdSpacing = 6;
			
			HashMap submap = (HashMap) map.get("SubTopicsArticlesList");
			if(submap != null) 
			{
				Integer value = (Integer) submap.get("start");
				if(value != null) 
				{
					adPos = value.intValue()+1;
				}
				value = (Integer) submap.get("spacing");
				if(value != null) 
				{
					adSpacing = value.intValue()+1;
				}
			}
			
			submap = (HashMap) map.get("SubTopicsCartoonsList");
			if(submap != null) 
			{
				Integer value = (Integer) submap.get("start");
				if(value != null) 
				{
					cartAdPos = value.intValue()+1;
				}
				value = (Integer) submap.get("spacing");
				if(value != null) 
				{
					cartAdSpacing = value.intValue()+1;
				}
			}
			
			// The adapters are built inside the try, so a failed query skips them.
			articlesAdapter = new ArticlesAdapter(this, dm, articles, adPos, adSpacing);
			cartoonsAdapter = new CartoonsAdapter(this, dm, cartoons, cartAdPos, cartAdSpacing);
			
		} catch (SQLiteException e) {
			// The failure is logged and not rethrown.
			Log.e(TAG, "topic query failed", e);
		} finally {
			if (c != null) c.close();
			dm.closeConnection();
		}

	}

	/**
	 * Wraps '*', '?' and '[' in brackets so GLOB matches them literally. Example: "Q&A?" becomes
	 * "Q&A[?]".
	 */
	private static String escapeGlob(String s) {
		StringBuilder sb = new StringBuilder();
		for (char ch : s.toCharArray()) {
			if (ch == '*' || ch == '?' || ch == '[') {
				sb.append('[').append(ch).append(']');
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Any view other than articleButton is treated as the cartoons button. Each branch acts only
	 * when the selection changes.
	 */
	public void onClick(View v) {
		if (v == articleButton) {
			if (!articlesSelected) {
				articleButton.setImageResource(R.drawable.articles_selected_states);
				cartoonButton.setImageResource(R.drawable.cartoons_unselected_states);

				lv.setAdapter(articlesAdapter);
				lv.setOnItemClickListener(articlesAdapter);
				articlesSelected = true;
				emptyText.setText(R.string.empty_topics_articles);
				Metrics.getInstance().recordView("/ContentView/topics/articlesList");
			}
		} else {
			if (articlesSelected) {
				articleButton.setImageResource(R.drawable.articles_unselected_states);
				cartoonButton.setImageResource(R.drawable.cartoons_selected_states);

				lv.setAdapter(cartoonsAdapter);
				lv.setOnItemClickListener(cartoonsAdapter);
				articlesSelected = false;
				emptyText.setText(R.string.empty_topics_cartoons);
				Metrics.getInstance().recordView("/ContentView/topics/cartoonsList");
			}
		}
	}

}
