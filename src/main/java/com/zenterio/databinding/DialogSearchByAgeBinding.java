/*
 * Binds the dialog_search_by_age layout: a ConstraintLayout root that holds one TextView and two
 * NumberPicker widgets. Both inflate overloads funnel into bind. bind looks up the three children
 * in order and throws a NullPointerException that names the first id it cannot find, so the public
 * fields are never null.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class DialogSearchByAgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView betweenText;

  @NonNull
  public final NumberPicker lowerAge;

  @NonNull
  public final NumberPicker upperAge;

  /**
   * Private, so the only path to an instance is bind, once every child has been found.
   */
  private DialogSearchByAgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView betweenText, @NonNull NumberPicker lowerAge,
      @NonNull NumberPicker upperAge) {
    this.rootView = rootView;
    this.betweenText = betweenText;
    this.lowerAge = lowerAge;
    this.upperAge = upperAge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchByAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchByAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches; the parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_search_by_age, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchByAgeBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.between_text;
      TextView betweenText = ViewBindings.findChildViewById(rootView, id);
      if (betweenText == null) {
        break missingId;
      }

      id = R.id.lower_age;
      NumberPicker lowerAge = ViewBindings.findChildViewById(rootView, id);
      if (lowerAge == null) {
        break missingId;
      }

      id = R.id.upper_age;
      NumberPicker upperAge = ViewBindings.findChildViewById(rootView, id);
      if (upperAge == null) {
        break missingId;
      }

      // A root of any other type than ConstraintLayout fails here with ClassCastException.
      return new DialogSearchByAgeBinding((ConstraintLayout) rootView, betweenText, lowerAge,
          upperAge);
    }
    // If between_text and lower_age resolve but upper_age does not, id is R.id.upper_age and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
