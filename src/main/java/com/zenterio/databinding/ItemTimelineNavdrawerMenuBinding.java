/*
 * Binds the item_timeline_navdrawer_menu layout, which has no children that need typed access, so
 * the binding holds only its ConstraintLayout root.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenterio.R;

public final class ItemTimelineNavdrawerMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemTimelineNavdrawerMenuBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineNavdrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineNavdrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, addView does the attaching after inflation, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_timeline_navdrawer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineNavdrawerMenuBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation. A cast lets null through, so
    // without it a null root would be stored and returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any class other than ConstraintLayout or a subclass
    // of it.
    return new ItemTimelineNavdrawerMenuBinding((ConstraintLayout) rootView);
  }
}
