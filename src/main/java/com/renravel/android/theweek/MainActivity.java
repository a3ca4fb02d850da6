/*
 * Hosts the main screen, where a NavBar of top-level sections picks which adapter a single
 * ListView shows. createDataSources loads the top-level content items and builds two parallel
 * lists, one adapter and one click listener per item at the same index. onItemSelected indexes all
 * three lists by the selected position, rebuilds the saved-item adapters on demand, records a
 * metrics view and stores the position in shared preferences. onCreate restores that stored
 * section on the next launch. sectionIndex lets onResume and the gallery's close callback record
 * the current section again.
 */
package com.renravel.android.theweek;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renravel.android.navbar.AdapterView;
import com.renravel.android.navbar.NavBar;
import com.renravel.corelib.ConfigManager;
import com.renravel.corelib.Metrics;
import com.renravel.corelib.RenravelActivityBase;
import com.renravel.corelib.RenravelApplicationBase;
import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.woven.ContentItem;
import com.renravel.zgallery.ZGallery;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends RenravelActivityBase implements AdapterView.OnItemSelectedListener, ZGallery.OnZGalleryActionListener {
	private static final String TAG = "MainActivity";
	private static final String PREFS_LAST_SECTION = "prefsLastSection";


	private NavBar navbar;
	private View deleteGroup;
	private ArrayList<BaseAdapter> topLevelAdapters;	//one adapter per top level item, in navbar order
	/**
	 * Parallel to topLevelAdapters; each adapter built here also serves as its own click listener.
	 */
	private ArrayList<android.widget.AdapterView.OnItemClickListener> topLevelClickListeners;
 	private ArrayList<ContentItem> topLevelItems;
	private SubscribeButtonController subBtn;
	private TextView emptyText;
	private ListView lv;
	/**
	 * Last position passed to onItemSelected, used to record metrics again.
	 */
	private int sectionIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlayout);
        
        //only set up the UI when we are not relaunching after an update
        if(!checkForUpdateFromDeath())
        {
        	lv = (ListView)findViewById(R.id.main_listview);

        	emptyText = (TextView)findViewById(android.R.id.empty);
        	lv.setEmptyView(emptyText);

        	deleteGroup = findViewById(R.id.delete_button_group);
        	// Consumes every touch so touches in the delete bar's area are not passed on to views
        	// behind it.
        	deleteGroup.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
        	});

        	navbar = (NavBar) findViewById(R.id.main_menu);
        	NavBarAdapter adapter = new NavBarAdapter(this);
        	navbar.setAdapter(adapter);
        	navbar.setOnItemSelectedListener(this);
        	navbar.setCallbackDuringFling(false);

        	subBtn = new SubscribeButtonController((ImageButton) findViewById(R.id.main_subscribe), ConfigManager.getInstance().hashmapForKey("SponsorLink"));
        	createDataSources();

        	ImageView mainNav = (ImageView) findViewById(R.id.main_logo);
        	mainNav.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			// Jumps the navbar back to the first section.
        			navbar.setSelection(0, true);
        		}
        	});


        	ZGallery zg = (ZGallery) findViewById(R.id.zgallery);
        	zg.setOnZGalleryActionListener(this);
        	
        	//check the last section shown in this activity
        	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        	// Restores the section saved by onItemSelected; 0 on first run.
        	navbar.setSelection(prefs.getInt(PREFS_LAST_SECTION, 0));
        }
    }
    
    private void createDataSources()
    {
		DatabaseManager dm = ((RenravelApplicationBase)getApplication()).getDatabaseManager();
		topLevelItems = ContentItemDAO.getInstance().findTopLevelItems(dm);
		// finish() only schedules the close; the method goes on and, with no items, builds empty
		// lists.
		if(topLevelItems.size() == 0)
		{	
			finish();
		}
		
		topLevelAdapters = new ArrayList<BaseAdapter>();
		topLevelClickListeners = new ArrayList<android.widget.AdapterView.OnItemClickListener>();
		ConfigManager configManager = ConfigManager.getInstance();
		// Used below without a null check, so the config has to contain it; a missing DefaultList
		// or DefaultCartoonList, or a missing key in them, keeps the defaults.
		HashMap advertisingHash = configManager.hashmapForKey("Advertising");
		//get our ad intervals for articles and cartoons
		int startArticle = 2;
		int spacingArticle = 6;
		int startCartoon = 3;
		int spacingCartoon = 6;
		// Values must be Integers. Example: a configured start of 1 and spacing of 5 become 2 and
		// 6, the same as the defaults.
		HashMap articleDefaults = (HashMap)advertisingHash.get("DefaultList");
		if(articleDefaults != null)
		{
			Integer tmp = (Integer)articleDefaults.get("start");	//configured values are shifted by one for the list positions
			if(tmp != null)
				startArticle = tmp + 1;
			tmp = (Integer)articleDefaults.get("spacing");
			if(tmp != null)
				spacingArticle = tmp + 1;
		}
		HashMap cartoonDefaults = (HashMap)advertisingHash.get("DefaultCartoonList");
		if(cartoonDefaults != null)
		{
			Integer tmp = (Integer)cartoonDefaults.get("start");	//configured values are shifted by one for the list positions
			if(tmp != null)
				startCartoon = tmp + 1;
			tmp = (Integer)cartoonDefaults.get("spacing");
			if(tmp != null)
				spacingCartoon = tmp + 1;
		}

		
		// Each key adds exactly one entry to both lists, so positions stay in step with
		// topLevelItems. A key with no branch gets a null placeholder and shows an empty list.
		for(ContentItem item : topLevelItems)
		{
			String tli = item.getAppUniqueKey();
			// These five sections share the article adapter and its ad positions.
			if(tli.equals("latestNews")||tli.equals("editorsChoice")  || tli.equals("news") || tli.equals("business") || tli.equals("arts"))
			{
				ArticlesAdapter adapter = new ArticlesAdapter(this, dm, item, startArticle, spacingArticle);
				topLevelAdapters.add(adapter);
				topLevelClickListeners.add(adapter);
			}
			else if(tli.equals("cartoons"))
			{
				CartoonsAdapter adapter = new CartoonsAdapter(this, dm, item, startCartoon, spacingCartoon);
				topLevelAdapters.add(adapter);
				topLevelClickListeners.add(adapter);
			}
			else if(tli.equals("savedArticles"))
			{
				// Saved sections get their adapters in onItemSelected; null holds the slot until
				// then.
				topLevelAdapters.add(null);
				topLevelClickListeners.add(null);
			}
			else if(tli.equals("savedCartoons"))
			{

				topLevelAdapters.add(null);
				topLevelClickListeners.add(null);
			}
			else if(tli.equals("topics"))
			{
				TopicsAdapter adapter = new TopicsAdapter(this, dm);
				topLevelAdapters.add(adapter);
				topLevelClickListeners.add(adapter);
			}
			else if(tli.equals("settings"))
			{
				SettingsAdapter adapter = new SettingsAdapter(this, dm, item);
				topLevelAdapters.add(adapter);
				topLevelClickListeners.add(adapter);
			}
			else
			{
				topLevelAdapters.add(null);
				topLevelClickListeners.add(null);
			}
		}
    }
    
    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
    	sectionIndex = position;
    	// position is used directly as the index into topLevelItems and both parallel lists, so
    	// the navbar order and the list order have to match.
    	if(topLevelItems.get(position).getAppUniqueKey().equals("savedArticles"))
    	{
    		TheWeekSavedItemDM savedDM = ((TheWeekApplication)getApplication()).getTheWeekSavedItemDM();
    		// A new adapter is built on every selection and replaces whatever was in the slot.
    		SavedArticlesAdapter savedArticles = new SavedArticlesAdapter(this, savedDM, savedDM.getSavedArticlesRoot(), deleteGroup);
    		
			topLevelAdapters.set(position, savedArticles);
			topLevelClickListeners.set(position, savedArticles);
			emptyText.setText(R.string.no_articles_saved);
			// Lets views inside the saved rows take focus; other sections turn this off again
			// below.
			lv.setItemsCanFocus(true);
    	}
    	else if(topLevelItems.get(position).getAppUniqueKey().equals("savedCartoons"))
    	{
    		TheWeekSavedItemDM savedDM = ((TheWeekApplication)getApplication()).getTheWeekSavedItemDM();
    		SavedCartoonsAdapter savedcartoons = new SavedCartoonsAdapter(this, savedDM, savedDM.getSavedCartoonsRoot(), deleteGroup);
    		
			topLevelAdapters.set(position, savedcartoons);
			topLevelClickListeners.set(position, savedcartoons);
			emptyText.setText(R.string.no_cartoons_saved);
			lv.setItemsCanFocus(true);
    	}
    	else
    	{
    		// Clears the empty-view text left over from a saved section.
    		emptyText.setText("");
    		lv.setItemsCanFocus(false);
    	}
		
		//make settings the only thing that doesn't have a divider line
		if (topLevelItems.get(position).getAppUniqueKey().equals("settings"))
		{
			lv.setDividerHeight(0);
		}
		else
		{
			Log.d(TAG, "height: " + lv.getDividerHeight());
			
			lv.setDividerHeight(1);

		}

    	// For a null slot no adapter is set, and the ListView shows its empty view with blank
    	// text.
    	lv.setAdapter(topLevelAdapters.get(position));
		lv.setOnItemClickListener(topLevelClickListeners.get(position));

		
		
		//metrics
		Metrics.getInstance().recordView("/ContentView/"+topLevelItems.get(position).getAppUniqueKey());
		Log.d(TAG,"*** onItemSelected metric");

		// Hides the delete bar on every section switch so it does not carry over.
		findViewById(R.id.delete_button_group).setVisibility(View.GONE);
		
		//set the last visited section
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PREFS_LAST_SECTION, position);
        // commit() writes synchronously on the UI thread.
        edit.commit();
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	//only record the view once a section's adapter has been set
    	if(lv.getAdapter() != null)
    	{
    		Metrics.getInstance().recordView("/ContentView/"+topLevelItems.get(sectionIndex).getAppUniqueKey());
    	}
    }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//not implemented
	}

	@Override
	public void onOpen() {
    	Metrics.getInstance().recordView("/ContentView/ZGallery");
		
	}

	@Override
	public void onClose() {
    	// Closing the gallery returns to the current section, so that section's view is recorded
    	// again.
    	Metrics.getInstance().recordView("/ContentView/"+topLevelItems.get(sectionIndex).getAppUniqueKey());
	}
	
    
    
}
