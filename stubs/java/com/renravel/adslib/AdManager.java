// Stand-in for the ad library's AdManager: there is no ad service here. It keeps the web view's
// user agent and the current section, reads the "Advertising" config, and shows the plain
// placeholder in the ad views it is given.
package com.renravel.adslib;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.renravel.corelib.ConfigManager;

import java.util.HashMap;

public class AdManager {
    private static AdManager instance;

    private String userAgent;
    private String currentSection;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The config's "Advertising" map.
     */
    public static HashMap getConfig() {
        return ConfigManager.getInstance().hashmapForKey("Advertising");
    }

    public void setUserAgent(WebView webView) {
        userAgent = webView.getSettings().getUserAgentString();
    }

    public void initCurrentAds(String section) {
        currentSection = section;
    }

    public void getNewBannerAd(ViewGroup parent, AdView adView, String section) {
        adView.showPlaceholder();
    }
}
