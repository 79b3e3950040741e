/*
 * Binds the views of the fragment_already_registered_mail_address layout to typed fields so
 * callers reach them without lookups of their own. Both inflate overloads end in bind, which looks
 * up each required child by id in a fixed order. It either returns a fully populated instance or
 * throws a NullPointerException naming the first absent id.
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

import com.zenterio.R;

public final class FragmentAlreadyRegisteredMailAddressBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the given view to
   * ConstraintLayout only after all lookups succeed, so a root of any other type fails there with
   * a ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding wrapping the view found under action_bar, not that view itself, so the bar's
   * inner views are reached through this field.
   */
  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final LinearLayout actionBarContainer;

  @NonNull
  public final LinearLayout changeMailTitle;

  @NonNull
  public final LinearLayout changePassTitle;

  @NonNull
  public final TextView registeredEmailAddress;

  @NonNull
  public final TextView registeredEmailText;

  /**
   * Private, so an instance only comes from bind after every lookup succeeded, which is what backs
   * the non-null annotation on each field.
   */
  private FragmentAlreadyRegisteredMailAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull LinearLayout actionBarContainer,
      @NonNull LinearLayout changeMailTitle, @NonNull LinearLayout changePassTitle,
      @NonNull TextView registeredEmailAddress, @NonNull TextView registeredEmailText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarContainer = actionBarContainer;
    this.changeMailTitle = changeMailTitle;
    this.changePassTitle = changePassTitle;
    this.registeredEmailAddress = registeredEmailAddress;
    this.registeredEmailText = registeredEmailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlreadyRegisteredMailAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlreadyRegisteredMailAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false so the inflater can derive layout
    // params from it. Attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_already_registered_mail_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlreadyRegisteredMailAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      View actionBar;
      // Each id is stored before its lookup so that, on a break, id still names the view that was
      // not found.
      id = R.id.action_bar;
      actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.action_bar_container;
      LinearLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.change_mail_title;
      LinearLayout changeMailTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeMailTitle == null) {
        break missingId;
      }

      id = R.id.change_pass_title;
      LinearLayout changePassTitle = ViewBindings.findChildViewById(rootView, id);
      if (changePassTitle == null) {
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

      return new FragmentAlreadyRegisteredMailAddressBinding((ConstraintLayout) rootView,
          binding_actionBar, actionBarContainer, changeMailTitle, changePassTitle,
          registeredEmailAddress, registeredEmailText);
    }
    // Example: if change_mail_title is present but change_pass_title is not, id still holds
    // R.id.change_pass_title. The message becomes the prefix followed by that id's resource name
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
