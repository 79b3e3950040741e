/*
 * Gives typed access to the search-by-name layout: inflate expands
 * R.layout.fragment_search_by_name and passes the root to bind, which looks up eleven views by id
 * in a fixed order. They include the header parts, the name input with its clear and search icons,
 * a divider, the empty-result text, and the list inside a swipe-refresh container. Each view goes
 * into a public final field set once by the private constructor. bind returns the binding only
 * when all eleven views are found and otherwise throws, naming the first missing id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentSearchByNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other bindings that wrap the action bar in a nested binding, this one holds it as a
   * plain ConstraintLayout, so its children are not exposed here.
   */
  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout inputNameLayout;

  @NonNull
  public final ImageView leftImageView;

  /**
   * Held as a plain View, so the layout may use any view type for this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView notDataText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView removeText;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  private FragmentSearchByNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull EditText editText,
      @NonNull ConstraintLayout inputNameLayout, @NonNull ImageView leftImageView, @NonNull View line,
      @NonNull TextView notDataText, @NonNull RecyclerView recyclerView,
      @NonNull ImageView removeText, @NonNull ImageView searchImage,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.editText = editText;
    this.inputNameLayout = inputNameLayout;
    this.leftImageView = leftImageView;
    this.line = line;
    this.notDataText = notDataText;
    this.recyclerView = recyclerView;
    this.removeText = removeText;
    this.searchImage = searchImage;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchByNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchByNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is a separate addView step taken only when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_by_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchByNameBinding bind(@NonNull View rootView) {
    // The id is set before each lookup so the exception can name the missing view.
    int id;
    // Lookups run in the declared order and only the first failure is reported; if both
    // remove_text and title are missing, id holds R.id.remove_text when the block is left, and the
    // message names it.
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_name_layout;
      ConstraintLayout inputNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputNameLayout == null) {
        break missingId;
      }

      // This id is in camelCase, unlike the snake_case ids around it, so renaming it in the layout
      // means changing this reference as well.
      id = R.id.leftImageView;
      ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.not_data_text;
      TextView notDataText = ViewBindings.findChildViewById(rootView, id);
      if (notDataText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remove_text;
      ImageView removeText = ViewBindings.findChildViewById(rootView, id);
      if (removeText == null) {
        break missingId;
      }

      id = R.id.search_image;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentSearchByNameBinding((ConstraintLayout) rootView, actionBar, editText,
          inputNameLayout, leftImageView, line, notDataText, recyclerView, removeText, searchImage,
          swipeRefresh, title);
    }
    // The name is resolved only after a lookup fails, giving a message such as Missing required
    // view with ID: package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
