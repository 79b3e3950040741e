/*
 * Binds the fragment_message_list layout: an action bar held as a nested DefaultActionBarBinding,
 * a ViewPager2 and a TabLayout. inflate builds the tree and passes its root to bind. bind looks up
 * the three ids in order and throws a NullPointerException naming the first one it cannot find.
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

public final class FragmentMessageListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding rather than a View. Views inside the action bar are reached through this
     * object's own fields.
     */
    @NonNull
    public final DefaultActionBarBinding actionBar;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabLayout;

    private FragmentMessageListBinding(@NonNull ConstraintLayout rootView,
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
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only for LayoutParams. If attachToParent is true, parent must be
      // non-null for addView.
      View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentMessageListBinding bind(@NonNull View rootView) {
      // Leaves the block with id set to the first view that is not found.
      int id;
      missingId: {
        id = R.id.action_bar;
        View actionBar = ViewBindings.findChildViewById(rootView, id);
        if (actionBar == null) {
          break missingId;
        }
        // The found action_bar view is handed to DefaultActionBarBinding.bind before pager is
        // looked up. The stored field is that nested binding, not the raw view.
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

        // This is reached only after all three lookups succeed. rootView must be a
        // ConstraintLayout or the cast throws.
        return new FragmentMessageListBinding((ConstraintLayout) rootView, binding_actionBar, pager,
            tabLayout);
      }
      // For example, a layout without tab_layout produces a message ending in ":id/tab_layout".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
