package com.renravel.utilityviews;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text ends in an ellipsis once it runs past setMaxLines lines. getLineCount()
 * gives the shown (capped) lines as soon as the view is measured.
 */
public class TextViewMultilineEllipse extends TextView {

    public TextViewMultilineEllipse(Context context) {
        super(context);
        setEllipsize(TruncateAt.END);
    }

    public TextViewMultilineEllipse(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TruncateAt.END);
    }
}
