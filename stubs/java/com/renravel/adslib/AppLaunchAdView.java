// Stand-in for the ad library's launch ad (the loader's launchAd): there is no ad service here.
// Once attached to a window it shows a plain placeholder launch image and tells its listener.
package com.renravel.adslib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AppLaunchAdView extends TextView {

    public interface ImageDisplayListener {
        void onImageDisplay();

        void onImageFail();
    }

    public ImageDisplayListener listener;

    public AppLaunchAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The activity sets the listener after setContentView, and the window attaches the view only
     * later, so the listener is in place by now.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setBackgroundColor(0xFF8B1A1A);
        setTextColor(Color.WHITE);
        setTextSize(28);
        setGravity(Gravity.CENTER);
        setText("Advertisement");
        if (listener != null) {
            listener.onImageDisplay();
        }
    }
}
