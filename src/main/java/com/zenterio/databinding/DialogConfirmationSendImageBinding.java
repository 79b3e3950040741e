/*
 * Inflates the send-image confirmation layout and keeps typed references to its ConstraintLayout
 * root and four children: the cancel and sendImage buttons, an image view and a text view. Both
 * inflate overloads end in bind, which finds the children by id in field order. It returns an
 * instance only when all four are found, and otherwise throws naming the first missing id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenterio.R;

public final class DialogConfirmationSendImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton sendImage;

  @NonNull
  public final TextView text;

  private DialogConfirmationSendImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancel, @NonNull ImageView image,
      @NonNull MaterialButton sendImage, @NonNull TextView text) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.image = image;
    this.sendImage = sendImage;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmationSendImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no container layout params and is returned detached,
    // ready to be set as dialog content or added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // and that root is what bind must receive; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_confirmation_send_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationSendImageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is set before each lookup, so when a break fires it still holds the id that failed: with
    // cancel present but image absent, the message names the image id.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogConfirmationSendImageBinding((ConstraintLayout) rootView, cancel, image,
          sendImage, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
