/*
 * Binds the dialog_voice_call layout: a ConstraintLayout root with age, name, region and title
 * TextViews, a CircleImageView, a LinearLayout and three MaterialButtons. Inflation through either
 * inflate overload ends in bind, which can also be called on a root that is already inflated. bind
 * resolves all nine children in a fixed order and throws a NullPointerException naming the first
 * missing id, so no field of a constructed binding is null.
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

public final class DialogVoiceCallBinding implements ViewBinding {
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
  public final MaterialButton voiceCallButton;

  @NonNull
  public final MaterialButton voiceCallRequestButton;

  /**
   * Private; instances are created only in bind, once every one of the nine lookups has returned a
   * view.
   */
  private DialogVoiceCallBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull CircleImageView avatarImage, @NonNull MaterialButton cancel, @NonNull TextView name,
      @NonNull TextView region, @NonNull TextView title, @NonNull LinearLayout userInfoLayout,
      @NonNull MaterialButton voiceCallButton, @NonNull MaterialButton voiceCallRequestButton) {
    this.rootView = rootView;
    this.age = age;
    this.avatarImage = avatarImage;
    this.cancel = cancel;
    this.name = name;
    this.region = region;
    this.title = title;
    this.userInfoLayout = userInfoLayout;
    this.voiceCallButton = voiceCallButton;
    this.voiceCallRequestButton = voiceCallRequestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the caller must add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; parent is used only for layout params, and the
    // attach follows below.
    View root = inflater.inflate(R.layout.dialog_voice_call, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceCallBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    // Lookups go in alphabetical order of id, and only the first failure is reported; if cancel
    // and voice_call_button are both absent, the error names cancel.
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

      id = R.id.voice_call_button;
      MaterialButton voiceCallButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallButton == null) {
        break missingId;
      }

      id = R.id.voice_call_request_button;
      MaterialButton voiceCallRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallRequestButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new DialogVoiceCallBinding((ConstraintLayout) rootView, age, avatarImage, cancel, name,
          region, title, userInfoLayout, voiceCallButton, voiceCallRequestButton);
    }
    // Only a break reaches this point, so id is the lookup that failed, resolved to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
