package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

/**
 * Views of default_action_bar, the action bar that many screens include under the id
 * action_bar: a back icon, an optional left text, a title, and on the right the point icon and
 * balance. Its ids keep the camel-case form (leftImageView, titleTxt) used by the other action
 * bars.
 */
public final class DefaultActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final TextView leftTxt;

  /**
   * Holds leftTxt; hidden unless a screen shows a left-hand text.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView rightImageView;

  /**
   * Holds rightImageView and rightTxt.
   */
  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView rightTxt;

  @NonNull
  public final TextView titleTxt;

  private DefaultActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftImageView, @NonNull TextView leftTxt,
      @NonNull LinearLayout linearLayout, @NonNull ImageView rightImageView,
      @NonNull LinearLayout rightLayout, @NonNull TextView rightTxt, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.leftImageView = leftImageView;
    this.leftTxt = leftTxt;
    this.linearLayout = linearLayout;
    this.rightImageView = rightImageView;
    this.rightLayout = rightLayout;
    this.rightTxt = rightTxt;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind always receives the layout root; parent only
   * supplies layout params. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static DefaultActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_action_bar, parent, false);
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
  public static DefaultActionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.leftImageView;
      ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.leftTxt;
      TextView leftTxt = ViewBindings.findChildViewById(rootView, id);
      if (leftTxt == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rightImageView;
      ImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.rightTxt;
      TextView rightTxt = ViewBindings.findChildViewById(rootView, id);
      if (rightTxt == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      return new DefaultActionBarBinding((ConstraintLayout) rootView, leftImageView, leftTxt,
          linearLayout, rightImageView, rightLayout, rightTxt, titleTxt);
    }
    // id still holds the value set before the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
