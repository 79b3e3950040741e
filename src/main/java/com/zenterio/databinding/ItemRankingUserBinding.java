/*
 * Binds the item_ranking_user layout to sixteen typed child views under a root ConstraintLayout.
 * Both inflate overloads build the view tree and hand it to bind. bind finds each child by id in a
 * fixed order, stops at the first one that is absent and throws naming it, and otherwise builds
 * the binding in one constructor call. The fields are final, so a binding always refers to the
 * views of the one tree it was made from.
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

public final class ItemRankingUserBinding implements ViewBinding {
  /**
   * This is the layout root returned by getRoot. It is distinct from itemLayout, which bind finds
   * among the root's descendants.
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
  public final ImageView avatarImageView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CardView iconActionBtn;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final CardView iconNewUser;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final TextView onlineStatusIcon;

  @NonNull
  public final ImageView rankNumberImage;

  @NonNull
  public final TextView regionTxt;

  @NonNull
  public final ImageView statusImage;

  /**
   * Held as a plain View, so a view of any type with this id is accepted.
   */
  @NonNull
  public final View touchAreaActionBtn;

  /**
   * The parameters are positional and many share a type: six TextViews, four ImageViews and three
   * CardViews. Swapping two arguments of one type in a call would still compile but bind the wrong
   * views.
   */
  private ItemRankingUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutText,
      @NonNull TextView ageTxt, @NonNull CardView avatarImageCard,
      @NonNull ImageView avatarImageView, @NonNull LinearLayout bottomLayout,
      @NonNull CardView iconActionBtn, @NonNull ImageView iconImg, @NonNull CardView iconNewUser,
      @NonNull TextView iconText, @NonNull ConstraintLayout itemLayout, @NonNull TextView nameTxt,
      @NonNull TextView onlineStatusIcon, @NonNull ImageView rankNumberImage,
      @NonNull TextView regionTxt, @NonNull ImageView statusImage,
      @NonNull View touchAreaActionBtn) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.ageTxt = ageTxt;
    this.avatarImageCard = avatarImageCard;
    this.avatarImageView = avatarImageView;
    this.bottomLayout = bottomLayout;
    this.iconActionBtn = iconActionBtn;
    this.iconImg = iconImg;
    this.iconNewUser = iconNewUser;
    this.iconText = iconText;
    this.itemLayout = itemLayout;
    this.nameTxt = nameTxt;
    this.onlineStatusIcon = onlineStatusIcon;
    this.rankNumberImage = rankNumberImage;
    this.regionTxt = regionTxt;
    this.statusImage = statusImage;
    this.touchAreaActionBtn = touchAreaActionBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only gives layout params and the one add happens below.
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ranking_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingUserBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource id.
    int id;
    // The lookups run in the order written and the first miss wins. If both age_txt and name_txt
    // are absent, id holds R.id.age_txt when the block is left, so only that one is reported.
    missingId: {
      id = R.id.about_text;
      // findChildViewById searches below the root, and its generic result is cast on assignment.
      // An id bound to a view of another type throws ClassCastException rather than being reported
      // as missing.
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
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.icon_action_btn;
      CardView iconActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (iconActionBtn == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.icon_new_user;
      CardView iconNewUser = ViewBindings.findChildViewById(rootView, id);
      if (iconNewUser == null) {
        break missingId;
      }

      id = R.id.icon_text;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      // Found under the root, so this is a nested ConstraintLayout and not rootView itself.
      id = R.id.item_layout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.online_status_icon;
      TextView onlineStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusIcon == null) {
        break missingId;
      }

      id = R.id.rank_number_image;
      ImageView rankNumberImage = ViewBindings.findChildViewById(rootView, id);
      if (rankNumberImage == null) {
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

      // Checked last, so this id is reported only when every earlier id was found.
      id = R.id.touch_area_action_btn;
      View touchAreaActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaActionBtn == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemRankingUserBinding((ConstraintLayout) rootView, aboutText, ageTxt,
          avatarImageCard, avatarImageView, bottomLayout, iconActionBtn, iconImg, iconNewUser,
          iconText, itemLayout, nameTxt, onlineStatusIcon, rankNumberImage, regionTxt, statusImage,
          touchAreaActionBtn);
    }
    // getResourceName returns the qualified name in package:type/entry form, so the message shows
    // which id in the layout was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
