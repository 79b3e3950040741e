/*
 * Binds the profile-image-change dialog layout to typed references for its close button, its next
 * button and two image-container rows. inflate creates the view tree and passes its root to bind.
 * bind resolves each child by id in the order close, dislike examples, NG examples, next, and
 * throws a NullPointerException naming the first id it cannot find. The root must be a
 * ConstraintLayout.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

/**
 * Instances come only from bind through the private constructor, so all four public views and the
 * root are non-null and belong to one inflated tree.
 */
public final class DialogProfileImageChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout exampleDislikeImages;

  @NonNull
  public final LinearLayout exampleNgImages;

  @NonNull
  public final Button nextButton;

  private DialogProfileImageChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout exampleDislikeImages,
      @NonNull LinearLayout exampleNgImages, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.exampleDislikeImages = exampleDislikeImages;
    this.exampleNgImages = exampleNgImages;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileImageChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileImageChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated layout root is returned, not parent. Attaching is
    // done by hand just below, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_profile_image_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileImageChangeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      // Lookups search below the root and are cast to the declared type on assignment. A view
      // under close_button that is not an ImageView throws a ClassCastException instead of being
      // reported as missing.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.example_dislike_images;
      LinearLayout exampleDislikeImages = ViewBindings.findChildViewById(rootView, id);
      if (exampleDislikeImages == null) {
        break missingId;
      }

      id = R.id.example_ng_images;
      LinearLayout exampleNgImages = ViewBindings.findChildViewById(rootView, id);
      if (exampleNgImages == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root cast comes only after all four lookups succeed. A non-ConstraintLayout root with
      // all children present therefore fails here with a ClassCastException.
      return new DialogProfileImageChangeBinding((ConstraintLayout) rootView, closeButton,
          exampleDislikeImages, exampleNgImages, nextButton);
    }
    // id still holds the value set just before the failed lookup. That is why each step assigns id
    // before calling findChildViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
