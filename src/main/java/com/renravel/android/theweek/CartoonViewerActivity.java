package com.renravel.android.theweek;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.renravel.android.photoviewer.PhotoGalleryDetailActivity;
import com.renravel.corelib.Metrics;
import com.renravel.database.ContentItemDAO;

import java.util.Date;

public class CartoonViewerActivity extends PhotoGalleryDetailActivity implements View.OnClickListener {
	public static final String TAG = "TheWeekDetailActivity";

	/**
	 * Bundle key recording whether the caption bar was visible.
	 */
	private static final String CARTOON_CAPTION = "CARTOON_CAPTION";

	protected LinearLayout captionGroup;
	protected TextView title;
	protected TextView date;
	protected TextView copyright;
	private Button share; 
	private Button save;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views and section names are set up before super.onCreate, so they already exist when the
		// base's creation runs. sectionKey is read at whatever value it holds at this point.
		setContentView(R.layout.cartoondetail);

		captionGroup = (LinearLayout)findViewById(R.id.caption_group);
		
		// The caption starts visible on each creation; a saved state can hide it again in
		// onRestoreInstanceState.
		captionGroup.setVisibility(View.VISIBLE);

		title = (TextView)findViewById(R.id.cartoonTitle);
		date = (TextView)findViewById(R.id.cartoonDate);
		copyright = (TextView)findViewById(R.id.cartoonCopyright);

		updating = (ProgressBar)findViewById(R.id.loadingProgress);
		
		share = (Button)findViewById(R.id.share_button);
		save = (Button)findViewById(R.id.save_button);
		
		share.setOnClickListener(this);	
		save.setOnClickListener(this);

		contentView = (ImageView) findViewById(R.id.cartoonImage);
		
		/** A flipper is a viewGroup that allows multiple views to be shown when flipped. */
		ViewFlipper vf = (ViewFlipper) findViewById(R.id.detailFlipper);
		this.setViewFlipper(vf);

		sectionName = "/ContentView/"+sectionKey+"/detail";
		adSectionName = sectionKey;
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		Metrics.getInstance().recordView(sectionName);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(CARTOON_CAPTION, captionGroup.getVisibility() == View.VISIBLE);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A bundle without this key reads false, so the caption is then hidden.
		boolean captionVisible = savedInstanceState.getBoolean(CARTOON_CAPTION);
		if (captionVisible) {
			captionGroup.setVisibility(View.VISIBLE);
		} else {
			captionGroup.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStartedFromBackground() {
		this.checkForUpdateNeeded(LoadingScreenActivity.class);
	}

	/*
	 *  Method for controlling Caption Bar Show / Hide.
	 *  For cartoons, title, date and source only show
	 *  on single tap.  Toggle show/hide if being shown.
	 */
	@Override
	public void onSingleTapConfirmed(MotionEvent e) {
		// While the image is scaled, taps leave the caption as it is.
		if (!scaledImage) {
			if (captionGroup.getVisibility() == View.GONE) {
				captionGroup.setVisibility(View.VISIBLE);
			} else {
				captionGroup.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void setDetail(ImageView iv, int itemPk) {
		super.setDetail(iv, itemPk);
		ContentItemDAO ciDAO = ContentItemDAO.getInstance();
		// This uses the item and detail fields once the base call has run. The date is read
		// through the gallery's static database manager.
		Date date = ciDAO.getDateForContentItem(item, PhotoGalleryDetailActivity.dm);

		title.setText(item.getTitle());
		this.date.setText(TheWeekListviewAdapter.getDateString(date));
		copyright.setText(this.detail.source);
	}
	
	/*
	 *  Method for control of clicks of Share & Save icons on Cartoon Detail Activity
	 */
	@Override
	public void onClick(View v) {
		// Only the share and save buttons register this listener, so any click other than share is
		// treated as save.
		if(v == share){
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
		    share.setType("text/plain");
		    share.putExtra(android.content.Intent.EXTRA_SUBJECT, item.getTitle());
		    // The title becomes the subject and the source URL the shared text; the chooser lets
		    // the user pick the target app.
		    share.putExtra(android.content.Intent.EXTRA_TEXT, detail.sourceUrl);

		    startActivity(Intent.createChooser(share, "Share"));
		}else{
			// Saving goes through the application-wide saved-item store and is confirmed with a
			// short toast.
			TheWeekSavedItemDM dm = ((TheWeekApplication) getApplication()).getTheWeekSavedItemDM();
			dm.saveCartoon(item);
			Toast t = Toast.makeText(this, getString(R.string.cartoon_saved), Toast.LENGTH_SHORT);
		    t.show();
		}
	}

}
