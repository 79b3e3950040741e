/*
 * Binds the item_gallery_video layout to typed fields for its nine child views and its
 * ConstraintLayout root. The two inflate overloads funnel into bind, which looks each id up in
 * field declaration order. It stops at the first absent id and throws; otherwise it builds the
 * binding through the private constructor. Every public field is therefore non-null once
 * construction succeeds.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemGalleryVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CircleImageView itemGalleryAvatarImage;

  @NonNull
  public final TextView itemSlash;

  @NonNull
  public final TextView itemUserAge;

  @NonNull
  public final TextView itemUserName;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final ImageView videoSettingBtn;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ItemGalleryVideoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageView, @NonNull CircleImageView itemGalleryAvatarImage,
      @NonNull TextView itemSlash, @NonNull TextView itemUserAge, @NonNull TextView itemUserName,
      @NonNull ImageView playImage, @NonNull LinearLayout userInfoLayout,
      @NonNull ImageView videoSettingBtn) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.itemGalleryAvatarImage = itemGalleryAvatarImage;
    this.itemSlash = itemSlash;
    this.itemUserAge = itemUserAge;
    this.itemUserName = itemUserName;
    this.playImage = playImage;
    this.userInfoLayout = userInfoLayout;
    this.videoSettingBtn = videoSettingBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no LayoutParams from a
    // container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the layout root, so root is the ConstraintLayout
    // bind expects even when parent is given. The parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_gallery_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryVideoBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null sets id and breaks out of this block, jumping straight to the
    // exception. For example, a layout lacking play_image fails with id = R.id.play_image, and
    // user_info_layout and video_setting_btn are never searched.
    missingId: {
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        id = R.id.cardView;
        break missingId;
      }

      // The result type is inferred from the variable, so a non-ImageView under this id throws
      // ClassCastException here rather than returning null.
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }

      CircleImageView itemGalleryAvatarImage = ViewBindings.findChildViewById(rootView, R.id.item_gallery_avatar_image);
      if (itemGalleryAvatarImage == null) {
        id = R.id.item_gallery_avatar_image;
        break missingId;
      }

      TextView itemSlash = ViewBindings.findChildViewById(rootView, R.id.item_slash);
      if (itemSlash == null) {
        id = R.id.item_slash;
        break missingId;
      }

      TextView itemUserAge = ViewBindings.findChildViewById(rootView, R.id.item_user_age);
      if (itemUserAge == null) {
        id = R.id.item_user_age;
        break missingId;
      }

      TextView itemUserName = ViewBindings.findChildViewById(rootView, R.id.item_user_name);
      if (itemUserName == null) {
        id = R.id.item_user_name;
        break missingId;
      }

      ImageView playImage = ViewBindings.findChildViewById(rootView, R.id.play_image);
      if (playImage == null) {
        id = R.id.play_image;
        break missingId;
      }

      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, R.id.user_info_layout);
      if (userInfoLayout == null) {
        id = R.id.user_info_layout;
        break missingId;
      }

      ImageView videoSettingBtn = ViewBindings.findChildViewById(rootView, R.id.video_setting_btn);
      if (videoSettingBtn == null) {
        id = R.id.video_setting_btn;
        break missingId;
      }

      return new ItemGalleryVideoBinding((ConstraintLayout) rootView, cardView, imageView,
          itemGalleryAvatarImage, itemSlash, itemUserAge, itemUserName, playImage, userInfoLayout,
          videoSettingBtn);
    }
    // Reached only through a break, so id has always been set when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
