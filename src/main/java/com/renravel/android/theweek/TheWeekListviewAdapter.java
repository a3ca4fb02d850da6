/*
 * Abstract list adapter that mixes article rows with ad placeholder rows (AdContentItem) and
 * renders both, with featured articles kept at the top. Each constructor fills articles, either
 * from the child lists under a root item in the database or from a list it is given, and then
 * calls insertAds. insertAds splices placeholders in at firstAdPos and then every futureAdSpacing
 * positions, and it grows featuredCount when an ad lands inside the featured block. getView sends
 * placeholders to formatAd and articles to the subclass's formatArticle with a featured flag, then
 * alternates the row backgrounds. Subclasses supply formatArticle and can reuse formatRemoteImage
 * for row icons.
 */
package com.renravel.android.theweek;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renravel.adslib.AdManager;
import com.renravel.adslib.RaftAdView;
import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.utilityviews.RemoteImageView;
import com.renravel.woven.ContentItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//abstract adapter to consolidate much of the shared behavior for an adapter handling articles and ads
public abstract class TheWeekListviewAdapter extends BaseAdapter {
	private static final String TAG = "TheWeekAdapter";

	protected static SimpleDateFormat FORMATDATE = new SimpleDateFormat(
			"MMMM d, yyyy,");
	protected static SimpleDateFormat FORMATTIME = new SimpleDateFormat(
			"h:mm a");

	/**
	 * Produces the date part in upper case, as month name, day, year and a trailing comma, then "
	 * AT ", then the hour, minutes and AM/PM. Only the date part is upper-cased.
	 */
	public static String getDateString(Date d) {
		return FORMATDATE.format(d).toUpperCase() + " AT "
				+ FORMATTIME.format(d);
	}

	/**
	 * Stays null when the adapter is built from a plain list, and formatAd then uses the "topics"
	 * ad key.
	 */
	protected ContentItem root;
	protected Context mContext;
	// the list of displayed articles
	protected ArrayList<ContentItem> articles;
	/**
	 * Copy of articles taken just before ads are spliced in. Each insertAds call rebuilds it.
	 */
	protected ArrayList<ContentItem> articlesWithoutAds;
	protected DatabaseManager dm;
	/**
	 * Number of leading positions drawn as featured, including any ads inserted inside that block.
	 */
	protected int featuredCount;
	private int firstAdPos;
	/**
	 * A spacing of 0 or 1 turns ads off in both insertAds and getItemViewType.
	 */
	private int futureAdSpacing;

	public TheWeekListviewAdapter(Context c, DatabaseManager manager,
			ContentItem root, int firstAdPos, int futureAdSpacing) {
		dm = manager;
		this.firstAdPos = firstAdPos;
		this.futureAdSpacing = futureAdSpacing;
		mContext = c;
		this.root = root;
		// This only logs; the ad code checks the spacing again itself.
		if (futureAdSpacing <= 1) {
			Log.d(TAG, "1 and 0 ad spacing indicate no ads.");
		}

		// create the lists
		ContentItemDAO dao = ContentItemDAO.getInstance();
		articles = new ArrayList<ContentItem>();
		articlesWithoutAds = new ArrayList<ContentItem>();
		// check if there are featured lists to load
		ArrayList<ContentItem> lists = dao.findChildren(root, manager);

		// With two child lists the first holds the featured articles and the second the rest, so
		// featured rows come first and featuredCount marks where they end.
		if (lists.size() == 2) {
			ArrayList<ContentItem> featured = dao.findChildren(lists.get(0), dm);
			ArrayList<ContentItem> nonfeaturedArticles = dao.findChildren(lists.get(1),
					dm);
			featuredCount = featured.size();
			articles.addAll(featured);
			articles.addAll(nonfeaturedArticles);
		} else if (lists.size() == 1) {
			featuredCount = 0;
			ArrayList<ContentItem> nonfeaturedArticles = dao.findChildren(lists.get(0), dm);			
			articles.addAll(nonfeaturedArticles);
		} else {
			// With zero or more than two child lists, articles stays empty and featuredCount stays
			// 0. insertAds still runs, so a firstAdPos of 0 still yields one ad row.
			Log.e(TAG, "Illegal number of lists.");
		}
		insertAds();
	}

	public TheWeekListviewAdapter(Context context, DatabaseManager dm,
			ArrayList<ContentItem> itemList, int firstAdPos, int futureAdSpacing) {
		this.dm = dm;
		this.firstAdPos = firstAdPos;
		this.futureAdSpacing = futureAdSpacing;
		mContext = context;
		root = null;
		articles = new ArrayList<ContentItem>();
		featuredCount = 0;
		articles.addAll(itemList);
		insertAds();
	}

	/**
	 * Splices ads into the current articles and then tells the attached list to redraw.
	 */
	protected void reloadData() {
		insertAds();
		notifyDataSetChanged();
	}

