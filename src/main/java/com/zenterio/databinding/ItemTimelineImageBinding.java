/*
 * Wraps the item_timeline_image layout, exposing twenty child views as typed final fields. It has
 * the same post controls as ItemTimeLineTextBinding, such as counts, like and comment icons, menu
 * and touch areas. It adds imageCard, imageContents and progressBar, and it has no statusIcon.
 * inflate always inflates detached, optionally adds the root to the parent, then hands it to bind.
 * bind finds each child in order and either builds the instance through the private constructor or
 * throws with the name of the first absent id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * A successfully built instance means all twenty children were found under a ConstraintLayout
 * root.
 */
public final class ItemTimelineImageBinding implements ViewBinding {
  /**
   * Returned by getRoot unchanged; it is the exact view passed to bind, now typed as
   * ConstraintLayout.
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
  public final CardView imageCard;

  /**
   * Typed as ImageView, so a subclass in the layout is accepted, but a non-image view with this id
   * fails in bind.
   */
  @NonNull
  public final ImageView imageContents;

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

  /**
   * Required like every other field: a layout lacking the progressBar id cannot be bound, even if
   * no progress is ever shown.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView region;

  @NonNull
  public final CardView reviewStatusCard;

  /**
   * The three touch-area fields are declared as View, so their lookups accept any widget class.
   */
  @NonNull
  public final View touchAreaCommentBtn;

  @NonNull
  public final View touchAreaLikeBtn;

  @NonNull
  public final View touchAreaMenuBtn;

  /**
   * Private; bind is its only caller and passes the children in the order it looked them up.
   */
  private ItemTimelineImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull CircleImageView avatarImage, @NonNull TextView commentCount,
      @NonNull ImageView commentImage, @NonNull TextView contents, @NonNull CardView imageCard,
      @NonNull ImageView imageContents, @NonNull LinearLayout itemLayout,
      @NonNull TextView likeCount, @NonNull ImageView likeImage, @NonNull ImageView menu,
      @NonNull TextView name, @NonNull TextView offendingTimelineText,
      @NonNull TextView postingTime, @NonNull ProgressBar progressBar, @NonNull TextView region,
      @NonNull CardView reviewStatusCard, @NonNull View touchAreaCommentBtn,
      @NonNull View touchAreaLikeBtn, @NonNull View touchAreaMenuBtn) {
    this.rootView = rootView;
    this.age = age;
    this.avatarImage = avatarImage;
    this.commentCount = commentCount;
    this.commentImage = commentImage;
    this.contents = contents;
    this.imageCard = imageCard;
    this.imageContents = imageContents;
    this.itemLayout = itemLayout;
    this.likeCount = likeCount;
    this.likeImage = likeImage;
    this.menu = menu;
    this.name = name;
    this.offendingTimelineText = offendingTimelineText;
    this.postingTime = postingTime;
    this.progressBar = progressBar;
    this.region = region;
    this.reviewStatusCard = reviewStatusCard;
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
  public static ItemTimelineImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with a null parent and no attaching, so the root gets no layout params from a
    // parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is requested, and the addView below does the attaching
    // instead. With attachToParent true, a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_timeline_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineImageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each step records its id before searching and breaks on null, so the block exits early with
    // id set to the first missing child. For example, if image_card and progressBar are both
    // absent, the exit happens at image_card, the sixth lookup, and progressBar is never searched.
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

      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.image_contents;
      ImageView imageContents = ViewBindings.findChildViewById(rootView, id);
      if (imageContents == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // Only reached when all twenty lookups returned non-null; the root cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ItemTimelineImageBinding((ConstraintLayout) rootView, age, avatarImage,
          commentCount, commentImage, contents, imageCard, imageContents, itemLayout, likeCount,
          likeImage, menu, name, offendingTimelineText, postingTime, progressBar, region,
          reviewStatusCard, touchAreaCommentBtn, touchAreaLikeBtn, touchAreaMenuBtn);
    }
    // Converts the failing id into its resource name for the message. Resources.NotFoundException
    // propagates instead if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
