/*
 * Binds the owner-side timeline layout, which combines a comment list, comment input views and a
 * comment-rule card under an embedded action bar. The two inflate overloads both finish in bind.
 * bind resolves thirteen children by id in a fixed order, wrapping the action bar in its own
 * binding, and hands them to the private constructor only when every lookup succeeded. A missing
 * child ends the search at once and becomes an exception naming its resource id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zenterio.R;

public final class FragmentTimelineOwnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the included action bar; the action bar's inner views are reached through
   * it.
   */
  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final EditText commentEdit;

  @NonNull
  public final ConstraintLayout commentInputLayout;

  @NonNull
  public final ImageView commentRuleCloseBtn;

  @NonNull
  public final ImageView commentRuleImage;

  @NonNull
  public final MaterialCardView commentRuleLayout;

  @NonNull
  public final TextView commentRuleText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView sendButton;

  /**
   * Typed as plain View, as is touchAreaCommentRuleCloseBtn below, so only View methods apply
   * without a cast.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final View touchAreaCommentRuleCloseBtn;

  @NonNull
  public final TextView wordCountStr;

  /**
   * Private and called only from bind after all thirteen lookups, so each field here is non-null
   * once an instance exists.
   */
  private FragmentTimelineOwnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull EditText commentEdit,
      @NonNull ConstraintLayout commentInputLayout, @NonNull ImageView commentRuleCloseBtn,
      @NonNull ImageView commentRuleImage, @NonNull MaterialCardView commentRuleLayout,
      @NonNull TextView commentRuleText, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView recyclerView, @NonNull ImageView sendButton, @NonNull View topLine,
      @NonNull View touchAreaCommentRuleCloseBtn, @NonNull TextView wordCountStr) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.commentEdit = commentEdit;
    this.commentInputLayout = commentInputLayout;
    this.commentRuleCloseBtn = commentRuleCloseBtn;
    this.commentRuleImage = commentRuleImage;
    this.commentRuleLayout = commentRuleLayout;
    this.commentRuleText = commentRuleText;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.topLine = topLine;
    this.touchAreaCommentRuleCloseBtn = touchAreaCommentRuleCloseBtn;
    this.wordCountStr = wordCountStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the result stays detached until a caller adds getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the false flag defers attaching to the explicit
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timeline_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineOwnerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Every lookup sets id first, so if, say, send_button is absent, the break carries that id out
    // and top_line, touch_area_comment_rule_close_btn and word_count_str are never searched.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Built immediately after the action bar is found, before any comment views are checked, so
      // a failure in the nested bind happens first.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.comment_edit;
      EditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.comment_input_layout;
      ConstraintLayout commentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLayout == null) {
        break missingId;
      }

      id = R.id.comment_rule_close_btn;
      ImageView commentRuleCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentRuleCloseBtn == null) {
        break missingId;
      }

      id = R.id.comment_rule_image;
      ImageView commentRuleImage = ViewBindings.findChildViewById(rootView, id);
      if (commentRuleImage == null) {
        break missingId;
      }

      id = R.id.comment_rule_layout;
      MaterialCardView commentRuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentRuleLayout == null) {
        break missingId;
      }

      id = R.id.comment_rule_text;
      TextView commentRuleText = ViewBindings.findChildViewById(rootView, id);
      if (commentRuleText == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.touch_area_comment_rule_close_btn;
      View touchAreaCommentRuleCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaCommentRuleCloseBtn == null) {
        break missingId;
      }

      // The last check; passing it is the only path to the return below.
      id = R.id.word_count_str;
      TextView wordCountStr = ViewBindings.findChildViewById(rootView, id);
      if (wordCountStr == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentTimelineOwnerBinding((ConstraintLayout) rootView, binding_actionBar,
          commentEdit, commentInputLayout, commentRuleCloseBtn, commentRuleImage, commentRuleLayout,
          commentRuleText, frameLayout, recyclerView, sendButton, topLine,
          touchAreaCommentRuleCloseBtn, wordCountStr);
    }
    // getResourceName gives the full package:type/entry name for the id left by the break, so the
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
