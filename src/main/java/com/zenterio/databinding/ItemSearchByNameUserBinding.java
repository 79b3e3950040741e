/*
 * Binds the item_search_by_name_user layout: six child views found by id under a root
 * ConstraintLayout, plus the root itself exposed a second time as searchByNameListItem. Both
 * inflate overloads build the tree and pass it to bind, which checks the ids in order and either
 * throws naming the first missing one or returns the filled binding.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemSearchByNameUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView age;

  /**
   * A CircleImageView rather than a plain ImageView, so the lookup must find that exact type or
   * the assignment cast fails.
   */
  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView region;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout searchByNameListItem;

  private ItemSearchByNameUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull CircleImageView avatarImageView, @NonNull TextView content, @NonNull ImageView menu,
      @NonNull TextView name, @NonNull TextView region,
      @NonNull ConstraintLayout searchByNameListItem) {
    this.rootView = rootView;
    this.age = age;
    this.avatarImageView = avatarImageView;
    this.content = content;
    this.menu = menu;
    this.name = name;
    this.region = region;
    this.searchByNameListItem = searchByNameListItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchByNameUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchByNameUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only supplies layout params. With attachToParent true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_search_by_name_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchByNameUserBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource id.
    int id;
    missingId: {
      // The first miss ends the search. If both content and region are absent, id still holds
      // R.id.content when the block is left, so only content is named.
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.avatar_imageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup, because the child search starts below
      // it. The cast comes after the lookups, so a missing child is reported before a wrong root
      // type is.
      ConstraintLayout searchByNameListItem = (ConstraintLayout) rootView;

      return new ItemSearchByNameUserBinding((ConstraintLayout) rootView, age, avatarImageView,
          content, menu, name, region, searchByNameListItem);
    }
    // Reached only by breaking out, with id holding the absent view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
