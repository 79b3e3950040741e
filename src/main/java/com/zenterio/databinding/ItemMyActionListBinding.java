/*
 * Holds typed references to the views of an action-list row: a circular avatar and five text
 * views. inflate creates the row from its layout and passes it to bind. bind looks up each child
 * id in a fixed order and either returns a binding with all fields set or throws, naming the first
 * id it could not find.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMyActionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final TextView contentsText;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView posterUserNameText;

  @NonNull
  public final TextView sendingToText;

  /**
   * Private; bind is the only caller, and it calls only after confirming that all six children
   * exist.
   */
  private ItemMyActionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTime, @NonNull CircleImageView avatarImageView,
      @NonNull TextView contentsText, @NonNull TextView name, @NonNull TextView posterUserNameText,
      @NonNull TextView sendingToText) {
    this.rootView = rootView;
    this.actionTime = actionTime;
    this.avatarImageView = avatarImageView;
    this.contentsText = contentsText;
    this.name = name;
    this.posterUserNameText = posterUserNameText;
    this.sendingToText = sendingToText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyActionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the row is neither attached nor given parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the returned view is the row root
    // rather than the parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_my_action_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyActionListBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it names the view that was missing.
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

      id = R.id.contents_text;
      TextView contentsText = ViewBindings.findChildViewById(rootView, id);
      if (contentsText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.poster_user_name_text;
      TextView posterUserNameText = ViewBindings.findChildViewById(rootView, id);
      if (posterUserNameText == null) {
        break missingId;
      }

      id = R.id.sending_to_text;
      TextView sendingToText = ViewBindings.findChildViewById(rootView, id);
      if (sendingToText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemMyActionListBinding((ConstraintLayout) rootView, actionTime, avatarImageView,
          contentsText, name, posterUserNameText, sendingToText);
    }
    // Example: if action_time is found but avatar_image_view is not, id still holds
    // avatar_image_view and the message ends with ":id/avatar_image_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
