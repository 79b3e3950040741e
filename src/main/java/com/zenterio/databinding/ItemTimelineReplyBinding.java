/*
 * Binds an item_timeline_reply layout, a ConstraintLayout root holding an avatar, comment, name
 * and posting time, to typed fields. inflate passes the new tree to bind, which looks up the four
 * views in order and throws, naming the first absent id.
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

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTimelineReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView postingTime;

  /**
   * Reached only from bind, after all four lookups have returned non-null views.
   */
  private ItemTimelineReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull TextView comment, @NonNull TextView name,
      @NonNull TextView postingTime) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.comment = comment;
    this.name = name;
    this.postingTime = postingTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params until the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root. The addView below attaches it only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_timeline_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks avatar_image, comment, name and posting_time in that order; if comment and name are
   * both missing, the exception names comment. The root must be a ConstraintLayout, or the final
   * cast throws ClassCastException.
   */
  @NonNull
  public static ItemTimelineReplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.posting_time;
      TextView postingTime = ViewBindings.findChildViewById(rootView, id);
      if (postingTime == null) {
        break missingId;
      }

      return new ItemTimelineReplyBinding((ConstraintLayout) rootView, avatarImage, comment, name,
          postingTime);
    }
    // At the break, id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
