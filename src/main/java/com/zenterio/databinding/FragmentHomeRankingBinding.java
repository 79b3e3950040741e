package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

/**
 * Views of fragment_home_ranking, the ranking row at the top of the home list: a horizontal list
 * and a "see all" text.
 */
public final class FragmentHomeRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView homeRankingRecycleView;

  @NonNull
  public final TextView rankingSeeAllText;

  private FragmentHomeRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView homeRankingRecycleView, @NonNull TextView rankingSeeAllText) {
    this.rootView = rootView;
    this.homeRankingRecycleView = homeRankingRecycleView;
    this.rankingSeeAllText = rankingSeeAllText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind always receives the layout root; parent only
   * supplies layout params. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static FragmentHomeRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and reports the first one missing. The root
   * cast to ConstraintLayout runs only after every lookup passes.
   */
  @NonNull
  public static FragmentHomeRankingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.home_ranking_recycle_view;
      RecyclerView homeRankingRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (homeRankingRecycleView == null) {
        break missingId;
      }

      id = R.id.ranking_see_all_text;
      TextView rankingSeeAllText = ViewBindings.findChildViewById(rootView, id);
      if (rankingSeeAllText == null) {
        break missingId;
      }

      return new FragmentHomeRankingBinding((ConstraintLayout) rootView, homeRankingRecycleView,
          rankingSeeAllText);
    }
    // id still holds the value set before the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
