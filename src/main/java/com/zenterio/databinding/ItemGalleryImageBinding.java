/*
 * Binds the item_gallery_image layout, giving typed access to its eight child views and its
 * ConstraintLayout root. inflate produces the view tree and hands its root to bind. bind finds the
 * children in field declaration order, then builds the binding through the private constructor. A
 * missing child ends in NullPointerException naming the id, so a returned binding has every field
 * set.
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

public final class ItemGalleryImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageSettingBtn;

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
  public final LinearLayout userInfoLayout;

  private ItemGalleryImageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageSettingBtn, @NonNull ImageView imageView,
      @NonNull CircleImageView itemGalleryAvatarImage, @NonNull TextView itemSlash,
      @NonNull TextView itemUserAge, @NonNull TextView itemUserName,
      @NonNull LinearLayout userInfoLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageSettingBtn = imageSettingBtn;
    this.imageView = imageView;
    this.itemGalleryAvatarImage = itemGalleryAvatarImage;
    this.itemSlash = itemSlash;
    this.itemUserAge = itemUserAge;
    this.itemUserName = itemUserName;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are dropped; prefer the
    // three-argument form when a container is at hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself, which bind casts to ConstraintLayout.
    // Attaching, if requested, happens afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryImageBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is an early exit: every failed lookup records its id and breaks out to
    // the throw below, and only a fall-through to the return builds a binding. Only the first
    // missing id is reported; with both image_setting_btn and item_slash absent, the message names
    // image_setting_btn.
    missingId: {
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        id = R.id.cardView;
        break missingId;
      }

      ImageView imageSettingBtn = ViewBindings.findChildViewById(rootView, R.id.image_setting_btn);
      if (imageSettingBtn == null) {
        id = R.id.image_setting_btn;
        break missingId;
      }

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

      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, R.id.user_info_layout);
      if (userInfoLayout == null) {
        id = R.id.user_info_layout;
        break missingId;
      }

      // The cast succeeds only if the layout's root is a ConstraintLayout. It runs after all eight
      // lookups, so a missing child is reported before a wrong root type.
      return new ItemGalleryImageBinding((ConstraintLayout) rootView, cardView, imageSettingBtn,
          imageView, itemGalleryAvatarImage, itemSlash, itemUserAge, itemUserName, userInfoLayout);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
