/*
 * Shows an about page as a content item detail. onCreate sets the layout and, unless
 * checkForUpdateFromDeath returns true, hands the WebView and ViewFlipper to the base class. It
 * then selects the position from the intent and builds the metrics and ad section names from
 * sectionKey. onResume records a view under the section name onCreate built.
 */
package com.renravel.android.theweek;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.renravel.corelib.Metrics;
import com.renravel.woven.ContentItemDetailActivity;

public class AboutPartnerActivity extends ContentItemDetailActivity {
    
    public static final String TAG = "AboutPartnerActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_partner);

        if (checkForUpdateFromDeath()) {
            return;
        }

        WebView wv = (WebView) findViewById(R.id.detailView);
        this.setWebContentView(wv);
        ViewFlipper vf = (ViewFlipper) findViewById(R.id.detailFlipper);       
        this.setViewFlipper(vf);
        
        try {
            // If any of these three steps throws, the exception is dropped and the section names
            // not yet set keep their earlier values.
            setPosition( getPositionFromIntent() );
            sectionName = "/ContentView/"+sectionKey+"/detail";
            adSectionName = sectionKey;
        } catch (Exception e) {}
    }    
    
    @Override
    public void onResume() {
        super.onResume();
        Metrics.getInstance().recordView(sectionName);
    }
    
    @Override
    protected void onStartedFromBackground() {
        checkForUpdateNeeded(LoadingScreenActivity.class);
    }

}
