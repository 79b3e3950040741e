/*
 * Binds the fragment_deactivate_account layout, whose root is a LinearLayout, to an action-bar
 * binding, a button and a comment EditText. inflate builds the tree and passes the root to bind.
 * bind looks up each child by id, wraps the action-bar view with DefaultActionBarBinding.bind and
 * constructs the instance. If any child is missing, bind throws instead of returning.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentDeactivateAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view with id action_bar, so callers reach the bar through it
   * rather than through a View field.
   */
  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final Button deactivateButton;

  @NonNull
  public final EditText deactivateCommentEditText;

  private FragmentDeactivateAccountBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull Button deactivateButton,
      @NonNull EditText deactivateCommentEditText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.deactivateButton = deactivateButton;
    this.deactivateCommentEditText = deactivateCommentEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeactivateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeactivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate never attaches the root itself. The attachToParent flag
    // controls that on the next lines, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_deactivate_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeactivateAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Wrapped straight after the null check and before the next lookup, so the nested binding is
      // built before deactivate_button is checked.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.deactivate_button;
      Button deactivateButton = ViewBindings.findChildViewById(rootView, id);
      if (deactivateButton == null) {
        break missingId;
      }

      id = R.id.deactivate_comment_edit_text;
      EditText deactivateCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (deactivateCommentEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast even when all three
      // children were found.
      return new FragmentDeactivateAccountBinding((LinearLayout) rootView, binding_actionBar,
          deactivateButton, deactivateCommentEditText);
    }
    // id names the first lookup that returned null. For example, if only
    // deactivate_comment_edit_text is absent, the first two lookups pass and that id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
