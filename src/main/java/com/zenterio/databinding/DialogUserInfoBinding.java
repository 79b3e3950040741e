/*
 * Binds the dialog_user_info layout, exposing an ImageView, a Button and two TextViews under a
 * ConstraintLayout root. Inflation goes through either inflate overload and then bind; bind can
 * also wrap an existing root. bind checks the children in a fixed order and throws on the first
 * missing one, so a returned binding never carries a null view.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class DialogUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Button moreButton;

  @NonNull
  public final TextView userAbout;

  @NonNull
  public final TextView userName;

  /**
   * Private; bind calls it only after all four lookups have returned views.
   */
  private DialogUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull Button moreButton, @NonNull TextView userAbout,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.moreButton = moreButton;
    this.userAbout = userAbout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither attached nor given a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent is used for layout params and the attach
    // step follows.
    View root = inflater.inflate(R.layout.dialog_user_info, parent, false);
    // When attachToParent is true, parent must not be null, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserInfoBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.more_button;
      Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.user_about;
      TextView userAbout = ViewBindings.findChildViewById(rootView, id);
      if (userAbout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogUserInfoBinding((ConstraintLayout) rootView, avatarImage, moreButton,
          userAbout, userName);
    }
    // id holds whichever lookup broke out; e.g. with avatar_image and more_button present but
    // user_about absent, the message names user_about.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
