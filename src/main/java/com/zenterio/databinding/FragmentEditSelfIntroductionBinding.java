/*
 * Binds the fragment_edit_self_introduction layout to typed fields: a back image, an action-bar
 * ConstraintLayout, a completion text, the self-introduction EditText and a user-name text.
 * inflate creates the tree and forwards the root to bind. bind resolves each child by id, and its
 * constructor call lists the views in the same order as the lookups. The first id that resolves to
 * null aborts with a NullPointerException naming it. Otherwise, an instance is returned with the
 * root cast to ConstraintLayout.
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

public final class FragmentEditSelfIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Looked up under edit_abt_action_bar as an ordinary ConstraintLayout. No nested binding is
   * built for it.
   */
  @NonNull
  public final ConstraintLayout editAbtActionBar;

  @NonNull
  public final TextView editCompletedText;

  @NonNull
  public final EditText selfIntroductionContent;

  @NonNull
  public final TextView titleUserName;

  /**
   * editCompletedText and titleUserName are both TextViews. Swapping them in the call from bind
   * would still compile, so this parameter order is what keeps each field on its own view.
   */
  private FragmentEditSelfIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout editAbtActionBar,
      @NonNull TextView editCompletedText, @NonNull EditText selfIntroductionContent,
      @NonNull TextView titleUserName) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.editAbtActionBar = editAbtActionBar;
    this.editCompletedText = editCompletedText;
    this.selfIntroductionContent = selfIntroductionContent;
    this.titleUserName = titleUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSelfIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is neither sized against a container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSelfIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_self_introduction, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by inflate. A true flag with a null parent fails at
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSelfIntroductionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Lookups run in this fixed order. For example, if both edit_completed_text and
      // title_user_name are missing, only edit_completed_text is reported, because the block exits
      // at the first failure.
      id = R.id.edit_abt_action_bar;
      ConstraintLayout editAbtActionBar = ViewBindings.findChildViewById(rootView, id);
      if (editAbtActionBar == null) {
        break missingId;
      }

      id = R.id.edit_completed_text;
      TextView editCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (editCompletedText == null) {
        break missingId;
      }

      id = R.id.self_introduction_content;
      EditText selfIntroductionContent = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroductionContent == null) {
        break missingId;
      }

      id = R.id.title_user_name;
      TextView titleUserName = ViewBindings.findChildViewById(rootView, id);
      if (titleUserName == null) {
        break missingId;
      }

      // All five lookups have passed by this point. The root cast remains the one check that can
      // still fail, with ClassCastException.
      return new FragmentEditSelfIntroductionBinding((ConstraintLayout) rootView, backButton,
          editAbtActionBar, editCompletedText, selfIntroductionContent, titleUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
