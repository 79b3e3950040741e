/*
 * Binds the fragment_my_timeline_list layout in the same way: inflate produces the view tree, and
 * bind finds five children beneath the root and builds the binding only when all of them are
 * present. Otherwise bind throws a NullPointerException naming the first missing id. The
 * action_bar entry is different from the others: it is an included layout, wrapped in its own
 * DefaultActionBarBinding.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenterio.R;

public final class FragmentMyTimelineListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view, built from the included layout's root in bind; the views
   * inside the action bar are reached through this object.
   */
  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final FloatingActionButton createBtn;

  @NonNull
  public final TextView noneListText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentMyTimelineListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull FloatingActionButton createBtn,
      @NonNull TextView noneListText, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.createBtn = createBtn;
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
  public static FragmentMyTimelineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTimelineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the profile binding, the inflater never attaches, so the layout's own root reaches
    // bind; passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_my_timeline_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTimelineListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      // Found as a plain View because only its presence is checked here; typed lookups inside it
      // are left to DefaultActionBarBinding.bind.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs before the remaining ids are checked. Any exception it throws propagates directly
      // rather than through the missingId exit, so that message comes from the nested binding.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.create_btn;
      FloatingActionButton createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.none_list_text;
      TextView noneListText = ViewBindings.findChildViewById(rootView, id);
      if (noneListText == null) {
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

      // Passes the nested binding rather than the raw action bar view; rootView is cast to
      // ConstraintLayout only at this point.
      return new FragmentMyTimelineListBinding((ConstraintLayout) rootView, binding_actionBar,
          createBtn, noneListText, recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
