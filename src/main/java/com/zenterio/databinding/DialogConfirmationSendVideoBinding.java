/*
 * Inflates the send-video confirmation layout and binds its ConstraintLayout root plus four
 * children: the cancel and sendImage buttons, a PlayerView and a text view. Both inflate overloads
 * end in bind, and bind can also be called directly with a root inflated elsewhere. It finds the
 * children in the order cancel, playerView, sendImage, text. The result has every field non-null,
 * or bind throws a NullPointerException for the first absent id.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.zenterio.R;

public final class DialogConfirmationSendVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final MaterialButton sendImage;

  @NonNull
  public final TextView text;

  private DialogConfirmationSendVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancel, @NonNull PlayerView playerView,
      @NonNull MaterialButton sendImage, @NonNull TextView text) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.playerView = playerView;
    this.sendImage = sendImage;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmationSendVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationSendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added by hand below so that root
    // stays the inflated layout, not the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.dialog_confirmation_send_video, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationSendVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.send_image;
      MaterialButton sendImage = ViewBindings.findChildViewById(rootView, id);
      if (sendImage == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This cast succeeds only when the layout's root is a ConstraintLayout.
      return new DialogConfirmationSendVideoBinding((ConstraintLayout) rootView, cancel, playerView,
          sendImage, text);
    }
    // getResourceName returns the full package:type/entry name, so a missing player view gives a
    // message ending in id/player_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
