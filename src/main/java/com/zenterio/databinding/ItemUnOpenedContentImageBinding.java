package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of item_un_opened_content_image, one unopened image in a gallery grid: the blurred preview and
 * the sender's avatar and name.
 */
public final class ItemUnOpenedContentImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id imageView, as in the gallery item layouts, not image_view.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CircleImageView itemGalleryAvatarImage;

  @NonNull
  public final TextView itemUserName;

  @NonNull
  public final LinearLayout userInfoLayout;

  private ItemUnOpenedContentImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull CircleImageView itemGalleryAvatarImage,
      @NonNull TextView itemUserName, @NonNull LinearLayout userInfoLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemGalleryAvatarImage = itemGalleryAvatarImage;
    this.itemUserName = itemUserName;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnOpenedContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind always receives the layout root; parent only
   * supplies layout params. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static ItemUnOpenedContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_un_opened_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and reports the first one missing. The root
   * cast to ConstraintLayout runs only after every lookup passes.
   */
  @NonNull
  public static ItemUnOpenedContentImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_gallery_avatar_image;
      CircleImageView itemGalleryAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryAvatarImage == null) {
        break missingId;
      }

      id = R.id.item_user_name;
      TextView itemUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemUserName == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      return new ItemUnOpenedContentImageBinding((ConstraintLayout) rootView, imageView,
          itemGalleryAvatarImage, itemUserName, userInfoLayout);
    }
    // id still holds the value set before the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
