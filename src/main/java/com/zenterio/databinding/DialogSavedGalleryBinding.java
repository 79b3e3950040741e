/*
 * Wraps the dialog_saved_gallery layout and gives typed access to its ConstraintLayout root and
 * five children: a MaterialCheckBox, a LinearLayout, two TextViews and a plain View. Both inflate
 * overloads end in bind, and a caller that already holds an inflated root can call bind directly.
 * bind resolves every child once and throws on the first absent id, so any binding that is
 * constructed holds only non-null references.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zenterio.R;

public final class DialogSavedGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final LinearLayout galleryText;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView title;

  @NonNull
  public final View touchAreaOkBtn;

  /**
   * Private, so instances come only from bind, after all five lookups have succeeded.
   */
  private DialogSavedGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull LinearLayout galleryText,
      @NonNull TextView okText, @NonNull TextView title, @NonNull View touchAreaOkBtn) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.galleryText = galleryText;
    this.okText = okText;
    this.title = title;
    this.touchAreaOkBtn = touchAreaOkBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSavedGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavedGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here; parent only supplies layout params, so bind receives the
    // same root whether or not it is attached.
    View root = inflater.inflate(R.layout.dialog_saved_gallery, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavedGalleryBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.gallery_text;
      LinearLayout galleryText = ViewBindings.findChildViewById(rootView, id);
      if (galleryText == null) {
        break missingId;
      }

      id = R.id.ok_text;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.touch_area_ok_btn;
      View touchAreaOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaOkBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new DialogSavedGalleryBinding((ConstraintLayout) rootView, checkbox, galleryText,
          okText, title, touchAreaOkBtn);
    }
    // Reached only by a break, with id still holding the failed lookup; if the checkbox is found
    // but gallery_text is not, the message names gallery_text in package:id/gallery_text form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
