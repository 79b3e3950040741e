/*
 * Binds the fragment_daily_bonus layout, which holds an included action bar and a WebView. inflate
 * builds the tree and hands the root to bind. bind finds the view with id actionBar and wraps it
 * through DefaultActionBarBinding.bind, then finds the WebView, and finally builds an instance
 * with the root cast to ConstraintLayout. A view missing from the layout ends in a
 * NullPointerException that names its id.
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

public final class FragmentDailyBonusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a DefaultActionBarBinding, not a View. bind builds it from the child whose id is
   * actionBar.
   */
  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final WebView dailyBonusWeb;

  private FragmentDailyBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull WebView dailyBonusWeb) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.dailyBonusWeb = dailyBonusWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params; attaching, if asked, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_daily_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyBonusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs before the WebView lookup, so a failure inside it surfaces before
      // daily_bonus_web is checked.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.daily_bonus_web;
      WebView dailyBonusWeb = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusWeb == null) {
        break missingId;
      }

      return new FragmentDailyBonusBinding((ConstraintLayout) rootView, binding_actionBar,
          dailyBonusWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
