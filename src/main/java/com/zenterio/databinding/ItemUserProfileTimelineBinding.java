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

/**
 * Views of item_user_profile_timeline, one recent post on a profile. The avatar and the content
 * image card share a place; the adapter shows one of them.
 */
public final class ItemUserProfileTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final CardView contentImageCard;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  private ItemUserProfileTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull ImageView contentImage,
      @NonNull CardView contentImageCard, @NonNull TextView contentText, @NonNull TextView date,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentImage = contentImage;
    this.contentImageCard = contentImageCard;
    this.contentText = contentText;
    this.date = date;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserProfileTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind always receives the layout root; parent only
   * supplies layout params. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static ItemUserProfileTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_profile_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and reports the first one missing. The root
   * cast to ConstraintLayout runs only after every lookup passes.
   */
  @NonNull
  public static ItemUserProfileTimelineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_image_card;
      CardView contentImageCard = ViewBindings.findChildViewById(rootView, id);
      if (contentImageCard == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemUserProfileTimelineBinding((ConstraintLayout) rootView, avatarImage,
          contentImage, contentImageCard, contentText, date, name);
    }
    // id still holds the value set before the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
