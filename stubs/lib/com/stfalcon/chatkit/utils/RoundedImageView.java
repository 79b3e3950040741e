// Stand-in for ChatKit (com.stfalcon.chatkit; not served here). A plain ImageView used as
// the image view of a message bubble; the app's layouts and bindings use it only as a type.
package com.stfalcon.chatkit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
