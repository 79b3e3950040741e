package com.zenterio.liveChatKit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The text look of a LiveMessagesList's comments, read from the list's android:textSize and
 * android:textColor. Without them, comments are white 13sp, readable over the video.
 */
public class LiveMessagesListStyle {

    // obtainStyledAttributes needs these in ascending order: textSize (0x01010095) before
    // textColor (0x01010098).
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};
    private static final int DEFAULT_TEXT_SIZE_SP = 13;

    private int incomingTextSize;
    private int incomingTextColor;

    private LiveMessagesListStyle() {
    }

    static LiveMessagesListStyle parse(Context context, AttributeSet attrs) {
        LiveMessagesListStyle style = new LiveMessagesListStyle();
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_TEXT_SIZE_SP, context.getResources().getDisplayMetrics());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            style.incomingTextSize = typedArray.getDimensionPixelSize(0, defaultSize);
            style.incomingTextColor = typedArray.getColor(1, Color.WHITE);
        } finally {
            typedArray.recycle();
        }
        return style;
    }

    int getIncomingTextSize() {
        return incomingTextSize;
    }

    int getIncomingTextColor() {
        return incomingTextColor;
    }
}
