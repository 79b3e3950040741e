/*
 * Holds typed references to the views of a message-list row: a circular avatar, name, message and
 * date texts, a badge inside a CardView, media and status icons, a menu icon, a plain touch-area
 * View and a no-reply text. inflate builds the row and hands it to bind, which resolves every
 * child by id once, so row code can use the fields directly. bind either returns a fully populated
 * binding or throws, so every public field is non-null after construction.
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

public final class ItemMessageListUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final CardView badgeCard;

  @NonNull
  public final TextView dateTextMessageList;

  @NonNull
  public final ImageView mediaIcon;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView messageTextMessageList;

  /**
   * The same object as rootView: the row's root ConstraintLayout is also exposed under this name.
   */
  @NonNull
  public final ConstraintLayout messagesListItem;

  @NonNull
  public final TextView nameTextMessageList;

  @NonNull
  public final TextView noReplyMessage;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final View touchAreaMenuBtn;

  /**
   * Private, so instances come only from bind, which has already found each argument.
   */
  private ItemMessageListUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull TextView badge, @NonNull CardView badgeCard,
      @NonNull TextView dateTextMessageList, @NonNull ImageView mediaIcon, @NonNull ImageView menu,
      @NonNull TextView messageTextMessageList, @NonNull ConstraintLayout messagesListItem,
      @NonNull TextView nameTextMessageList, @NonNull TextView noReplyMessage,
      @NonNull ImageView statusIcon, @NonNull View touchAreaMenuBtn) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.badge = badge;
    this.badgeCard = badgeCard;
    this.dateTextMessageList = dateTextMessageList;
    this.mediaIcon = mediaIcon;
    this.menu = menu;
    this.messageTextMessageList = messageTextMessageList;
    this.messagesListItem = messagesListItem;
    this.nameTextMessageList = nameTextMessageList;
    this.noReplyMessage = noReplyMessage;
    this.statusIcon = statusIcon;
    this.touchAreaMenuBtn = touchAreaMenuBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageListUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageListUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the parent's type
    // while still returning the row root rather than the parent. Attaching happens separately
    // below, and attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_message_list_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageListUserBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after a break it
    // still holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block to the error path. Reaching the return means all
    // eleven child lookups succeeded.
    missingId: {
      id = R.id.avatar_imageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badge_card;
      CardView badgeCard = ViewBindings.findChildViewById(rootView, id);
      if (badgeCard == null) {
        break missingId;
      }

      id = R.id.date_text_message_list;
      TextView dateTextMessageList = ViewBindings.findChildViewById(rootView, id);
      if (dateTextMessageList == null) {
        break missingId;
      }

      id = R.id.media_icon;
      ImageView mediaIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaIcon == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.message_text_message_list;
      TextView messageTextMessageList = ViewBindings.findChildViewById(rootView, id);
      if (messageTextMessageList == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id, so it needs no null check. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout messagesListItem = (ConstraintLayout) rootView;

      id = R.id.name_text_message_list;
      TextView nameTextMessageList = ViewBindings.findChildViewById(rootView, id);
      if (nameTextMessageList == null) {
        break missingId;
      }

      id = R.id.no_reply_message;
      TextView noReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (noReplyMessage == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.touch_area_menu_btn;
      View touchAreaMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaMenuBtn == null) {
        break missingId;
      }

      return new ItemMessageListUserBinding((ConstraintLayout) rootView, avatarImageView, badge,
          badgeCard, dateTextMessageList, mediaIcon, menu, messageTextMessageList,
          messagesListItem, nameTextMessageList, noReplyMessage, statusIcon, touchAreaMenuBtn);
    }
    // getResourceName turns the int id into a readable "package:id/name" string. For example, if
    // badge_card is absent, the message ends with ":id/badge_card". Only the first missing view in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
