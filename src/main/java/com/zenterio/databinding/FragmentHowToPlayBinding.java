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

/**
 * Views of fragment_how_to_play: the shared action bar above a web view showing the guide page.
 */
public final class FragmentHowToPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final WebView howToPlayWeb;

  private FragmentHowToPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull WebView howToPlayWeb) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.howToPlayWeb = howToPlayWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind always receives the layout root; parent only
   * supplies layout params. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static FragmentHowToPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_how_to_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and reports the first one missing. The root
   * cast to ConstraintLayout runs only after every lookup passes.
   */
  @NonNull
  public static FragmentHowToPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      // Only the include's root is found here; DefaultActionBarBinding.bind checks its children.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.how_to_play_web;
      WebView howToPlayWeb = ViewBindings.findChildViewById(rootView, id);
      if (howToPlayWeb == null) {
        break missingId;
      }

      return new FragmentHowToPlayBinding((ConstraintLayout) rootView, binding_actionBar,
          howToPlayWeb);
    }
    // id still holds the value set before the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
