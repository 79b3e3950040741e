/*
 * Binds the views of the fragment_board_message layout, including a FloatingActionButton and a
 * RecyclerView with a SwipeRefreshLayout, to typed fields. bind checks each required id in order
 * and throws a NullPointerException naming the first missing one; only a complete set produces an
 * instance. boardMessageList is not looked up but is the root itself, so it is the same object
 * getRoot returns.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenterio.R;

public final class FragmentBoardMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultActionBarBinding actionBar;

  /**
   * Same object as rootView. bind fills it by casting the root rather than by an id lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout boardMessageList;

  @NonNull
  public final TextView notBoardMessageListTxt;

  @NonNull
  public final ImageView oneTapBtnImage;

  @NonNull
  public final FloatingActionButton oneTapPostingBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private; instances only come from bind with every view found.
   */
  private FragmentBoardMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull ConstraintLayout boardMessageList,
      @NonNull TextView notBoardMessageListTxt, @NonNull ImageView oneTapBtnImage,
      @NonNull FloatingActionButton oneTapPostingBtn, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.boardMessageList = boardMessageList;
    this.notBoardMessageListTxt = notBoardMessageListTxt;
    this.oneTapBtnImage = oneTapBtnImage;
    this.oneTapPostingBtn = oneTapPostingBtn;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from it while
    // leaving attachment to addView below, which fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_board_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      View actionBar;
      id = R.id.action_bar;
      actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      // This cast runs without touching id. A root that is not a ConstraintLayout throws
      // ClassCastException here; otherwise id still holds R.id.action_bar until the next lookup
      // overwrites it.
      ConstraintLayout boardMessageList = (ConstraintLayout) rootView;

      id = R.id.not_board_message_list_txt;
      TextView notBoardMessageListTxt = ViewBindings.findChildViewById(rootView, id);
      if (notBoardMessageListTxt == null) {
        break missingId;
      }

      id = R.id.one_tap_btn_image;
      ImageView oneTapBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (oneTapBtnImage == null) {
        break missingId;
      }

      id = R.id.one_tap_posting_btn;
      // The generic lookup is cast to FloatingActionButton at this assignment, so a view of
      // another type under this id raises ClassCastException, not the missing-view error.
      FloatingActionButton oneTapPostingBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneTapPostingBtn == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentBoardMessageBinding((ConstraintLayout) rootView, binding_actionBar,
          boardMessageList, notBoardMessageListTxt, oneTapBtnImage, oneTapPostingBtn, recyclerView,
          swipeRefresh);
    }
    // Example: if swipe_refresh is the only absent id, the five earlier checks pass and id is left
    // at R.id.swipe_refresh. Its resource name is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
