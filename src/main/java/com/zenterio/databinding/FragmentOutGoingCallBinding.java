/*
 * Gives typed access to the views of the outgoing call layout: a status text, an end call
 * container, a card, two images and a user name text. Both inflate overloads turn the layout into
 * a view tree and pass its root to bind, which looks up every child by id before calling the
 * private constructor. If any child is missing, bind throws a NullPointerException naming its id,
 * so no instance is built with a null field.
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

public final class FragmentOutGoingCallBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callingStatus;

  @NonNull
  public final ConstraintLayout endCall;

  @NonNull
  public final CardView icon;

  @NonNull
  public final ImageView partnerAvatar;

  @NonNull
  public final ImageView partnerBackgroundAvatarView;

  @NonNull
  public final TextView userNameToSend;

  private FragmentOutGoingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callingStatus, @NonNull ConstraintLayout endCall, @NonNull CardView icon,
      @NonNull ImageView partnerAvatar, @NonNull ImageView partnerBackgroundAvatarView,
      @NonNull TextView userNameToSend) {
    this.rootView = rootView;
    this.callingStatus = callingStatus;
    this.endCall = endCall;
    this.icon = icon;
    this.partnerAvatar = partnerAvatar;
    this.partnerBackgroundAvatarView = partnerBackgroundAvatarView;
    this.userNameToSend = userNameToSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutGoingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutGoingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is always false; attaching
    // happens below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_out_going_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutGoingCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step sets id, then leaves the block on null; since lookups follow alphabetical id
    // order, a layout lacking both icon and partner_avatar reports icon.
    missingId: {
      id = R.id.calling_status;
      TextView callingStatus = ViewBindings.findChildViewById(rootView, id);
      if (callingStatus == null) {
        break missingId;
      }

      id = R.id.end_call;
      ConstraintLayout endCall = ViewBindings.findChildViewById(rootView, id);
      if (endCall == null) {
        break missingId;
      }

      id = R.id.icon;
      // findChildViewById is generic, so if the view under icon is not a CardView this assignment
      // throws ClassCastException rather than yielding null.
      CardView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.partner_avatar;
      ImageView partnerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (partnerAvatar == null) {
        break missingId;
      }

      id = R.id.partner_background_avatar_view;
      ImageView partnerBackgroundAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (partnerBackgroundAvatarView == null) {
        break missingId;
      }

      id = R.id.user_name_to_send;
      TextView userNameToSend = ViewBindings.findChildViewById(rootView, id);
      if (userNameToSend == null) {
        break missingId;
      }

      return new FragmentOutGoingCallBinding((ConstraintLayout) rootView, callingStatus, endCall,
          icon, partnerAvatar, partnerBackgroundAvatarView, userNameToSend);
    }
    // getResourceName yields the package:type/entry form of the id, so the message ends in the
    // id's name, e.g. id/end_call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
