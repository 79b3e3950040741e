/*
 * Binds the fragment_favorite_list layout to an action-bar binding, a ViewPager2 and a TabLayout
 * from the Material library. inflate builds the tree and calls bind. bind finds action_bar and
 * wraps it via DefaultActionBarBinding.bind, then finds pager and tab_layout, and finally
 * constructs the instance with the root cast to ConstraintLayout. A missing id stops bind with a
 * NullPointerException, so a returned binding always has all three fields set.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenterio.R;

public final class FragmentFavoriteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View, built in bind from the child with id action_bar.
   */
  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentFavoriteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params; attaching, if asked, happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind happens before pager is looked up, so a failure inside it surfaces first.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when the action bar, pager and tab layout all exist. A root that is not a
      // ConstraintLayout fails here.
      return new FragmentFavoriteListBinding((ConstraintLayout) rootView, binding_actionBar, pager,
          tabLayout);
    }
    // id holds the failed lookup. For example, a missing tab_layout is reported only after
    // action_bar and pager have both been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
