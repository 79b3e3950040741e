/*
 * Binds the item_gallery_title layout to its two text views and a plain View found under
 * touch_area_view_all. inflate creates the tree, and bind checks the three ids in order. It
 * returns a binding only when all three are found; otherwise it throws NullPointerException with
 * the first missing resource name.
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

public final class ItemGalleryTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTitleText;

  /**
   * Declared as View, so the lookup accepts any widget class placed under this id.
   */
  @NonNull
  public final View touchAreaViewAll;

  @NonNull
  public final TextView viewAllText;

  private ItemGalleryTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTitleText, @NonNull View touchAreaViewAll,
      @NonNull TextView viewAllText) {
    this.rootView = rootView;
    this.contentTitleText = contentTitleText;
    this.touchAreaViewAll = touchAreaViewAll;
    this.viewAllText = viewAllText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root pointing at the layout root rather than parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_gallery_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView contentTitleText = ViewBindings.findChildViewById(rootView, R.id.content_title_text);
      if (contentTitleText == null) {
        id = R.id.content_title_text;
        break missingId;
      }

      View touchAreaViewAll = ViewBindings.findChildViewById(rootView, R.id.touch_area_view_all);
      if (touchAreaViewAll == null) {
        id = R.id.touch_area_view_all;
        break missingId;
      }

      TextView viewAllText = ViewBindings.findChildViewById(rootView, R.id.view_all_text);
      if (viewAllText == null) {
        id = R.id.view_all_text;
        break missingId;
      }

      // No public field holds the root here, so callers reach it only through getRoot. The cast
      // fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemGalleryTitleBinding((ConstraintLayout) rootView, contentTitleText,
          touchAreaViewAll, viewAllText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
