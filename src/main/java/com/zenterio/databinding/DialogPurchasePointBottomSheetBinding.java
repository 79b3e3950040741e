/*
 * Binds the purchase-points bottom-sheet layout to typed references for its continue button, a
 * "later" container, a message text, a ViewPager2 and a top card. inflate builds the tree from one
 * layout and hands its root to bind. bind checks each required id in turn and throws a
 * NullPointerException for the first one missing. Otherwise it builds the binding through the
 * private constructor, so every field is non-null.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.zenterio.R;

/**
 * Holds only final view references and no other state. A fresh binding is needed for each inflated
 * tree.
 */
public final class DialogPurchasePointBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final ConstraintLayout laterLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final CardView top;

  private DialogPurchasePointBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueBtn, @NonNull ConstraintLayout laterLayout,
      @NonNull TextView messageText, @NonNull ViewPager2 pager, @NonNull CardView top) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.laterLayout = laterLayout;
    this.messageText = messageText;
    this.pager = pager;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchasePointBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchasePointBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent. The later addView
    // attaches it on request, so parent cannot be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_purchase_point_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchasePointBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.continue_btn;
      // The order of these checks sets which id the error names. With both continue_btn and pager
      // absent, the message names continue_btn.
      MaterialButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.later_layout;
      ConstraintLayout laterLayout = ViewBindings.findChildViewById(rootView, id);
      if (laterLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.pager;
      // The found view is cast to ViewPager2 on assignment. Some other view type under the pager
      // id fails with a ClassCastException, not the missing-view message.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.top;
      CardView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root happens only here, after every child is found. A
      // root of another type fails at this point even when all children exist.
      return new DialogPurchasePointBottomSheetBinding((ConstraintLayout) rootView, continueBtn,
          laterLayout, messageText, pager, top);
    }
    // id still holds the last id tried, the one whose lookup returned null. getResourceName turns
    // it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
