/*
 * Binds an item_timeline_reaction_like layout, whose root is a ConstraintLayout, to typed fields
 * for its six named child views, including a Space and a like icon. Both inflate overloads end in
 * bind. bind resolves the ids one by one in a fixed order and either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTimelineReactionLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ConstraintLayout itemLayout;

  /**
   * Typed as the androidx.legacy Space, so the view with this id must be that class or a subclass
   * of it; any other class makes bind throw ClassCastException at the lookup.
   */
  @NonNull
  public final Space leftSpace;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance, and it reaches this point only after all
   * six views are found.
   */
  private ItemTimelineReactionLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull TextView contentText,
      @NonNull ConstraintLayout itemLayout, @NonNull Space leftSpace, @NonNull ImageView likeImage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.contentText = contentText;
    this.itemLayout = itemLayout;
    this.leftSpace = leftSpace;
    this.likeImage = likeImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineReactionLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds getRoot to a
    // container afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineReactionLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root, which bind expects. The addView below then
    // attaches it only when asked, and at that point parent must be non-null.
    View root = inflater.inflate(R.layout.item_timeline_reaction_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when every id resolves. A missing view ends the labelled block early with id set
   * to that view's id, and a view of the wrong class throws ClassCastException at its assignment.
   */
  @NonNull
  public static ItemTimelineReactionLikeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_image_view;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.item_layout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.left_space;
      Space leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.like_image;
      ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTimelineReactionLikeBinding((ConstraintLayout) rootView, avatarImageView,
          contentText, itemLayout, leftSpace, likeImage, title);
    }
    // Builds the error text from the id that failed; for example, a missing left_space is reported
    // by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
