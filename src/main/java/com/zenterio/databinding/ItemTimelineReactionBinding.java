/*
 * Binds an item_timeline_reaction layout, whose root is a ConstraintLayout, to typed fields for
 * its seven named child views. inflate builds the tree and passes it to bind. bind finds each view
 * by id in a fixed order and constructs the binding only if none is missing; otherwise it throws,
 * naming the first absent id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTimelineReactionBinding implements ViewBinding {
  /**
   * Stored as a ConstraintLayout because bind casts the incoming view to that type; a root of any
   * other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView contentsImage;

  @NonNull
  public final CardView contentsImageCard;

  /**
   * A ConstraintLayout found by id below the root, so it is a different object from rootView and
   * its absence makes bind throw.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView title;

  private ItemTimelineReactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTime, @NonNull CircleImageView avatarImageView,
      @NonNull TextView contentText, @NonNull ImageView contentsImage,
      @NonNull CardView contentsImageCard, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionTime = actionTime;
    this.avatarImageView = avatarImageView;
    this.contentText = contentText;
    this.contentsImage = contentsImage;
    this.contentsImageCard = contentsImageCard;
    this.itemLayout = itemLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineReactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller must add getRoot to a container, which
    // supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root instead of parent. Attaching is done
    // separately below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_timeline_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup must succeed before the next is tried, and id always holds the id just attempted,
   * so after a break it names the missing view. For example, with content_text absent, the checks
   * for action_time and avatar_image_view pass and content_text is reported.
   */
  @NonNull
  public static ItemTimelineReactionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_time;
      TextView actionTime = ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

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

      id = R.id.contents_image;
      ImageView contentsImage = ViewBindings.findChildViewById(rootView, id);
      if (contentsImage == null) {
        break missingId;
      }

      id = R.id.contents_image_card;
      CardView contentsImageCard = ViewBindings.findChildViewById(rootView, id);
      if (contentsImageCard == null) {
        break missingId;
      }

      id = R.id.item_layout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTimelineReactionBinding((ConstraintLayout) rootView, actionTime,
          avatarImageView, contentText, contentsImage, contentsImageCard, itemLayout, title);
    }
    // getResourceName converts the numeric id into its resource name so the exception message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
