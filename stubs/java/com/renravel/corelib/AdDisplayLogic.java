// Stand-in for the ad library's interstitial logic: there is no ad service and no interstitial
// here, so the banner always stays in place.
package com.renravel.corelib;

import android.view.ViewGroup;

import com.renravel.adslib.BannerAdView;

public class AdDisplayLogic {
    private static AdDisplayLogic instance;

    public static synchronized AdDisplayLogic getInstance() {
        if (instance == null) {
            instance = new AdDisplayLogic();
        }
        return instance;
    }

    /**
     * Nothing to reset: no interstitials are counted here.
     */
    public void reset() {
    }

    /**
     * Leaves the banner in place.
     */
    public void swapInterstitialForSection(ViewGroup layout, BannerAdView banner, String section) {
    }
}
