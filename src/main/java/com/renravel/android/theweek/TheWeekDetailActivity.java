package com.renravel.android.theweek;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.renravel.adslib.AdManager;
import com.renravel.adslib.AdView;
import com.renravel.adslib.BannerAdView;
import com.renravel.corelib.AdDisplayLogic;
import com.renravel.corelib.CollectionsUtility;
import com.renravel.corelib.Metrics;
import com.renravel.woven.AbstractFormatter;
import com.renravel.woven.ContentItemDetailActivity;

/**
 * Article detail activity that shows the selected item in a web view inside a
 * view flipper, and handles the save, font size and next article links.
 * 
 */
public class TheWeekDetailActivity extends ContentItemDetailActivity
{


    public static final String TAG = "TheWeekDetailActivity";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // After the layout is set, the rest of the setup runs only when checkForUpdateFromDeath
        // returns false; otherwise only the layout is shown.
        setContentView(R.layout.detail);

        // test to see that the app is simply returning from being killed.
        if (checkForUpdateFromDeath() == false)
        {
            // Doesn't need to be updated so continue.
            
            AbstractFormatter.addFormatterClass("BasicArticleFormatter", BasicArticleFormatterWithFontSize.class);
            // Same formatter class as the line above, registered under a second name.
            AbstractFormatter.addFormatterClass("TheWeekArticleFormatter", BasicArticleFormatterWithFontSize.class);

            // setup our contents
            setWebContentView((WebView) findViewById(R.id.detailView));
            setViewFlipper((ViewFlipper) findViewById(R.id.detailFlipper));

            // If reading the intent throws, the rest of this block is skipped, so sectionName and
            // adSectionName keep their previous values.
            try {
                setPosition(getPositionFromIntent());
                // For example, sectionKey "news" gives "/ContentView/news/detail".
                sectionName = "/ContentView/" + sectionKey + "/detail";
                adSectionName = sectionKey;
                TextView sectionTitle = (TextView) findViewById(R.id.detailHeaderTitle);
                sectionTitle.setText(getSectionTitleFromIntent().toUpperCase());
            } catch (Exception e) {
                // missing intent extras; keep the defaults
            }
            AdDisplayLogic.getInstance().swapInterstitialForSection((ViewGroup) findViewById(R.id.detailLayout), (BannerAdView) findViewById(R.id.detailAd), sectionName);
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Log the user entering this view in the Metrics system
        Metrics.getInstance().recordView(sectionName);
    }
    
    /**
     * Checks for a needed update when the app is brought back to the
     * foreground.
     */
    @Override
    protected void onStartedFromBackground()
    {
        checkForUpdateNeeded(LoadingScreenActivity.class);
    }
    
    @Override
    public void onFlipDone(View newView)
    {
        super.onFlipDone(newView);
        
        // Log the user entering this view in the Metrics system
        Metrics.getInstance().recordView(sectionName);
        // A new banner ad is requested for each article flipped to.
        AdManager.getInstance().getNewBannerAd((ViewGroup) findViewById(R.id.detailLayout), (AdView) findViewById(R.id.detailAd), sectionKey);
    }
    
    @Override
    public void onJsAlert(String message)
    {
        super.onJsAlert(message);
        //parse this as an int, and save it to our prefs for saving sessions.
        try
        {
            // The page reports its font size through a JavaScript alert after a font link runs
            // lastFontSize(). The value is stored as an int under contentFontSize, and non-numeric
            // messages are ignored.
            int fontSize = Integer.valueOf(message);
            SharedPreferences prefs = getSharedPreferences("contentFontSize", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("contentFontSize", fontSize);
            edit.commit();
        }catch (Exception e){
            
        }
    }
    

    protected void onLinkClick(String url)
    {
        // Links carrying a zzext query parameter are in-app commands. Unknown values and links
        // without zzext go to the superclass.
        String ext = CollectionsUtility.parseGetQuery(url).get("zzext");
        if (ext != null)
        {
            if (ext.equalsIgnoreCase("save"))
            {
                TheWeekSavedItemDM dm = ((TheWeekApplication)getApplication()).getTheWeekSavedItemDM();
                dm.saveArticle(item);
                Toast t = Toast.makeText(this, getString(R.string.article_saved), Toast.LENGTH_SHORT);
                t.show();
            }
            else if("decrease_font".equalsIgnoreCase(ext))
            {
                // ask the page for its current font size
                contentView.loadUrl("javascript:alert(lastFontSize())");
            }
            else if("increase_font".equalsIgnoreCase(ext))
            {
                // ask the page for its current font size
                contentView.loadUrl("javascript:alert(lastFontSize())");
            }
            else if("next_article".equalsIgnoreCase(ext))
            {
                //fire next article
                if(position < articles.size()-1)
                {
                    // position < articles.size() - 1 guarantees a following article, so on the
                    // last article this link does nothing.
                    onSwipeLeft();
                }
            }
            else
            {
                super.onLinkClick(url);
            }
        }
        else
        {
            // Let the super class handle it.
            super.onLinkClick(url);
        }
    }
    
    /**
     * Item ids are 0 for previous, 1 for next and 4 for share. The order arguments place Prev,
     * Next and Share in that order.
     */
    protected void makeOptionsMenu(Menu menu)
    {
        if(nextItemEnabled)
        {
            menu.add(0, 1, 1, "Next Article").setIcon(R.drawable.next_arrow);
        }
        if(prevItemEnabled)
        {
            menu.add(0, 0, 0, "Prev Article").setIcon(R.drawable.prev_arrow);
        }
        menu.add(0, 4, 2, "Share").setIcon(R.drawable.share);
    }
    
    
    

}
