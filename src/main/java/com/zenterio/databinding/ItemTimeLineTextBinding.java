/*
 * Wraps the item_time_line_text layout so callers reach its eighteen child views through typed
 * final fields instead of repeated id lookups. Both inflate overloads end in bind, which finds
 * every child by id in a fixed order and builds the instance through the private constructor. If a
 * child is missing, bind stops with an exception that names its id. Instances share no state, and
 * the fields are set once and never reassigned, so a binding stays tied to the view tree it was
 * made from.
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

/**
 * Instances exist only through bind, so holding one means each required child was found and had a
 * type assignable to its field.
 */
public final class ItemTimeLineTextBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; it is the same object
   * bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final TextView contents;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView offendingTimelineText;

  @NonNull
  public final TextView postingTime;

  @NonNull
  public final TextView region;

  @NonNull
  public final CardView reviewStatusCard;

  @NonNull
  public final ImageView statusIcon;

  /**
   * The three touch-area fields are typed as plain View, so any widget carrying these ids passes
   * the lookup. For the typed fields, a view of another class fails at the assignment in bind.
   */
  @NonNull
  public final View touchAreaCommentBtn;

  @NonNull
  public final View touchAreaLikeBtn;

  @NonNull
  public final View touchAreaMenuBtn;

  /**
   * Private, so every instance comes from bind with non-null children; the arguments arrive in the
   * same order bind looks them up.
   */
  private ItemTimeLineTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull CircleImageView avatarImage, @NonNull TextView commentCount,
      @NonNull ImageView commentImage, @NonNull TextView contents,
      @NonNull LinearLayout itemLayout, @NonNull TextView likeCount, @NonNull ImageView likeImage,
      @NonNull ImageView menu, @NonNull TextView name, @NonNull TextView offendingTimelineText,
      @NonNull TextView postingTime, @NonNull TextView region, @NonNull CardView reviewStatusCard,
      @NonNull ImageView statusIcon, @NonNull View touchAreaCommentBtn,
      @NonNull View touchAreaLikeBtn, @NonNull View touchAreaMenuBtn) {
    this.rootView = rootView;
    this.age = age;
    this.avatarImage = avatarImage;
    this.commentCount = commentCount;
    this.commentImage = commentImage;
    this.contents = contents;
    this.itemLayout = itemLayout;
    this.likeCount = likeCount;
    this.likeImage = likeImage;
    this.menu = menu;
    this.name = name;
    this.offendingTimelineText = offendingTimelineText;
    this.postingTime = postingTime;
    this.region = region;
    this.reviewStatusCard = reviewStatusCard;
    this.statusIcon = statusIcon;
    this.touchAreaCommentBtn = touchAreaCommentBtn;
    this.touchAreaLikeBtn = touchAreaLikeBtn;
    this.touchAreaMenuBtn = touchAreaMenuBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLineTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches: parent is passed only so the root gets matching layout
    // params, and attaching happens in the next step. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_time_line_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves the id of the first
    // absent view. For example, if age is found but avatar_image is not, the block exits with id
    // equal to R.id.avatar_image, the error names that resource, and the later ids are never
    // searched.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_image;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.contents;
      TextView contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_image;
      ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.offending_timeline_text;
      TextView offendingTimelineText = ViewBindings.findChildViewById(rootView, id);
      if (offendingTimelineText == null) {
        break missingId;
      }

      id = R.id.posting_time;
      TextView postingTime = ViewBindings.findChildViewById(rootView, id);
      if (postingTime == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.review_status_card;
      CardView reviewStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (reviewStatusCard == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.touch_area_comment_btn;
      View touchAreaCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaCommentBtn == null) {
        break missingId;
      }

      id = R.id.touch_area_like_btn;
      View touchAreaLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaLikeBtn == null) {
        break missingId;
      }

      id = R.id.touch_area_menu_btn;
      View touchAreaMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaMenuBtn == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new ItemTimeLineTextBinding((ConstraintLayout) rootView, age, avatarImage,
          commentCount, commentImage, contents, itemLayout, likeCount, likeImage, menu, name,
          offendingTimelineText, postingTime, region, reviewStatusCard, statusIcon,
          touchAreaCommentBtn, touchAreaLikeBtn, touchAreaMenuBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException instead if the id cannot be resolved in
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
