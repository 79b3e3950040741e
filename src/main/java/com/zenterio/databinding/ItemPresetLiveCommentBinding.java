/*
 * Binds the item_preset_live_comment layout, whose root is a CardView holding one TextView. The
 * inflate overloads build the tree and pass it to bind, which finds the text view by id and either
 * returns a binding or throws naming the missing id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class ItemPresetLiveCommentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind passes the one root CardView for both.
   */
  @NonNull
  public final CardView presetCommentContainer;

  @NonNull
  public final TextView presetCommentText;

  private ItemPresetLiveCommentBinding(@NonNull CardView rootView,
      @NonNull CardView presetCommentContainer, @NonNull TextView presetCommentText) {
    this.rootView = rootView;
    this.presetCommentContainer = presetCommentContainer;
    this.presetCommentText = presetCommentText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetLiveCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetLiveCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only yields layout params. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_preset_live_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetLiveCommentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource id.
    int id;
    missingId: {
      // The root is taken by a cast rather than a lookup, because the child search starts below
      // it. A root that is not a CardView throws ClassCastException here, before any id is
      // checked.
      CardView presetCommentContainer = (CardView) rootView;

      id = R.id.preset_comment_text;
      TextView presetCommentText = ViewBindings.findChildViewById(rootView, id);
      if (presetCommentText == null) {
        break missingId;
      }

      return new ItemPresetLiveCommentBinding(presetCommentContainer, presetCommentContainer,
          presetCommentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
