// Stand-in for the ad library's list ad row: there is no ad service here, loadOpenXConfig shows
// the plain placeholder.
package com.renravel.adslib;

import android.content.Context;

public class RaftAdView extends AdView {

    public RaftAdView(Context context) {
        super(context);
        // The row is not an article: it takes its own clicks, so the list never reports a click
        // on it to its item click listener.
        setClickable(true);
    }

    public void loadOpenXConfig() {
        showPlaceholder();
    }
}
