// Stand-in for the ad library's banner view (the detail screen's detailAd): there is no ad
// service here, AdManager.getNewBannerAd shows the plain placeholder in it.
package com.renravel.adslib;

import android.content.Context;
import android.util.AttributeSet;

public class BannerAdView extends AdView {

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
