/*
 * Gives typed access to the point description layout: an included action bar held as a nested
 * binding and a WebView. The inflate overloads build the tree and pass its root to bind, which
 * checks both children by id and throws a NullPointerException naming the first one missing.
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

public final class FragmentPointDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final WebView pointDescriptionWeb;

  private FragmentPointDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull WebView pointDescriptionWeb) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.pointDescriptionWeb = pointDescriptionWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_point_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointDescriptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // This layout looks up actionBar, not action_bar; the child found is passed to
      // DefaultActionBarBinding.bind and the nested binding it returns is stored instead of the
      // raw view.
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.point_description_web;
      // If the child under point_description_web is not a WebView, the typed assignment throws
      // ClassCastException.
      WebView pointDescriptionWeb = ViewBindings.findChildViewById(rootView, id);
      if (pointDescriptionWeb == null) {
        break missingId;
      }

      return new FragmentPointDescriptionBinding((ConstraintLayout) rootView, binding_actionBar,
          pointDescriptionWeb);
    }
    // id still holds whichever lookup failed, e.g. point_description_web when the WebView is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
