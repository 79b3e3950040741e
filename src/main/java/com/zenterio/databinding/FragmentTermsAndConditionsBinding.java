/*
 * Binds the terms and conditions layout: its root ConstraintLayout, a WebView, and an included
 * action bar. The action bar is wrapped in its own DefaultActionBarBinding instead of being kept
 * as a plain view. The inflate overloads feed bind, which finds both children and throws a
 * NullPointerException naming the first missing ID.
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

public final class FragmentTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final WebView termsAndConditionsWeb;

  private FragmentTermsAndConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull WebView termsAndConditionsWeb) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.termsAndConditionsWeb = termsAndConditionsWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsAndConditionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.actionBar;
      // Typed as View because only the nested binding, not this view, is stored in a field.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The included view is handed to DefaultActionBarBinding.bind to build the nested binding.
      // If that call throws, the WebView lookup below never runs.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.terms_and_conditions_web;
      // Only found here; this class loads no page and changes no WebView settings.
      WebView termsAndConditionsWeb = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsWeb == null) {
        break missingId;
      }

      return new FragmentTermsAndConditionsBinding((ConstraintLayout) rootView, binding_actionBar,
          termsAndConditionsWeb);
    }
    // id still holds whichever of the two IDs failed, so a missing WebView is reported by the name
    // terms_and_conditions_web.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
