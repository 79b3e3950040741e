/*
 * Binds the item_incoming_message_image layout, whose RelativeLayout root holds a rounded image,
 * an overlay view, a time label, a circular avatar and a purchase text. The inflate overloads
 * create the hierarchy and delegate to bind. bind resolves the five children in a fixed order and
 * builds the holder only when every one is present; otherwise it throws, naming the first absent
 * ID.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.utils.RoundedImageView;
import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemIncomingMessageImageBinding implements ViewBinding {
  /**
   * Root typed as RelativeLayout; getRoot returns it with that type so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView image;

  /**
   * Declared as plain View, so the lookup accepts any widget class at this ID.
   */
  @NonNull
  public final View imageOverlay;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final CircleImageView messageUserAvatar;

  @NonNull
  public final TextView purchaseImageText;

  /**
   * Private; bind is the only caller.
   */
  private ItemIncomingMessageImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView image, @NonNull View imageOverlay, @NonNull TextView messageTime,
      @NonNull CircleImageView messageUserAvatar, @NonNull TextView purchaseImageText) {
    this.rootView = rootView;
    this.image = image;
    this.imageOverlay = imageOverlay;
    this.messageTime = messageTime;
    this.messageUserAvatar = messageUserAvatar;
    this.purchaseImageText = purchaseImageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomingMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomingMessageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but never auto-attached. The branch below does
    // the attaching and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_incoming_message_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a child is missing, the root is already inside the
    // parent when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ItemIncomingMessageImageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // id tracks the current lookup. For example, if image and imageOverlay exist but messageTime
      // does not, id is R.id.messageTime at the break.
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageOverlay;
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.messageUserAvatar;
      CircleImageView messageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageUserAvatar == null) {
        break missingId;
      }

      id = R.id.purchaseImageText;
      TextView purchaseImageText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseImageText == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other type throws ClassCastException here.
      return new ItemIncomingMessageImageBinding((RelativeLayout) rootView, image, imageOverlay,
          messageTime, messageUserAvatar, purchaseImageText);
    }
    // Resolves the numeric ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
