/*
 * Formatter for saved articles that keeps the saved-item database manager and routes the
 * two-argument formatView to the three-argument form with it, so content is read from the saved
 * store.
 */
package com.renravel.android.theweek;

import android.database.sqlite.SQLiteCursor;
import android.view.View;

import com.renravel.database.DataObjectException;
import com.renravel.database.DatabaseManager;
import com.renravel.woven.ContentItem;

public class SavedArticleFormatter extends BasicArticleFormatterWithFontSize {
	SavedItemDatabaseManager mSIDM;
	public SavedArticleFormatter(SQLiteCursor theCursor, DatabaseManager theDM, SavedItemDatabaseManager sidm)
	throws DataObjectException {
		super(theCursor,theDM);
		this.mSIDM = sidm;
	}
	
	@Override
	public View formatView(View theView, ContentItem theItem) {
		return formatView(theView,theItem,mSIDM);
	}
}
