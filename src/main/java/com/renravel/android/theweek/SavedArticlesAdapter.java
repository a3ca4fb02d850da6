/*
 * Lists saved articles and lets the user mark rows for deletion. Each row's checkbox image carries
 * its item as a tag, and tapping it toggles the item in toDelete and redraws the list. onClick
 * also dispatches the Delete, Delete all and Cancel buttons, and afterwards shows the button group
 * only while toDelete is non-empty. Tapping a row opens SavedArticleDetailActivity at the item's
 * place in the ad-free list.
 */
package com.renravel.android.theweek;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.database.ContentItemDAO;
import com.renravel.woven.ContentItem;
import com.renravel.woven.ContentItemDetailActivity;

import java.util.ArrayList;
import java.util.Date;

public class SavedArticlesAdapter extends ArticlesAdapter implements View.OnClickListener {
	private View deleteButtonGroup;
	/**
	 * Items marked for deletion; membership decides each checkbox image and the button group's
	 * visibility.
	 */
	private ArrayList<ContentItem> toDelete = new ArrayList<ContentItem>();
	private Button deleteButton, deleteAllButton, cancelButton;
	private TheWeekSavedItemDM mSIDM;
	
	public SavedArticlesAdapter(Context context, TheWeekSavedItemDM dm, ContentItem root, View deleteButtonGroup) {
		super(context, dm, root, 0, 0);
		this.mSIDM = dm;
		this.deleteButtonGroup = deleteButtonGroup;
		deleteButton = (Button) deleteButtonGroup.findViewById(R.id.delete);
		deleteAllButton = (Button) deleteButtonGroup.findViewById(R.id.deleteAll);
		cancelButton = (Button) deleteButtonGroup.findViewById(R.id.cancel);
		deleteButton.setOnClickListener(this);
		deleteAllButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	protected View formatArticle(View convertView, ContentItem item, ViewGroup parent, boolean isFeatured) {
		ContentItemDAO ciDAO = ContentItemDAO.getInstance();
		View view = convertView;

		// Reuses a recycled row when given one, inflating the saved-article layout only otherwise.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.savedarticle_item, null);
		}

		TextView title = (TextView) view.findViewById(R.id.articleTitle);
		TextView subtitle = (TextView) view.findViewById(R.id.articleSubtitle);
		TextView dateLabel = (TextView) view.findViewById(R.id.articleDate);

		title.setText(item.getTitle());
		subtitle.setText(item.getSubtitle());
		
		Date date = ciDAO.getDateForContentItem(item, dm);
		String dateString = getDateString(date);

		dateLabel.setText(dateString);
		this.formatRemoteImage(view,item);
		ImageView checkbox = (ImageView) view.findViewById(R.id.checkbox);
		// Both images are set explicitly so a recycled row never keeps the mark of the item it
		// showed before.
		if (toDelete.contains(item)) {
			checkbox.setImageResource(R.drawable.save_x_press);
		} else {
			checkbox.setImageResource(R.drawable.save_x_rest);
		}
		checkbox.setOnClickListener(this);
		// The tag lets onClick tell which item a tapped checkbox belongs to.
		checkbox.setTag(item);
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContentItemDetailActivity.setArticleList(articlesWithoutAds);
		Intent i = new Intent(mContext, SavedArticleDetailActivity.class);
		ContentItem ci = articles.get(position);
		// The position indexes articles, so it is mapped to the item's index in
		// articlesWithoutAds, the list handed to the detail activity; indexOf gives -1 if the item
		// is absent there.
		int pos = articlesWithoutAds.indexOf(ci);
		i.putExtra("articlePosition", pos);
		i.putExtra("sectionKey", root.getAppUniqueKey());
		i.putExtra("sectionTitle", root.getTitle());
		mContext.startActivity(i);
	}

	public void onDelete() {
		for (ContentItem i : toDelete) {
			// Removes each marked item from the saved store and from the shown list before the
			// marks are cleared.
			mSIDM.deleteItem(i);
			articles.remove(i);
		}
		toDelete.clear();
		reloadData();
	}
	
	public void onDeleteAll() {
		// The dialog does not block, so deletion happens later in confirmedDeleteAll only if the
		// user confirms.
		new AlertDialog.Builder(mContext)
		.setMessage(R.string.delete_all_articles_dialog)
		.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				confirmedDeleteAll();
			}
		})
		.setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.setCancelable(true)
		.create()
		.show();
	}
	
	public void confirmedDeleteAll() {
		for (ContentItem i : articles) {
			mSIDM.deleteItem(i);
		}
		articles.clear();
		toDelete.clear();
		// Hidden here because onClick's visibility check already ran when the dialog opened,
		// before this confirmation.
		deleteButtonGroup.setVisibility(View.GONE);
		reloadData();
	}
	
	public void onCancel() {
		toDelete.clear();
		// Redraws rows so every checkbox returns to the unmarked image; onClick then hides the
		// group.
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v == deleteButton) {
			onDelete();
		} else if (v == deleteAllButton) {
			onDeleteAll();
		} else if (v == cancelButton) {
			onCancel();
		} else {
			ContentItem item = (ContentItem)v.getTag();
			if (toDelete.contains(item)) {
				toDelete.remove(item);
			} else {
				toDelete.add(item);
			}
			notifyDataSetChanged();
		}
		// Runs after every branch, e.g. unmarking the last item leaves size 0 and hides the group.
		if (toDelete.size() == 0) {
			deleteButtonGroup.setVisibility(View.GONE);
		} else {
			deleteButtonGroup.setVisibility(View.VISIBLE);
		}
	}
}
