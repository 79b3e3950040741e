/*
 * Binds the fragment_my_favorite_list layout to three typed views: a text view, a RecyclerView and
 * a SwipeRefreshLayout. Unlike the two list bindings above, it has no action bar. inflate creates
 * the tree and calls bind, which checks the three ids in order. bind either returns a binding with
 * every field set or throws a NullPointerException naming the first missing id.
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

public final class FragmentMyFavoriteListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView notFavoriteListTxt;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentMyFavoriteListBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView notFavoriteListTxt, @NonNull RecyclerView recyclerView,
        @NonNull SwipeRefreshLayout swipeRefresh) {
      this.rootView = rootView;
      this.notFavoriteListTxt = notFavoriteListTxt;
      this.recyclerView = recyclerView;
      this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentMyFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent supplies LayoutParams only; attaching is done below. parent must be non-null
      // when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_my_favorite_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentMyFavoriteListBinding bind(@NonNull View rootView) {
      // Leaves the block with id set to the first view that is not found.
      int id;
      missingId: {
        // not_favorite_list_txt is checked first. If it is absent, the later two ids are not
        // looked up and this one is reported.
        id = R.id.not_favorite_list_txt;
        TextView notFavoriteListTxt = ViewBindings.findChildViewById(rootView, id);
        if (notFavoriteListTxt == null) {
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

        // All three lookups succeeded, so each constructor argument is non-null.
        return new FragmentMyFavoriteListBinding((ConstraintLayout) rootView, notFavoriteListTxt,
            recyclerView, swipeRefresh);
      }
      // For a missing recycler_view, the reported name ends in ":id/recycler_view".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
