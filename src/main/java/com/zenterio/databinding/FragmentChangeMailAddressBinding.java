/*
 * Binds the change mail address form: an included action bar, the container around it, a submit
 * text view and two email input fields, all under a ConstraintLayout root. bind looks these up by
 * id in a fixed order and wraps the action bar view in DefaultActionBarBinding. The two input
 * fields are exposed as separate EditText references, and nothing here compares their contents. A
 * view that cannot be found ends bind with a NullPointerException carrying its resource name.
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

public final class FragmentChangeMailAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the view found under R.id.action_bar.
   */
  @NonNull
  public final DefaultActionBarBinding actionBar;

  /**
   * Looked up separately from the action bar and equally required; a layout without it fails bind
   * even if the action bar is present.
   */
  @NonNull
  public final LinearLayout actionBarContainer;

  /**
   * Declared as TextView, so the layout may use TextView or any subclass under button_submit.
   */
  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final EditText confirmNewEmail;

  @NonNull
  public final EditText newEmail;

  private FragmentChangeMailAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull LinearLayout actionBarContainer,
      @NonNull TextView buttonSubmit, @NonNull EditText confirmNewEmail,
      @NonNull EditText newEmail) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarContainer = actionBarContainer;
    this.buttonSubmit = buttonSubmit;
    this.confirmNewEmail = confirmNewEmail;
    this.newEmail = newEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeMailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeMailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.fragment_change_mail_address, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: a non-ConstraintLayout root passes every lookup and then
   * fails the final cast with ClassCastException.
   */
  @NonNull
  public static FragmentChangeMailAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar view is wrapped only after it has been checked for null.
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

      id = R.id.confirm_new_email;
      EditText confirmNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewEmail == null) {
        break missingId;
      }

      id = R.id.new_email;
      EditText newEmail = ViewBindings.findChildViewById(rootView, id);
      if (newEmail == null) {
        break missingId;
      }

      // Reached only when all five lookups have returned a view.
      return new FragmentChangeMailAddressBinding((ConstraintLayout) rootView, binding_actionBar,
          actionBarContainer, buttonSubmit, confirmNewEmail, newEmail);
    }
    // Example: if new_email is the only view missing, the four earlier lookups pass, id ends as
    // R.id.new_email, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
