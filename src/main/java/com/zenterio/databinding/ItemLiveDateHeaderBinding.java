/*
 * Binds the item_live_date_header layout, whose root is itself the only bound view: a TextView.
 * bind performs no child lookup. It checks for null, casts the root and stores it twice, once as
 * the root and once as messageText.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenterio.R;

public final class ItemLiveDateHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView messageText;

  /**
   * rootView and messageText refer to the same TextView, so text set through messageText is what
   * getRoot displays.
   */
  private ItemLiveDateHeaderBinding(@NonNull TextView rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveDateHeaderBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because no child lookup runs that would fail first; the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails with ClassCastException here rather than with a missing-view
    // error.
    TextView messageText = (TextView) rootView;

    return new ItemLiveDateHeaderBinding((TextView) rootView, messageText);
  }
}
