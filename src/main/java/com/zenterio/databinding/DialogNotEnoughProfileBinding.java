/*
 * Binds the not-enough-profile dialog layout and exposes its ConstraintLayout root and the single
 * notEnoughConfirmButton. Both inflate overloads end in bind, which returns a binding when the
 * button is found and otherwise throws a NullPointerException naming its id.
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

public final class DialogNotEnoughProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button notEnoughConfirmButton;

  private DialogNotEnoughProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button notEnoughConfirmButton) {
    this.rootView = rootView;
    this.notEnoughConfirmButton = notEnoughConfirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotEnoughProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotEnoughProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the layout itself; attaching happens below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_not_enough_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotEnoughProfileBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup the labeled block still does its job: a missing button breaks out, and
    // the code after the block reports the id.
    missingId: {
      id = R.id.not_enough_confirm_button;
      Button notEnoughConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (notEnoughConfirmButton == null) {
        break missingId;
      }

      // Requires a ConstraintLayout at the layout's root, or else ClassCastException.
      return new DialogNotEnoughProfileBinding((ConstraintLayout) rootView,
          notEnoughConfirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
