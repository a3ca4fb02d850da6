// Stand-in for the ad library's AdView: there is no ad service here. Once filled, it shows a
// plain placeholder, a solid box with the word "Advertisement".
package com.renravel.adslib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private TextView placeholder;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the placeholder box once. The box sits inside this view, so a background colour set
     * on the view (the list's row stripes) leaves the box as it is.
     */
    void showPlaceholder() {
        if (placeholder != null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (4 * density);
        placeholder = new TextView(getContext());
        placeholder.setText("Advertisement");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(0xFF4A6B8A);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight((int) (50 * density));
        setPadding(padding, padding, padding, padding);
        addView(placeholder, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
