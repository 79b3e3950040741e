/*
 * Binds the menu dialog layout and exposes its ConstraintLayout root and two buttons, blockButton
 * and reportButton. Both inflate overloads route through bind, which checks blockButton first and
 * reportButton second and returns an instance only when both exist.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class DialogMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button blockButton;

  @NonNull
  public final Button reportButton;

  private DialogMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Button blockButton,
      @NonNull Button reportButton) {
    this.rootView = rootView;
    this.blockButton = blockButton;
    this.reportButton = reportButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so root is the layout itself; addView below attaches it only when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.block_button;
      Button blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      // If blockButton was missing, this line is never reached and the exception names
      // block_button instead.
      id = R.id.report_button;
      Button reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new DialogMenuBinding((ConstraintLayout) rootView, blockButton, reportButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name, for example one ending in
    // id/report_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
