/*
 * Gives typed access to the views of the notification settings layout: an included action bar, its
 * container, four check boxes, a submit text and a progress bar. Both inflate overloads build the
 * view tree and pass its root to bind, which finds each required child by id and hands them to the
 * private constructor. A missing child makes bind throw a NullPointerException naming its id, so
 * every instance holds a non-null reference in each field.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the DefaultActionBarBinding that bind builds from the view found under action_bar, not
   * the raw view, so the action bar's parts are reached through that nested object.
   */
  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final LinearLayout actionBarContainer;

  @NonNull
  public final CheckBox chbAlert;

  @NonNull
  public final CheckBox chbChatMessage;

  @NonNull
  public final CheckBox chbCheckout;

  @NonNull
  public final CheckBox chbFav;

  @NonNull
  public final TextView submitNotifySetting;

  @NonNull
  public final ProgressBar waitingProgress;

  /**
   * Private, so the only route in is bind, which has already checked each argument against null.
   */
  private FragmentNotificationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull LinearLayout actionBarContainer,
      @NonNull CheckBox chbAlert, @NonNull CheckBox chbChatMessage, @NonNull CheckBox chbCheckout,
      @NonNull CheckBox chbFav, @NonNull TextView submitNotifySetting,
      @NonNull ProgressBar waitingProgress) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarContainer = actionBarContainer;
    this.chbAlert = chbAlert;
    this.chbChatMessage = chbChatMessage;
    this.chbCheckout = chbCheckout;
    this.chbFav = chbFav;
    this.submitNotifySetting = submitNotifySetting;
    this.waitingProgress = waitingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the returned root is detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand below; passing true for
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in alphabetical id order and each sets id before its null check, so the first
    // view not found, e.g. chb_checkout when that child is absent, is the one named after this
    // block.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.action_bar_container;
      LinearLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.chb_alert;
      CheckBox chbAlert = ViewBindings.findChildViewById(rootView, id);
      if (chbAlert == null) {
        break missingId;
      }

      id = R.id.chb_chat_message;
      CheckBox chbChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (chbChatMessage == null) {
        break missingId;
      }

      id = R.id.chb_checkout;
      CheckBox chbCheckout = ViewBindings.findChildViewById(rootView, id);
      if (chbCheckout == null) {
        break missingId;
      }

      id = R.id.chb_fav;
      CheckBox chbFav = ViewBindings.findChildViewById(rootView, id);
      if (chbFav == null) {
        break missingId;
      }

      id = R.id.submit_notify_setting;
      TextView submitNotifySetting = ViewBindings.findChildViewById(rootView, id);
      if (submitNotifySetting == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      ProgressBar waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new FragmentNotificationSettingBinding((ConstraintLayout) rootView, binding_actionBar,
          actionBarContainer, chbAlert, chbChatMessage, chbCheckout, chbFav, submitNotifySetting,
          waitingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
