/*
 * Binds the item_footpritns_user row to typed fields for its eleven child views plus the root.
 * Both inflate overloads build the view tree and pass its root to bind, which is the only caller
 * of the private constructor. bind checks each id in a fixed order and either returns a fully
 * populated binding or throws, so no field is null on a built instance. The root is stored twice,
 * as rootView behind getRoot and as the public boardMessagesListItem.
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

public final class ItemFootpritnsUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBtn;

  @NonNull
  public final TextView age;

  @NonNull
  public final CardView avatarImageCard;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ConstraintLayout boardMessagesListItem;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView region;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Declared as plain View, so the lookup accepts whatever widget class the layout uses under this
   * id.
   */
  @NonNull
  public final View touchAreaActionBtn;

  @NonNull
  public final View touchAreaMenuBtn;

  private ItemFootpritnsUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBtn, @NonNull TextView age, @NonNull CardView avatarImageCard,
      @NonNull CircleImageView avatarImageView, @NonNull ConstraintLayout boardMessagesListItem,
      @NonNull TextView date, @NonNull ImageView menu, @NonNull TextView name,
      @NonNull TextView region, @NonNull ImageView statusIcon, @NonNull View touchAreaActionBtn,
      @NonNull View touchAreaMenuBtn) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.age = age;
    this.avatarImageCard = avatarImageCard;
    this.avatarImageView = avatarImageView;
    this.boardMessagesListItem = boardMessagesListItem;
    this.date = date;
    this.menu = menu;
    this.name = name;
    this.region = region;
    this.statusIcon = statusIcon;
    this.touchAreaActionBtn = touchAreaActionBtn;
    this.touchAreaMenuBtn = touchAreaMenuBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFootpritnsUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams; use the
    // three-argument form with the target container to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFootpritnsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the row's root, not parent, and attaching
    // afterwards with addView keeps bind working on that root. Passing attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_footpritns_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFootpritnsUserBinding bind(@NonNull View rootView) {
    int id;
    // The lookups below run in order, and the first absent id jumps out of this block with id set,
    // skipping the rest. For example, if age is present but avatar_image_card is missing, id
    // becomes R.id.avatar_image_card and no later view is checked. A view found under an id but of
    // another class fails with ClassCastException at its assignment instead.
    missingId: {
      ImageView actionBtn = ViewBindings.findChildViewById(rootView, R.id.action_btn);
      if (actionBtn == null) {
        id = R.id.action_btn;
        break missingId;
      }

      TextView age = ViewBindings.findChildViewById(rootView, R.id.age);
      if (age == null) {
        id = R.id.age;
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

      // The root is cast here, between lookups. A root that is not a ConstraintLayout therefore
      // throws ClassCastException only after the four earlier ids were found, and before date is
      // looked up.
      ConstraintLayout boardMessagesListItem = (ConstraintLayout) rootView;

      TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
      if (date == null) {
        id = R.id.date;
        break missingId;
      }

      ImageView menu = ViewBindings.findChildViewById(rootView, R.id.menu);
      if (menu == null) {
        id = R.id.menu;
        break missingId;
      }

      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      TextView region = ViewBindings.findChildViewById(rootView, R.id.region);
      if (region == null) {
        id = R.id.region;
        break missingId;
      }

      ImageView statusIcon = ViewBindings.findChildViewById(rootView, R.id.status_icon);
      if (statusIcon == null) {
        id = R.id.status_icon;
        break missingId;
      }

      View touchAreaActionBtn = ViewBindings.findChildViewById(rootView, R.id.touch_area_action_btn);
      if (touchAreaActionBtn == null) {
        id = R.id.touch_area_action_btn;
        break missingId;
      }

      View touchAreaMenuBtn = ViewBindings.findChildViewById(rootView, R.id.touch_area_menu_btn);
      if (touchAreaMenuBtn == null) {
        id = R.id.touch_area_menu_btn;
        break missingId;
      }

      return new ItemFootpritnsUserBinding((ConstraintLayout) rootView, actionBtn, age,
          avatarImageCard, avatarImageView, boardMessagesListItem, date, menu, name, region,
          statusIcon, touchAreaActionBtn, touchAreaMenuBtn);
    }
    // The numeric id becomes its full resource name, for example com.zenterio:id/menu, so the
    // message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
