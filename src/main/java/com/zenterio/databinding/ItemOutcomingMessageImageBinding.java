/*
 * Binds the layout of an outgoing image message: a rounded image, an overlay view, the time text
 * and the sender avatar. Both inflate overloads end in bind. bind finds the four children by id in
 * order and either returns a binding holding all of them or throws NullPointerException naming the
 * first missing id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.utils.RoundedImageView;
import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemOutcomingMessageImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final View imageOverlay;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final CircleImageView messageUserAvatar;

  /**
   * Private and reached only from bind once every view has been found, which keeps all public
   * fields non-null.
   */
  private ItemOutcomingMessageImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView image, @NonNull View imageOverlay, @NonNull TextView messageTime,
      @NonNull CircleImageView messageUserAvatar) {
    this.rootView = rootView;
    this.image = image;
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
  public static ItemOutcomingMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and its XML layout params are not
    // applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutcomingMessageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the message root itself. Attaching is a separate addView
    // step that requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_outcoming_message_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutcomingMessageImageBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can report exactly which id failed.
    int id;
    missingId: {
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The overlay is looked up as a plain View, so a view of any type with this id satisfies the
      // binding.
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

      return new ItemOutcomingMessageImageBinding((ConstraintLayout) rootView, image, imageOverlay,
          messageTime, messageUserAvatar);
    }
    // Example: if image and overlay are present but messageTime is missing, id stays at
    // messageTime and the message ends with ":id/messageTime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
