/*
 * Binds the fragment_my_action_list layout: an action bar wrapped in a nested
 * DefaultActionBarBinding, a text view, a RecyclerView and a SwipeRefreshLayout. inflate builds
 * the tree and hands its root to bind. bind looks up the four ids in a fixed order, binds the
 * action bar's own view first, and throws a NullPointerException naming the first missing id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentMyActionListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Wraps the view with id action_bar. Its inner views are reached through this nested binding's
     * fields.
     */
    @NonNull
    public final DefaultActionBarBinding actionBar;

    @NonNull
    public final TextView noneListText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentMyActionListBinding(@NonNull ConstraintLayout rootView,
        @NonNull DefaultActionBarBinding actionBar, @NonNull TextView noneListText,
        @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.noneListText = noneListText;
      this.recyclerView = recyclerView;
      this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentMyActionListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyActionListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating against parent without attaching gives the root LayoutParams for that parent.
      // When attachToParent is true, parent must not be null.
      View root = inflater.inflate(R.layout.fragment_my_action_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentMyActionListBinding bind(@NonNull View rootView) {
      // Leaves the block with id set to the first view that is not found.
      int id;
      missingId: {
        id = R.id.action_bar;
        View actionBar = ViewBindings.findChildViewById(rootView, id);
        if (actionBar == null) {
          break missingId;
        }
        // The nested binding is built as soon as action_bar is found, before none_list_text is
        // checked, so it is created even if a later lookup fails.
        DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

        id = R.id.none_list_text;
        TextView noneListText = ViewBindings.findChildViewById(rootView, id);
        if (noneListText == null) {
          break missingId;
        }

        // The ids recycler_view and swipe_refresh also appear in fragment_my_favorite_list. Each
        // bind searches only beneath its own rootView, so the two bindings do not mix views.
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

        // rootView must be a ConstraintLayout, or this cast throws even though all four views were
        // found.
        return new FragmentMyActionListBinding((ConstraintLayout) rootView, binding_actionBar,
            noneListText, recyclerView, swipeRefresh);
      }
      // If swipe_refresh is the only one missing, id still holds it here and the message ends in
      // ":id/swipe_refresh".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
