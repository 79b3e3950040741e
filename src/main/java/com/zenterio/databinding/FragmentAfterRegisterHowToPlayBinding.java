/*
 * Binds the fragment_after_register_how_to_play layout: a ConstraintLayout root holding an
 * included action bar and a WebView. The action bar is not held as a raw view; bind finds its root
 * by id and wraps it in DefaultActionBarBinding, so a failure inside the included layout surfaces
 * from that nested bind. Both inflate overloads end in bind, which throws a NullPointerException
 * naming the first missing id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentAfterRegisterHowToPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the included layout, rather than a view; its root is the child with id
   * actionBar.
   */
  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final WebView afterRegisterHowToPlayWeb;

  private FragmentAfterRegisterHowToPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull WebView afterRegisterHowToPlayWeb) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.afterRegisterHowToPlayWeb = afterRegisterHowToPlayWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAfterRegisterHowToPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAfterRegisterHowToPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent contributes layout params only, and attachment happens
    // below.
    View root = inflater.inflate(R.layout.fragment_after_register_how_to_play, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAfterRegisterHowToPlayBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs before the WebView lookup, so if the included layout lacks one of its own views, that
      // nested bind throws first with its own message.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.after_register_how_to_play_web;
      WebView afterRegisterHowToPlayWeb = ViewBindings.findChildViewById(rootView, id);
      if (afterRegisterHowToPlayWeb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentAfterRegisterHowToPlayBinding((ConstraintLayout) rootView,
          binding_actionBar, afterRegisterHowToPlayWeb);
    }
    // id names the failed lookup in this layout; e.g. with actionBar present but
    // after_register_how_to_play_web absent, the message names the WebView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
