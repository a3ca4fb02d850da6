/*
 * Database manager for saved articles and saved cartoons, kept as a small tree in content_items.
 * onCreate seeds a "root" row, gives it the two parents savedCartoons and savedArticles, and gives
 * each parent one list row. getSavedArticlesRoot and getSavedCartoonsRoot find those parents once
 * and cache them. saveArticle and saveCartoon then store an item under the first child of the
 * matching parent.
 */
package com.renravel.android.theweek;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.renravel.corelib.RenravelApplicationBase;
import com.renravel.database.ContentItemDAO;
import com.renravel.woven.ContentItem;

import java.util.ArrayList;

public class TheWeekSavedItemDM extends SavedItemDatabaseManager {

	private long articlesFK;
	private long cartoonsFK;
	
	/**
	 * Null until setupRoots fills them; after that they are reused.
	 */
	private ContentItem articlesRoot;
	private ContentItem cartoonsRoot;

	public TheWeekSavedItemDM(RenravelApplicationBase app) {
		super(app);
		articlesFK = 0;
		cartoonsFK = 0;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		// set up some structure for the database.
		ContentValues cv = new ContentValues();
		cv.put("app_unique_key", "root");
		// insert returns the new row id, which becomes parent_fk for the rows below. That is why
		// each parent is inserted before its children.
		long fk = db.insert("content_items", null, cv);

		// Cartoons
		cv.clear();
		cv.put("app_unique_key", "savedCartoons");
		cv.put("parent_fk", fk);
		long fkCartoons = db.insert("content_items", null, cv);

		// Articles
		cv.clear();
		cv.put("app_unique_key", "savedArticles");
		cv.put("parent_fk", fk);
		long fkArticles = db.insert("content_items", null, cv);

		// Non-Featured Articles Kids
		cv.clear();
		cv.put("app_unique_key", "nonFeaturedArticles");
		cv.put("parent_fk", fkArticles);
		// This is the only child of savedArticles, which saveArticle depends on when it takes
		// get(0).
		db.insert("content_items", null, cv);

		// Non-Featured Cartoons Kids
		cv.clear();
		cv.put("app_unique_key", "nonFeaturedCartoons");
		cv.put("parent_fk", fkCartoons);
		db.insert("content_items", null, cv);
	}

	private void setupRoots() {
		ContentItemDAO ciDAO = ContentItemDAO.getInstance();
		ArrayList<ContentItem> ciList = ciDAO.findTopLevelItems(this);
		// Any top-level item whose key is not savedCartoons becomes articlesRoot. If there are
		// several such items, the last one wins.
		for(ContentItem ci: ciList) {
			if(ci.getAppUniqueKey().equals("savedCartoons")) {
				cartoonsRoot = ci;
			} else {
				articlesRoot = ci;
			}
		}
		closeConnection();
	}

	/**
	 * Runs the lookup only while the cached value is null.
	 */
	public ContentItem getSavedArticlesRoot() {
		ContentItem ci = null;
		if (articlesRoot != null) {
			ci = articlesRoot;
		} else {
			setupRoots();
			ci = articlesRoot;
		}
		return ci;
	}

	public ContentItem getSavedCartoonsRoot() {
		ContentItem ci = null;
		if (cartoonsRoot != null) {
			ci = cartoonsRoot;
		} else {
			setupRoots();
			ci = cartoonsRoot;
		}
		return ci;
	}


	public void saveArticle(ContentItem item) {
		openConnection();
		ContentItem articlesRoot = getSavedArticlesRoot();
		ContentItemDAO ciDAO = ContentItemDAO.getInstance();
		// get(0) throws if the parent has no children; onCreate gives each parent exactly one.
		ContentItem articlesArray = ciDAO.findChildren(articlesRoot, this).get(0);
		// Hands the list row's primary key to saveItem as the parent for the new entry.
		saveItem(item, articlesArray.getPrimaryKey());
		closeConnection();
	}

	public void saveCartoon(ContentItem item) {
		openConnection();
		ContentItem cartoonsRoot = getSavedCartoonsRoot();
		ContentItemDAO ciDAO = ContentItemDAO.getInstance();
		// Same pattern as saveArticle, but under the nonFeaturedCartoons row.
		ContentItem cartoonsArray = ciDAO.findChildren(cartoonsRoot, this).get(0);
		saveItem(item, cartoonsArray.getPrimaryKey());
		closeConnection();
	}
}
