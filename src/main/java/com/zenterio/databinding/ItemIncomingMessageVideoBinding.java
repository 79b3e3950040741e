/*
 * Binds the item_incoming_message_video layout: a RelativeLayout root holding a rounded image, an
 * overlay, a time label, a circular avatar, a LinearLayout and two further text views. Both
 * inflate overloads end in bind, which resolves the seven children in a fixed sequence. If all
 * exist, bind returns a holder of final references; otherwise it throws a NullPointerException
 * naming the first absent ID. Its first four child IDs are the same as those of the image and
 * sticker items.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.utils.RoundedImageView;
import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemIncomingMessageVideoBinding implements ViewBinding {
  /**
   * Private; exposed as a RelativeLayout through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView image;

  /**
   * Plain View type, so any widget with this ID is accepted.
   */
  @NonNull
  public final View imageOverlay;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final CircleImageView messageUserAvatar;

  @NonNull
  public final LinearLayout videoInfoLayout;

  @NonNull
  public final TextView videoLockText;

  @NonNull
  public final TextView videoTimeLength;

  /**
   * Private constructor; bind calls it only after all seven lookups succeed.
   */
  private ItemIncomingMessageVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView image, @NonNull View imageOverlay, @NonNull TextView messageTime,
      @NonNull CircleImageView messageUserAvatar, @NonNull LinearLayout videoInfoLayout,
      @NonNull TextView videoLockText, @NonNull TextView videoTimeLength) {
    this.rootView = rootView;
    this.image = image;
    this.imageOverlay = imageOverlay;
    this.messageTime = messageTime;
    this.messageUserAvatar = messageUserAvatar;
    this.videoInfoLayout = videoInfoLayout;
    this.videoLockText = videoLockText;
    this.videoTimeLength = videoTimeLength;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomingMessageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomingMessageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. Attaching is done separately and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.item_incoming_message_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup leaves the root inside the parent.
    return bind(root);
  }

  @NonNull
  public static ItemIncomingMessageVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it on the failing view. For example,
      // with image through messageUserAvatar present and video_info_layout absent, the error names
      // id/video_info_layout.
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

      // The video-specific IDs are checked after the shared ones, so if views of both kinds are
      // missing, a shared ID is reported first.
      id = R.id.video_info_layout;
      LinearLayout videoInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoLayout == null) {
        break missingId;
      }

      id = R.id.video_lock_text;
      TextView videoLockText = ViewBindings.findChildViewById(rootView, id);
      if (videoLockText == null) {
        break missingId;
      }

      id = R.id.video_time_length;
      TextView videoTimeLength = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeLength == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemIncomingMessageVideoBinding((RelativeLayout) rootView, image, imageOverlay,
          messageTime, messageUserAvatar, videoInfoLayout, videoLockText, videoTimeLength);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
