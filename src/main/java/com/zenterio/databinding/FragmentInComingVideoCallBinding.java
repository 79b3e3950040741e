/*
 * Holds typed references to the views of the fragment_in_coming_video_call layout: its
 * ConstraintLayout root plus seven required children. Both inflate overloads load that layout and
 * pass the root to bind. bind can also be called directly on a tree inflated elsewhere. bind finds
 * every child by id before the private constructor runs, so no instance exists with a missing
 * view. All fields are final and set once, so a binding always points into the one tree it was
 * built from.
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

public final class FragmentInComingVideoCallBinding implements ViewBinding {
  /**
   * The layout's top view, reachable from outside only through getRoot; bind casts it to
   * ConstraintLayout, so a layout with another root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout acceptCall;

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

  private FragmentInComingVideoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout acceptCall, @NonNull TextView callingStatus,
      @NonNull ConstraintLayout endCall, @NonNull CardView icon, @NonNull ImageView partnerAvatar,
      @NonNull ImageView partnerBackgroundAvatarView, @NonNull TextView userNameToSend) {
    this.rootView = rootView;
    this.acceptCall = acceptCall;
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
  public static FragmentInComingVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's own layout attributes stay unapplied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInComingVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted, so the parent only supplies layout parameters
    // and the add is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_in_coming_video_call, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInComingVideoCallBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The label lets each failed lookup jump straight past the return to the shared error path;
    // falling through to the return means all seven children were found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if several views are absent
      // only the earliest one in the sequence is reported.
      id = R.id.accept_call;
      // findChildViewById is generic, so this assignment casts to the declared type; a view with
      // this id but another class throws ClassCastException instead of taking the null path.
      ConstraintLayout acceptCall = ViewBindings.findChildViewById(rootView, id);
      if (acceptCall == null) {
        break missingId;
      }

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

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type would be.
      return new FragmentInComingVideoCallBinding((ConstraintLayout) rootView, acceptCall,
          callingStatus, endCall, icon, partnerAvatar, partnerBackgroundAvatarView, userNameToSend);
    }
    // id still holds the last id tried, the one that came back null; getResourceName turns it into
    // a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
