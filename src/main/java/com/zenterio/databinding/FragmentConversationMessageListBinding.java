/*
 * Turns the fragment_conversation_message_list layout into one object with typed fields for the
 * empty-list layout, the recycler view and the swipe-refresh container. inflate builds the view
 * tree from the layout and passes its root to bind. bind looks up each view by id and hands them,
 * with the root cast to ConstraintLayout, to the private constructor. Only bind calls that
 * constructor, and it checks every lookup for null first, so each field of a returned instance
 * refers to a view that exists.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentConversationMessageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout noneListLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentConversationMessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout noneListLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.noneListLayout = noneListLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationMessageListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent to take layout params from and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationMessageListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_conversation_message_list, parent, false);
    // The parent goes to inflate only for layout params; attaching happens here instead. Calling
    // with attachToParent true and a null parent therefore fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationMessageListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.none_list_layout;
      LinearLayout noneListLayout = ViewBindings.findChildViewById(rootView, id);
      if (noneListLayout == null) {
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

      // Reached only when all three lookups succeed. A root that is not a ConstraintLayout still
      // fails here, with a ClassCastException.
      return new FragmentConversationMessageListBinding((ConstraintLayout) rootView, noneListLayout,
          recyclerView, swipeRefresh);
    }
    // Runs only after a break, with id holding the failed lookup. For example, a missing
    // none_list_layout is reported and the other two views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
