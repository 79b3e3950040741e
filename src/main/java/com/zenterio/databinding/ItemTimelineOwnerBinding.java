/*
 * Wraps an inflated item_timeline_owner layout, whose root is a LinearLayout, and keeps a typed,
 * final reference to each named view so callers can reach them without repeated lookups. Both
 * inflate overloads build the view tree and hand it to bind. bind resolves each required id in a
 * fixed order and calls the private constructor only after every lookup succeeds. bind can also be
 * called directly on a tree inflated elsewhere. A binding holds nothing but these references, so
 * each instance stays tied to one view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTimelineOwnerBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the incoming view to that type; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Refers to the same object as rootView, since bind assigns the cast root here instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout contentsLayout;

  @NonNull
  public final ImageView imageContents;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final CardView mediaCard;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView postingTime;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView region;

  @NonNull
  public final View solidLine;

  @NonNull
  public final VideoView storyView;

  @NonNull
  public final View touchAreaCommentBtn;

  @NonNull
  public final View touchAreaLikeBtn;

  @NonNull
  public final View touchAreaMenuBtn;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field ends up null; the
   * arguments follow the order in which the fields are declared.
   */
  private ItemTimelineOwnerBinding(@NonNull LinearLayout rootView, @NonNull TextView age,
      @NonNull CircleImageView avatarImage, @NonNull TextView commentCount,
      @NonNull ImageView commentImage, @NonNull TextView contents,
      @NonNull LinearLayout contentsLayout, @NonNull ImageView imageContents,
      @NonNull TextView likeCount, @NonNull ImageView likeImage, @NonNull CardView mediaCard,
      @NonNull ImageView menu, @NonNull TextView name, @NonNull TextView postingTime,
      @NonNull ProgressBar progressBar, @NonNull TextView region, @NonNull View solidLine,
      @NonNull VideoView storyView, @NonNull View touchAreaCommentBtn,
      @NonNull View touchAreaLikeBtn, @NonNull View touchAreaMenuBtn) {
    this.rootView = rootView;
    this.age = age;
    this.avatarImage = avatarImage;
    this.commentCount = commentCount;
    this.commentImage = commentImage;
    this.contents = contents;
    this.contentsLayout = contentsLayout;
    this.imageContents = imageContents;
    this.likeCount = likeCount;
    this.likeImage = likeImage;
    this.mediaCard = mediaCard;
    this.menu = menu;
    this.name = name;
    this.postingTime = postingTime;
    this.progressBar = progressBar;
    this.region = region;
    this.solidLine = solidLine;
    this.storyView = storyView;
    this.touchAreaCommentBtn = touchAreaCommentBtn;
    this.touchAreaLikeBtn = touchAreaLikeBtn;
    this.touchAreaMenuBtn = touchAreaMenuBtn;
  }

  /**
   * Satisfies ViewBinding by returning the root stored at construction, which is the view a caller
   * places in a list row or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent layout params; the
   * caller must add getRoot to a container itself.
   */
  @NonNull
  public static ItemTimelineOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params suited to that parent, while false
    // makes inflate return the inflated root instead of the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_timeline_owner, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in the order written and stops at the first one
   * that is absent. For example, if both menu and name are missing, only menu is reported because
   * it is checked first. A view found with the wrong class throws ClassCastException at its
   * assignment, since findChildViewById returns a generic type inferred from the variable.
   */
  @NonNull
  public static ItemTimelineOwnerBinding bind(@NonNull View rootView) {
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

      // The contents_layout entry is the root itself, so no lookup or null check happens; a root
      // that is not a LinearLayout fails at this cast with ClassCastException.
      LinearLayout contentsLayout = (LinearLayout) rootView;

      id = R.id.image_contents;
      ImageView imageContents = ViewBindings.findChildViewById(rootView, id);
      if (imageContents == null) {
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

      id = R.id.media_card;
      CardView mediaCard = ViewBindings.findChildViewById(rootView, id);
      if (mediaCard == null) {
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

      id = R.id.solid_line;
      View solidLine = ViewBindings.findChildViewById(rootView, id);
      if (solidLine == null) {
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

      return new ItemTimelineOwnerBinding((LinearLayout) rootView, age, avatarImage, commentCount,
          commentImage, contents, contentsLayout, imageContents, likeCount, likeImage, mediaCard,
          menu, name, postingTime, progressBar, region, solidLine, storyView, touchAreaCommentBtn,
          touchAreaLikeBtn, touchAreaMenuBtn);
    }
    // id still holds the last id tried, which is the one that came back null; getResourceName
    // turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
