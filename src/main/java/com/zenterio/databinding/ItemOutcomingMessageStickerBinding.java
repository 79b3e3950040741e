/*
 * Binds the outgoing sticker message layout. Its bound views match those of the outgoing image
 * binding plus a FrameLayout container. inflate builds the view tree from its own layout resource
 * and passes it to bind. bind resolves five child ids in a fixed order and produces a binding only
 * if all are present; otherwise it throws, naming the first missing id. getRoot returns the
 * ConstraintLayout root for adding to a list or container.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.utils.RoundedImageView;
import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemOutcomingMessageStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final View imageOverlay;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final CircleImageView messageUserAvatar;

  /**
   * Private; only bind calls it, after each of the five lookups has returned a view.
   */
  private ItemOutcomingMessageStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView image, @NonNull FrameLayout imageLayout,
      @NonNull View imageOverlay, @NonNull TextView messageTime,
      @NonNull CircleImageView messageUserAvatar) {
    this.rootView = rootView;
    this.image = image;
    this.imageLayout = imageLayout;
    this.imageOverlay = imageOverlay;
    this.messageTime = messageTime;
    this.messageUserAvatar = messageUserAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutcomingMessageStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, nothing is attached and the root's layout params are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutcomingMessageStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so the sticker root, not the parent, comes
    // back. attachToParent true then adds the root and needs parent non-null.
    View root = inflater.inflate(R.layout.item_outcoming_message_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutcomingMessageStickerBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      // A view with this id that is not a FrameLayout fails with ClassCastException at this
      // assignment, not with the missing-view error.
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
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

      return new ItemOutcomingMessageStickerBinding((ConstraintLayout) rootView, image, imageLayout,
          imageOverlay, messageTime, messageUserAvatar);
    }
    // Example: if image_layout is absent, the first lookup passes, id is left at image_layout and
    // the message ends with ":id/image_layout". The later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
