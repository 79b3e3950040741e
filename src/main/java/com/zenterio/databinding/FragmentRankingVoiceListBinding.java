/*
 * Gives typed access to the ranking voice list layout: inflate expands
 * R.layout.fragment_ranking_voice_list and passes the root to bind, which finds the empty-state
 * layout, its voice text, the recycler view and the swipe-refresh container by id. The views are
 * kept in public final fields that only the private constructor assigns. bind returns a binding
 * only when every view was found, and otherwise throws with the name of the first missing id.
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

public final class FragmentRankingVoiceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout noneListLayout;

  @NonNull
  public final TextView notRankingVoiceTxt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentRankingVoiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout noneListLayout, @NonNull TextView notRankingVoiceTxt,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.noneListLayout = noneListLayout;
    this.notRankingVoiceTxt = notRankingVoiceTxt;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout because bind casts it
   * to that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingVoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingVoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView rather than through the inflater, and only when
    // attachToParent is true; a null parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.fragment_ranking_voice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingVoiceListBinding bind(@NonNull View rootView) {
    // The id is set before each lookup so the exception can name the missing view.
    int id;
    // For example, if the three views before it are found but swipe_refresh is missing, id ends as
    // R.id.swipe_refresh, the constructor is skipped, and the exception names that view.
    missingId: {
      id = R.id.none_list_layout;
      LinearLayout noneListLayout = ViewBindings.findChildViewById(rootView, id);
      if (noneListLayout == null) {
        break missingId;
      }

      id = R.id.not_ranking_voice_txt;
      TextView notRankingVoiceTxt = ViewBindings.findChildViewById(rootView, id);
      if (notRankingVoiceTxt == null) {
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

      return new FragmentRankingVoiceListBinding((ConstraintLayout) rootView, noneListLayout,
          notRankingVoiceTxt, recyclerView, swipeRefresh);
    }
    // The id is resolved to its resource name only after a failed lookup, so the successful path
    // never pays for the string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
