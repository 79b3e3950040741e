/*
 * Binds the item_home_ranking_user layout to typed fields for its seven child views of mixed
 * types, including a CircleImageView inside a CardView. inflate builds the tree and passes the
 * root to bind. bind checks each id in declaration order and either constructs the binding or
 * throws on the first missing one. The root is exposed only through getRoot.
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

public final class ItemHomeRankingUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageTxt;

  @NonNull
  public final CardView avatarImageCard;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView lastLoginTimeText;

  @NonNull
  public final TextView regionTxt;

  @NonNull
  public final ImageView statusImage;

  private ItemHomeRankingUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ageTxt,
      @NonNull CardView avatarImageCard, @NonNull CircleImageView avatarImageView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView lastLoginTimeText,
      @NonNull TextView regionTxt, @NonNull ImageView statusImage) {
    this.rootView = rootView;
    this.ageTxt = ageTxt;
    this.avatarImageCard = avatarImageCard;
    this.avatarImageView = avatarImageView;
    this.bottomLayout = bottomLayout;
    this.lastLoginTimeText = lastLoginTimeText;
    this.regionTxt = regionTxt;
    this.statusImage = statusImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRankingUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, inflate ignores the root's layout_ attributes, and the caller must
    // attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRankingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes root the layout's own root, not parent, so bind can cast it.
    // addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_ranking_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRankingUserBinding bind(@NonNull View rootView) {
    int id;
    // The block runs the seven lookups in sequence, and the first null sets id and breaks to the
    // throw below. If age_txt is found but bottom_layout is missing, id is R.id.bottom_layout and
    // last_login_time_text, region_txt and status_image are not searched.
    missingId: {
      TextView ageTxt = ViewBindings.findChildViewById(rootView, R.id.age_txt);
      if (ageTxt == null) {
        id = R.id.age_txt;
        break missingId;
      }

      CardView avatarImageCard = ViewBindings.findChildViewById(rootView, R.id.avatar_image_card);
      if (avatarImageCard == null) {
        id = R.id.avatar_image_card;
        break missingId;
      }

      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, R.id.avatar_image_view);
      if (avatarImageView == null) {
        id = R.id.avatar_image_view;
        break missingId;
      }

      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
      if (bottomLayout == null) {
        id = R.id.bottom_layout;
        break missingId;
      }

      TextView lastLoginTimeText = ViewBindings.findChildViewById(rootView, R.id.last_login_time_text);
      if (lastLoginTimeText == null) {
        id = R.id.last_login_time_text;
        break missingId;
      }

      TextView regionTxt = ViewBindings.findChildViewById(rootView, R.id.region_txt);
      if (regionTxt == null) {
        id = R.id.region_txt;
        break missingId;
      }

      ImageView statusImage = ViewBindings.findChildViewById(rootView, R.id.status_image);
      if (statusImage == null) {
        id = R.id.status_image;
        break missingId;
      }

      // The root is cast last, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException only after all seven children are found.
      return new ItemHomeRankingUserBinding((ConstraintLayout) rootView, ageTxt, avatarImageCard,
          avatarImageView, bottomLayout, lastLoginTimeText, regionTxt, statusImage);
    }
    // Reports the missing view by resource name, such as com.zenterio:id/age_txt, not by its
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
