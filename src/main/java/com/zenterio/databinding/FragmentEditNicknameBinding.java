/*
 * Binds the fragment_edit_nickname layout to typed fields: a back image, a completion text, an
 * action-bar ConstraintLayout, the nickname EditText and a title text. inflate builds the tree
 * from the layout and gives its root to bind. bind looks up the five children by id in a fixed
 * order and stops at the first null. On success, it casts the root to ConstraintLayout and
 * constructs the instance, so every field of a returned object is a view that exists.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentEditNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView editCompletedText;

  /**
   * A plain ConstraintLayout found by id rather than a nested binding, so its children are not
   * exposed as fields here.
   */
  @NonNull
  public final ConstraintLayout editNicknameActionBar;

  @NonNull
  public final EditText nicknameContent;

  @NonNull
  public final TextView titleNickname;

  /**
   * Two parameters are TextViews, editCompletedText and titleNickname. Their argument order in
   * bind must follow this parameter order, or the compiler would not catch a swap.
   */
  private FragmentEditNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView editCompletedText,
      @NonNull ConstraintLayout editNicknameActionBar, @NonNull EditText nicknameContent,
      @NonNull TextView titleNickname) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.editCompletedText = editCompletedText;
    this.editNicknameActionBar = editNicknameActionBar;
    this.nicknameContent = nicknameContent;
    this.titleNickname = titleNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached by inflate itself. The flag
    // check below does that and requires a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_edit_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNicknameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves this block early with id set to the failed lookup. Only a full pass
    // reaches the return inside it.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.edit_completed_text;
      TextView editCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (editCompletedText == null) {
        break missingId;
      }

      id = R.id.edit_nickname_action_bar;
      ConstraintLayout editNicknameActionBar = ViewBindings.findChildViewById(rootView, id);
      if (editNicknameActionBar == null) {
        break missingId;
      }

      id = R.id.nickname_content;
      EditText nicknameContent = ViewBindings.findChildViewById(rootView, id);
      if (nicknameContent == null) {
        break missingId;
      }

      id = R.id.title_nickname;
      TextView titleNickname = ViewBindings.findChildViewById(rootView, id);
      if (titleNickname == null) {
        break missingId;
      }

      // Runs only once all five lookups are non-null. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentEditNicknameBinding((ConstraintLayout) rootView, backButton,
          editCompletedText, editNicknameActionBar, nicknameContent, titleNickname);
    }
    // For example, if back_button is present but edit_completed_text is not, id holds
    // edit_completed_text, and the remaining three views are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
