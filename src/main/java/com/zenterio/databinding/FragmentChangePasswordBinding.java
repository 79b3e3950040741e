/*
 * Binds the change password form: an included action bar, its container, a submit text view and
 * three password inputs under a ConstraintLayout root. Either inflate overload produces the view
 * tree and calls bind on its root. bind resolves each child by id in alphabetical order, wraps the
 * action bar view in DefaultActionBarBinding, and constructs the instance only if every lookup
 * succeeds. A missing id is reported through a NullPointerException carrying its resource name.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included action bar, created from the view found under R.id.action_bar.
   */
  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final LinearLayout actionBarContainer;

  @NonNull
  public final TextView buttonSubmit;

  /**
   * This and the other two password fields are independent EditText references; any comparison
   * between them is left to the caller.
   */
  @NonNull
  public final EditText confirmNewPassword;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText oldPassword;

  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull LinearLayout actionBarContainer,
      @NonNull TextView buttonSubmit, @NonNull EditText confirmNewPassword,
      @NonNull EditText newPassword, @NonNull EditText oldPassword) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarContainer = actionBarContainer;
    this.buttonSubmit = buttonSubmit;
    this.confirmNewPassword = confirmNewPassword;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be this layout's root, since it is cast to ConstraintLayout only after all six
   * lookups pass.
   */
  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Wrapping the action bar happens only once the view is known to be non-null.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.action_bar_container;
      LinearLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.confirm_new_password;
      EditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      // old_password is looked up last, so it is reported only when every other view exists.
      id = R.id.old_password;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, binding_actionBar,
          actionBarContainer, buttonSubmit, confirmNewPassword, newPassword, oldPassword);
    }
    // Example: if both new_password and old_password are absent, the lookup for new_password
    // breaks first, so only new_password is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
