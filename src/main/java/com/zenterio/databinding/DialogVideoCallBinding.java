/*
 * Binds the dialog_video_call layout: a ConstraintLayout root with three TextViews for age, name
 * and region, a title TextView, a CircleImageView, a LinearLayout and three MaterialButtons. Both
 * inflate overloads route to bind, which can also wrap a root inflated elsewhere. bind resolves
 * the nine children one after another and stops at the first absent id with a NullPointerException
 * naming it, so a constructed binding has every field set.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogVideoCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView region;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final MaterialButton videoCallButton;

  @NonNull
  public final MaterialButton videoCallRequestButton;

  /**
   * Private; only bind calls it, and only after all nine lookups succeed.
   */
  private DialogVideoCallBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull CircleImageView avatarImage, @NonNull MaterialButton cancel, @NonNull TextView name,
      @NonNull TextView region, @NonNull TextView title, @NonNull LinearLayout userInfoLayout,
      @NonNull MaterialButton videoCallButton, @NonNull MaterialButton videoCallRequestButton) {
    this.rootView = rootView;
    this.age = age;
    this.avatarImage = avatarImage;
    this.cancel = cancel;
    this.name = name;
    this.region = region;
    this.title = title;
    this.userInfoLayout = userInfoLayout;
    this.videoCallButton = videoCallButton;
    this.videoCallRequestButton = videoCallRequestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent supplies layout params and attachment happens on the next
    // lines.
    View root = inflater.inflate(R.layout.dialog_video_call, parent, false);
    // This step needs a non-null parent; a null parent with attachToParent true makes addView
    // throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    // Checks run in the order shown, which is alphabetical by id, so when several views are
    // missing only the earliest in that order is reported; e.g. with both region and title absent,
    // the error names region.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.video_call_button;
      MaterialButton videoCallButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCallButton == null) {
        break missingId;
      }

      id = R.id.video_call_request_button;
      MaterialButton videoCallRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRequestButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new DialogVideoCallBinding((ConstraintLayout) rootView, age, avatarImage, cancel, name,
          region, title, userInfoLayout, videoCallButton, videoCallRequestButton);
    }
    // Reached only by a break; id then names the lookup that returned null, resolved to its
    // package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
