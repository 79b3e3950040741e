/*
 * Binds the first-time variant of the purchase-points bottom sheet to typed references for its
 * continue button, later container, message text, pager and top card. The lookups and failure
 * handling match the other purchase bottom-sheet binding; only the inflated layout resource
 * differs. inflate produces the root and passes it to bind. bind fails with a NullPointerException
 * naming the first required id it cannot find, and otherwise returns a binding whose fields are
 * all non-null.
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
 * Shares field names, types and R.id values with DialogPurchasePointBottomSheetBinding. Code
 * handling either sheet can use the same names, but the two types are unrelated and cannot be used
 * in place of each other.
 */
public final class DialogPurchasePointBottomSheetForFirstTimeBinding implements ViewBinding {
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

  private DialogPurchasePointBottomSheetForFirstTimeBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogPurchasePointBottomSheetForFirstTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchasePointBottomSheetForFirstTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the first-time layout with attachToRoot false, so the returned view is the layout
    // root rather than parent. Attaching is done below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_purchase_point_bottom_sheet_for_first_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchasePointBottomSheetForFirstTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup first records its id, so a failed lookup can report it after the break. The
      // views are searched for below the root and cast to their declared types on assignment.
      id = R.id.continue_btn;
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
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.top;
      CardView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found. A root of
      // another type throws a ClassCastException here rather than the missing-view exception.
      return new DialogPurchasePointBottomSheetForFirstTimeBinding((ConstraintLayout) rootView,
          continueBtn, laterLayout, messageText, pager, top);
    }
    // Reached only by a break, with id holding the first id that was not found. The resulting
    // exception means bind never returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
