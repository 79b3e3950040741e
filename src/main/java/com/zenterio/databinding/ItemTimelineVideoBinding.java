/*
 * Binds an item_timeline_video layout, whose root is a ConstraintLayout, to typed fields for
 * twenty named child views. These include text labels, like and comment controls with touch areas,
 * a VideoView with its progress bar, and two cards. inflate builds the tree and hands it to bind.
 * bind resolves each id in a fixed order and constructs the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first missing id. The fields are public
 * and final, so callers read views directly and one binding belongs to one tree.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTimelineVideoBinding implements ViewBinding {
  /**
   * Held as a ConstraintLayout because bind casts the incoming view to that type; getRoot returns
   * it.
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

  /**
   * A LinearLayout found by id below the root, so it is a separate object from rootView; if it is
   * missing, bind throws.
   */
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
  public final ProgressBar progressBar;

  @NonNull
  public final TextView region;

  @NonNull
  public final CardView reviewStatusCard;

  @NonNull
  public final VideoView storyView;

  @NonNull
  public final View touchAreaCommentBtn;

  @NonNull
  public final View touchAreaLikeBtn;

  @NonNull
  public final View touchAreaMenuBtn;

  @NonNull
  public final CardView videoCard;

  /**
   * Called only by bind, after all twenty lookups have succeeded; the arguments arrive in the
   * order the fields are declared.
   */
  private ItemTimelineVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull CircleImageView avatarImage, @NonNull TextView commentCount,
      @NonNull ImageView commentImage, @NonNull TextView contents,
      @NonNull LinearLayout itemLayout, @NonNull TextView likeCount,
      @NonNull ImageView likeImage, @NonNull ImageView menu, @NonNull TextView name,
      @NonNull TextView offendingTimelineText, @NonNull TextView postingTime,
      @NonNull ProgressBar progressBar, @NonNull TextView region,
      @NonNull CardView reviewStatusCard, @NonNull VideoView storyView,
      @NonNull View touchAreaCommentBtn, @NonNull View touchAreaLikeBtn,
      @NonNull View touchAreaMenuBtn, @NonNull CardView videoCard) {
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
    this.progressBar = progressBar;
    this.region = region;
    this.reviewStatusCard = reviewStatusCard;
    this.storyView = storyView;
    this.touchAreaCommentBtn = touchAreaCommentBtn;
    this.touchAreaLikeBtn = touchAreaLikeBtn;
    this.touchAreaMenuBtn = touchAreaMenuBtn;
    this.videoCard = videoCard;
  }

  /**
   * Satisfies ViewBinding by returning the root given at construction, which is the view to place
   * in a list row or container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no parent layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false makes inflate
    // return the inflated root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_timeline_video, parent, false);
    // When attachToParent is true, parent must be non-null, or this addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries each id in the order written and breaks out at the first null. For example, if both
   * review_status_card and video_card are missing, only review_status_card is reported because it
   * is checked earlier. A found view of the wrong class throws ClassCastException at its typed
   * assignment.
   */
  @NonNull
  public static ItemTimelineVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.story_view;
      VideoView storyView = ViewBindings.findChildViewById(rootView, id);
      if (storyView == null) {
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

      id = R.id.video_card;
      CardView videoCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCard == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; this cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemTimelineVideoBinding((ConstraintLayout) rootView, age, avatarImage, commentCount,
          commentImage, contents, itemLayout, likeCount, likeImage, menu, name, offendingTimelineText,
          postingTime, progressBar, region, reviewStatusCard, storyView, touchAreaCommentBtn,
          touchAreaLikeBtn, touchAreaMenuBtn, videoCard);
    }
    // id holds the last id tried, the one that returned null; getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
