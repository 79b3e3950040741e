/*
 * Binds the menu bottom sheet layout: a ConstraintLayout root, the blockLayout and reportLayout
 * containers, their blockText and reportText labels, and a CardView named top. inflate produces
 * the view tree and passes its root to bind. bind finds the five children in field order, from
 * blockLayout to top, and builds the instance only when every one is present. The first gap stops
 * the search and throws a NullPointerException naming that id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class DialogMenuBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockLayout;

  @NonNull
  public final TextView blockText;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final TextView reportText;

  @NonNull
  public final CardView top;

  private DialogMenuBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockLayout, @NonNull TextView blockText,
      @NonNull LinearLayout reportLayout, @NonNull TextView reportText, @NonNull CardView top) {
    this.rootView = rootView;
    this.blockLayout = blockLayout;
    this.blockText = blockText;
    this.reportLayout = reportLayout;
    this.reportText = reportText;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so container layout params from the layout's root are not applied
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind needs. The manual
    // addView below does the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_menu_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.block_layout;
      LinearLayout blockLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockLayout == null) {
        break missingId;
      }

      id = R.id.block_text;
      TextView blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.report_layout;
      LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.report_text;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      // This is the last lookup: when top is missing, every other view was already found, and the
      // message ends in id/top.
      id = R.id.top;
      CardView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a ConstraintLayout.
      return new DialogMenuBottomSheetBinding((ConstraintLayout) rootView, blockLayout, blockText,
          reportLayout, reportText, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
