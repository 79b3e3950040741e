/*
 * Holds direct references to the thirteen child views of the item_home_user layout and to its
 * ConstraintLayout root, so callers read fields instead of repeating lookups. Both inflate
 * overloads end in bind. bind resolves every child by ID in a fixed order, then either builds the
 * binding or throws, naming the first ID it could not find. Once built, an instance's references
 * never change, while the views themselves stay part of the inflated hierarchy.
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

public final class ItemHomeUserBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as its concrete ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView ageTxt;

  @NonNull
  public final CardView avatarImageCard;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CardView callRelationCard;

  @NonNull
  public final TextView callRelationText;

  @NonNull
  public final ImageView hasStoryMovieImage;

  @NonNull
  public final CardView iconNewUser;

  @NonNull
  public final TextView lastLoginTimeText;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final TextView regionTxt;

  @NonNull
  public final ImageView statusImage;

  /**
   * Private, so bind is the only caller, and every argument has already been checked non-null
   * before an instance exists.
   */
  private ItemHomeUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutText,
      @NonNull TextView ageTxt, @NonNull CardView avatarImageCard,
      @NonNull CircleImageView avatarImageView, @NonNull LinearLayout bottomLayout,
      @NonNull CardView callRelationCard, @NonNull TextView callRelationText,
      @NonNull ImageView hasStoryMovieImage, @NonNull CardView iconNewUser,
      @NonNull TextView lastLoginTimeText, @NonNull TextView nameTxt, @NonNull TextView regionTxt,
      @NonNull ImageView statusImage) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.ageTxt = ageTxt;
    this.avatarImageCard = avatarImageCard;
    this.avatarImageView = avatarImageView;
    this.bottomLayout = bottomLayout;
    this.callRelationCard = callRelationCard;
    this.callRelationText = callRelationText;
    this.hasStoryMovieImage = hasStoryMovieImage;
    this.iconNewUser = iconNewUser;
    this.lastLoginTimeText = lastLoginTimeText;
    this.nameTxt = nameTxt;
    this.regionTxt = regionTxt;
    this.statusImage = statusImage;
  }

  /**
   * Returns the same root object that bind received, typed as ConstraintLayout so callers can use
   * layout-specific calls without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout attributes are not resolved against any container and
   * the view comes back detached.
   */
  @NonNull
  public static ItemHomeUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the root gets layout params suited to that container;
    // attaching is left to the explicit branch below.
    View root = inflater.inflate(R.layout.item_home_user, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the root has already been added to the
    // parent when the exception propagates.
    return bind(root);
  }

  /**
   * Accepts any inflated hierarchy whose root is a ConstraintLayout; a root of another type fails
   * with ClassCastException only after every child lookup has succeeded.
   */
  @NonNull
  public static ItemHomeUserBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still holds the ID that failed.
      // Reordering these blocks changes which ID is reported when several are missing.
      id = R.id.about_text;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.age_txt;
      TextView ageTxt = ViewBindings.findChildViewById(rootView, id);
      if (ageTxt == null) {
        break missingId;
      }

      id = R.id.avatar_image_card;
      CardView avatarImageCard = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageCard == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.call_relation_card;
      CardView callRelationCard = ViewBindings.findChildViewById(rootView, id);
      if (callRelationCard == null) {
        break missingId;
      }

      id = R.id.call_relation_text;
      TextView callRelationText = ViewBindings.findChildViewById(rootView, id);
      if (callRelationText == null) {
        break missingId;
      }

      id = R.id.has_story_movie_image;
      ImageView hasStoryMovieImage = ViewBindings.findChildViewById(rootView, id);
      if (hasStoryMovieImage == null) {
        break missingId;
      }

      id = R.id.icon_new_user;
      CardView iconNewUser = ViewBindings.findChildViewById(rootView, id);
      if (iconNewUser == null) {
        break missingId;
      }

      id = R.id.last_login_time_text;
      TextView lastLoginTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginTimeText == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.region_txt;
      TextView regionTxt = ViewBindings.findChildViewById(rootView, id);
      if (regionTxt == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast assumes the layout's
      // root element is a ConstraintLayout.
      return new ItemHomeUserBinding((ConstraintLayout) rootView, aboutText, ageTxt, avatarImageCard,
          avatarImageView, bottomLayout, callRelationCard, callRelationText, hasStoryMovieImage,
          iconNewUser, lastLoginTimeText, nameTxt, regionTxt, statusImage);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry. For
    // example, if about_text exists but age_txt is absent, the second block breaks and the message
    // ends in id/age_txt.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses a NullPointerException to report the missing required view, in line with the non-null
    // contract on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
