/*
 * Binds the item_inbox_user layout: a ConstraintLayout root with two text views, a circular
 * profile image and a plain View child. inflate builds the hierarchy and hands it to bind. bind
 * looks up each child by ID, then either returns a holder of fixed references or throws on the
 * first child that is absent.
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

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemInboxUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sampleAboutTxt;

  @NonNull
  public final TextView sampleNameTxt;

  @NonNull
  public final CircleImageView sampleProfileImageView;

  /**
   * Declared only as View, so any widget that carries this ID satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private; only bind calls it, after all four lookups have returned non-null.
   */
  private ItemInboxUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sampleAboutTxt, @NonNull TextView sampleNameTxt,
      @NonNull CircleImageView sampleProfileImageView, @NonNull View view) {
    this.rootView = rootView;
    this.sampleAboutTxt = sampleAboutTxt;
    this.sampleNameTxt = sampleNameTxt;
    this.sampleProfileImageView = sampleProfileImageView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The explicit addView below does any attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_inbox_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxUserBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // id always names the lookup in progress, so after a break it identifies the missing view.
      id = R.id.sample_about_txt;
      TextView sampleAboutTxt = ViewBindings.findChildViewById(rootView, id);
      if (sampleAboutTxt == null) {
        break missingId;
      }

      id = R.id.sample_name_txt;
      TextView sampleNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (sampleNameTxt == null) {
        break missingId;
      }

      id = R.id.sample_profile_imageView;
      CircleImageView sampleProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (sampleProfileImageView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new ItemInboxUserBinding((ConstraintLayout) rootView, sampleAboutTxt, sampleNameTxt,
          sampleProfileImageView, view);
    }
    // Converts the failing ID into its package:id/name form for the exception text; for example,
    // the text ends in id/sample_name_txt when only the name view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
