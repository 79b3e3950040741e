/*
 * Binds the item_timeline_comment layout, exposing its avatar, comment text, name, posting time
 * and reply button as typed fields. Inflation goes through bind, which finds the five children by
 * id in order and fails with the id of the first one absent.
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

import com.google.android.material.button.MaterialButton;
import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Only bind builds instances, so each field refers to a child of the root it was given.
 */
public final class ItemTimelineCommentBinding implements ViewBinding {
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

  @NonNull
  public final MaterialButton replyBtn;

  private ItemTimelineCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull TextView comment, @NonNull TextView name,
      @NonNull TextView postingTime, @NonNull MaterialButton replyBtn) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.comment = comment;
    this.name = name;
    this.postingTime = postingTime;
    this.replyBtn = replyBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent for layout params; the caller must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here regardless of attachToParent and adds the view afterwards; a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_timeline_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error below, with id still
    // holding the id being searched. For example, a missing reply_btn after four successful
    // lookups reports R.id.reply_btn.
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

      id = R.id.reply_btn;
      // replyBtn must be a MaterialButton or a subclass; any other view type with this id fails at
      // this assignment with ClassCastException.
      MaterialButton replyBtn = ViewBindings.findChildViewById(rootView, id);
      if (replyBtn == null) {
        break missingId;
      }

      // The root cast requires rootView to be a ConstraintLayout, or it throws ClassCastException
      // after all five children were already found.
      return new ItemTimelineCommentBinding((ConstraintLayout) rootView, avatarImage, comment, name,
          postingTime, replyBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
