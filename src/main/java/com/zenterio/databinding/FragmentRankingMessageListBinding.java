/*
 * Gives typed access to the ranking message list layout: inflate expands
 * R.layout.fragment_ranking_message_list and passes the root to bind, which looks up four views by
 * id in a fixed order. The empty-state layout, its text, the list and the pull-to-refresh
 * container end up in public final fields that the private constructor sets once. If a view is
 * missing, bind throws instead of returning a partly filled binding, so every field is non-null.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentRankingMessageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout noneListLayout;

  @NonNull
  public final TextView notRankingVideoTxt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentRankingMessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout noneListLayout, @NonNull TextView notRankingVideoTxt,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.noneListLayout = noneListLayout;
    this.notRankingVideoTxt = notRankingVideoTxt;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets addView decide attachment; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_ranking_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingMessageListBinding bind(@NonNull View rootView) {
    // The id is set before each lookup so the exception can name the missing view.
    int id;
    // Lookups run in the declared order and only the first missing id is reported; if both
    // recycler_view and swipe_refresh are absent, the exception names recycler_view.
    missingId: {
      id = R.id.none_list_layout;
      LinearLayout noneListLayout = ViewBindings.findChildViewById(rootView, id);
      if (noneListLayout == null) {
        break missingId;
      }

      id = R.id.not_ranking_video_txt;
      TextView notRankingVideoTxt = ViewBindings.findChildViewById(rootView, id);
      if (notRankingVideoTxt == null) {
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

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other root
      // type fails here with a ClassCastException.
      return new FragmentRankingMessageListBinding((ConstraintLayout) rootView, noneListLayout,
          notRankingVideoTxt, recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
