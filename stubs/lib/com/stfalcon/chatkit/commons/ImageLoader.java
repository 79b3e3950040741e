// Stand-in for ChatKit (com.stfalcon.chatkit; not served here). The app supplies the
// loader as a lambda and the project's message-list adapters call it with whatever view, url and
// payload they have, any of which may be null.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

import androidx.annotation.Nullable;

public interface ImageLoader {
    void loadImage(@Nullable ImageView imageView, @Nullable String url, @Nullable Object payload);
}
