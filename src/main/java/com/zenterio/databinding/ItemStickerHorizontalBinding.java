/*
 * Binds the item_sticker_horizontal layout to its root ConstraintLayout and one thumbnail
 * ImageView. Both inflate overloads build the tree and pass it to bind, which finds the thumbnail
 * by id and either returns a binding or throws naming the absent id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class ItemStickerHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView stickerThumbnail;

  private ItemStickerHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stickerThumbnail) {
    this.rootView = rootView;
    this.stickerThumbnail = stickerThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached: the parent only supplies layout params and the add below is the single
    // attach. Attaching therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sticker_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerHorizontalBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource id.
    int id;
    missingId: {
      // This is the same id the item_sticker_thumbnail binding uses. It is resolved against this
      // layout's own tree, so the two layouts bind independently.
      id = R.id.sticker_thumbnail;
      ImageView stickerThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (stickerThumbnail == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemStickerHorizontalBinding((ConstraintLayout) rootView, stickerThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
