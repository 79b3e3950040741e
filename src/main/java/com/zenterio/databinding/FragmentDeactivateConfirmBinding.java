/*
 * Binds the fragment_deactivate_confirm layout, with a FrameLayout root, to an action-bar binding
 * and two buttons. inflate builds the tree and calls bind. bind finds action_bar, wraps it via
 * DefaultActionBarBinding.bind, then finds cancel_button and deactivate_button in that order and
 * passes everything to the private constructor. The first missing id stops the process with a
 * NullPointerException.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentDeactivateConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button deactivateButton;

  /**
   * cancelButton and deactivateButton share the Button type. The call in bind must pass them in
   * this parameter order, or the fields would silently swap views.
   */
  private FragmentDeactivateConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull Button cancelButton,
      @NonNull Button deactivateButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cancelButton = cancelButton;
    this.deactivateButton = deactivateButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeactivateConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeactivateConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to the attachToParent
    // check below.
    View root = inflater.inflate(R.layout.fragment_deactivate_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeactivateConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The view found under action_bar is replaced by its nested binding, which is what the
      // actionBar field stores.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deactivate_button;
      Button deactivateButton = ViewBindings.findChildViewById(rootView, id);
      if (deactivateButton == null) {
        break missingId;
      }

      // The root cast to FrameLayout is the last step. A root of any other type throws
      // ClassCastException after all three lookups have passed.
      return new FragmentDeactivateConfirmBinding((FrameLayout) rootView, binding_actionBar,
          cancelButton, deactivateButton);
    }
    // Reached only through a break. For example, if cancel_button is missing, its name is
    // reported, and deactivate_button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
