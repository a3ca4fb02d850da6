// Stand-in for the ad library's banner view (the detail screen's detailAd): there is no ad
// service here, it shows the plain placeholder.
package com.renravel.adslib;

import android.content.Context;
import android.util.AttributeSet;

public class BannerAdView extends AdView {

    public BannerAdView(Context context) {
        super(context);
    }

    /** The detail layout's banner shows its placeholder from the start. */
    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPlaceholder();
    }
}
