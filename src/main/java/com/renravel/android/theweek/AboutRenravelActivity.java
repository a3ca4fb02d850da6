/*
 * Shows an about page in a WebView inside a ViewFlipper through the ContentItemDetailActivity
 * base. onCreate sets the layout, returns early when checkForUpdateFromDeath is true, wires the
 * views, selects the position from the intent and names the metrics and ad sections after
 * sectionKey. Each resume records a view for that name. Attaching to the window switches it to a
 * 32-bit RGBA pixel format.
 */
package com.renravel.android.theweek;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.renravel.corelib.Metrics;
import com.renravel.woven.ContentItemDetailActivity;

public class AboutRenravelActivity extends ContentItemDetailActivity
{
	
    public static final String TAG = "AboutRenravelActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_renravel);

        // Returning here skips wiring the web view and flipper, and this method then sets neither
        // section name.
        if (checkForUpdateFromDeath()) {
            return;
        }

        WebView wv = (WebView) findViewById(R.id.detailView);
        this.setWebContentView(wv);
        ViewFlipper vf = (ViewFlipper) findViewById(R.id.detailFlipper);       
        this.setViewFlipper(vf);
        
        try {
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
    public void onAttachedToWindow() {
      super.onAttachedToWindow();
      Window window = getWindow();
      window.setFormat(PixelFormat.RGBA_8888);
    }
    
    @Override
    protected void onStartedFromBackground() {
        checkForUpdateNeeded(LoadingScreenActivity.class);
    }
    
}
