/*
 * Gives typed access to the mail address registration layout: inflate expands
 * R.layout.fragment_register_mail_address and passes the root to bind, which looks up nine views
 * by id. These are the action bar, which is wrapped in a nested DefaultActionBarBinding, the
 * action bar container, the email and password inputs, labels, the register button, a progress bar
 * and the text that shows the registered address. The private constructor stores each view in a
 * public final field. bind returns a binding only when every lookup succeeds and otherwise throws,
 * naming the first missing view.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentRegisterMailAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultActionBarBinding actionBar;

  /**
   * Found by its own id, independent of the nested action bar binding above.
   */
  @NonNull
  public final LinearLayout actionBarContainer;

  @NonNull
  public final EditText editEmailRegister;

  @NonNull
  public final EditText editPasswordRegister;

  @NonNull
  public final TextView emailRegisterText;

  /**
   * Typed as TextView, so the layout's view with this id must be a TextView or a subclass of one.
   */
  @NonNull
  public final TextView registerEmailButton;

  @NonNull
  public final ProgressBar registerWaitingProgress;

  @NonNull
  public final TextView registeredEmailAddress;

  @NonNull
  public final TextView registeredEmailText;

  private FragmentRegisterMailAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull LinearLayout actionBarContainer,
      @NonNull EditText editEmailRegister, @NonNull EditText editPasswordRegister,
      @NonNull TextView emailRegisterText, @NonNull TextView registerEmailButton,
      @NonNull ProgressBar registerWaitingProgress, @NonNull TextView registeredEmailAddress,
      @NonNull TextView registeredEmailText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarContainer = actionBarContainer;
    this.editEmailRegister = editEmailRegister;
    this.editPasswordRegister = editPasswordRegister;
    this.emailRegisterText = emailRegisterText;
    this.registerEmailButton = registerEmailButton;
    this.registerWaitingProgress = registerWaitingProgress;
    this.registeredEmailAddress = registeredEmailAddress;
    this.registeredEmailText = registeredEmailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterMailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterMailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters; attaching is left to addView, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register_mail_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterMailAddressBinding bind(@NonNull View rootView) {
    // The id is set before each lookup so the exception can name the missing view.
    int id;
    // Lookups stop at the first missing view; for example, if the inputs and labels are found but
    // register_waiting_progress is not, id holds R.id.register_waiting_progress and the last two
    // lookups never run.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the action bar view is found, before any of the
      // remaining views are searched.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.action_bar_container;
      LinearLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.edit_email_register;
      EditText editEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (editEmailRegister == null) {
        break missingId;
      }

      id = R.id.edit_password_register;
      EditText editPasswordRegister = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordRegister == null) {
        break missingId;
      }

      id = R.id.email_register_text;
      TextView emailRegisterText = ViewBindings.findChildViewById(rootView, id);
      if (emailRegisterText == null) {
        break missingId;
      }

      id = R.id.register_email_button;
      TextView registerEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailButton == null) {
        break missingId;
      }

      id = R.id.register_waiting_progress;
      ProgressBar registerWaitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (registerWaitingProgress == null) {
        break missingId;
      }

      id = R.id.registered_email_address;
      TextView registeredEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (registeredEmailAddress == null) {
        break missingId;
      }

      id = R.id.registered_email_text;
      TextView registeredEmailText = ViewBindings.findChildViewById(rootView, id);
      if (registeredEmailText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type throws
      // a ClassCastException here even though every child was found.
      return new FragmentRegisterMailAddressBinding((ConstraintLayout) rootView, binding_actionBar,
          actionBarContainer, editEmailRegister, editPasswordRegister, emailRegisterText,
          registerEmailButton, registerWaitingProgress, registeredEmailAddress,
          registeredEmailText);
    }
    // getResourceName gives a readable name such as package:id/registered_email_text, so the
    // exception names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
