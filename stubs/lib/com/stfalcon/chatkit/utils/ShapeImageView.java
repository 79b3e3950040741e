// Stand-in for ChatKit (com.stfalcon.chatkit; not served here). A plain ImageView used as
// the avatar view of a live chat row; the app's layouts and bindings use it only as a type.
package com.stfalcon.chatkit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapeImageView extends ImageView {
    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
