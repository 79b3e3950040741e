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

import com.google.android.material.button.MaterialButton;
import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of dialog_call, the dialog offering a voice or video call, or a request for one. Every
 * field is non-null once bind has returned.
 */
public final class DialogCallBinding implements ViewBinding {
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
  public final MaterialButton videoCallButton;

  @NonNull
  public final MaterialButton videoCallRequestButton;

  @NonNull
  public final MaterialButton voiceCallButton;

  @NonNull
  public final MaterialButton voiceCallRequestButton;

  private DialogCallBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull CircleImageView avatarImage, @NonNull MaterialButton cancel, @NonNull TextView name,
      @NonNull TextView region, @NonNull MaterialButton videoCallButton,
      @NonNull MaterialButton videoCallRequestButton, @NonNull MaterialButton voiceCallButton,
      @NonNull MaterialButton voiceCallRequestButton) {
    this.rootView = rootView;
    this.age = age;
    this.avatarImage = avatarImage;
    this.cancel = cancel;
    this.name = name;
    this.region = region;
    this.videoCallButton = videoCallButton;
    this.videoCallRequestButton = videoCallRequestButton;
    this.voiceCallButton = voiceCallButton;
    this.voiceCallRequestButton = voiceCallRequestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind always receives the layout root; parent only
   * supplies layout params. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and reports the first one missing. The root
   * cast to ConstraintLayout runs only after every lookup passes.
   */
  @NonNull
  public static DialogCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      return new DialogCallBinding((ConstraintLayout) rootView, age, avatarImage, cancel, name,
          region, videoCallButton, videoCallRequestButton, voiceCallButton, voiceCallRequestButton);
    }
    // id still holds the value set before the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