	// keep a copy of the articles, then insert ads at the first ad position
	// and after every futureAdSpacing entries
	protected void insertAds() {
		// The snapshot is taken before splicing, so it holds no placeholders from this call.
		articlesWithoutAds = new ArrayList<ContentItem>();
		articlesWithoutAds.addAll(articles);
		if (futureAdSpacing > 1) {
			// Size grows with each insert, and <= lets an ad go at the very end. Example: 10
			// articles, firstAdPos 2, spacing 6: an ad goes in at 2 (size 11), then at 8 (size
			// 12), and i=14 stops the loop. That leaves five articles between the two ads.
			for (int i = firstAdPos; i <= articles.size(); i += futureAdSpacing) {
				articles.add(i, new AdContentItem());

				// manage the featured count
				if (i < featuredCount)
					featuredCount++;
			}
		}
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	/**
	 * Three view types, matching the 3 returned by getViewTypeCount.
	 */
	private static final int TYPE_FEATURED = 0;
	private static final int TYPE_ARTICLE = 1;
	private static final int TYPE_RAFT_AD = 2;

	@Override
	public int getViewTypeCount() {
		// last three are Ads and Articles and Featured Articles
		return 3;
	}

	/*
	 * helper method that returns the type of view of an index
	 */
	@Override
	public int getItemViewType(int position) {
		// Recomputes ad positions with the same rule insertAds used: firstAdPos plus a multiple of
		// the spacing. Example: with 2 and 6 these are 2, 8, 14 and so on.
		if (futureAdSpacing > 1) {
			if (position == firstAdPos) {
				return TYPE_RAFT_AD;
			} else if (position > firstAdPos
					&& ((position - firstAdPos) % futureAdSpacing == 0)) {
				return TYPE_RAFT_AD;
			}
		}
		// Ad positions have already returned above, so this only splits articles into featured and
		// plain.
		if (position < featuredCount) {
			return TYPE_FEATURED;
		} else {
			return TYPE_ARTICLE;
		}
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return articles.get(position).getPrimaryKey();
	}

	@Override
	public boolean isEmpty() {
		return articles.size() == 0;
	}

	// lists getView method
	public View getView(int position, View cell, ViewGroup cellParent) {
		// The row kind is chosen by the item's class rather than by getItemViewType.
		ContentItem article = (ContentItem) getItem(position);
		View formattedView = null;
		if (article instanceof AdContentItem) {
			formattedView = formatAd(cell);
		} else {
			if (position < featuredCount) {
				formattedView = formatArticle(cell, article, cellParent, true);
			} else {
				formattedView = formatArticle(cell, article, cellParent, false);

			}
		}
		// Odd rows are light gray and even rows white; ad rows count in the alternation.
		if (position % 2 == 1) {
			// lightgray
			formattedView.setBackgroundColor(0xFFE6E6E6);
		} else {
			formattedView.setBackgroundColor(0xFFFFFFFF);
		}
		return formattedView;
	}

	/**
	 * Subclasses build or recycle the row for one article. featured is true for positions before
	 * featuredCount.
	 */
	protected abstract View formatArticle(View cell, ContentItem article,
			ViewGroup cellParent, boolean featured);

	// creates a view and ad for an AdContentItem
	protected View formatAd(View cell) {
		RaftAdView ad;
		
		// Ad keys are set up only when a new ad view is made. A recycled cell is cast directly,
		// which relies on getItemViewType marking ad rows so the list only hands back ad views
		// here.
		if (cell == null) {
			ad = new RaftAdView(mContext);
			if ( root == null ) {
				AdManager.getInstance().initCurrentAds("topics");
			} else {
				AdManager.getInstance().initCurrentAds(root.getAppUniqueKey());
			}
		} else {
			ad = (RaftAdView) cell;
		}
		// Runs for both new and recycled ad views.
		ad.loadOpenXConfig();
		return ad;
	}

	/**
	 * Works with rows that have an icon view and an optional iconFrame. Rows without an icon are
	 * left untouched.
	 */
	protected void formatRemoteImage(View cell, ContentItem article) {
		RemoteImageView img = (RemoteImageView) cell.findViewById(R.id.icon);
		View frame = cell.findViewById(R.id.iconFrame);

		if (img != null) {
			if (article.getIconUrl() != null) {
				Log.d(TAG, "icon URL:" + article.getIconUrl());
				img.setVisibility(View.VISIBLE);
				if (frame != null)
					frame.setVisibility(View.VISIBLE);
				// Clears the old bitmap so a recycled row does not show the previous article's
				// image while the new one loads.
				img.setImageBitmap(null);
				img.loadWithImageAtUrl(article.getIconUrl());
			} else {
				// With no icon URL, both the image and its frame are collapsed.
				img.setVisibility(View.GONE);
				if (frame != null)
					frame.setVisibility(View.GONE);
			}
		}
	}
}
