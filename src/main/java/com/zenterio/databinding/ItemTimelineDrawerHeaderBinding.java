/*
 * Binds the item_timeline_drawer_header layout, giving typed access to its avatar, name, profile
 * text, divider line and two Space spacers. bind looks up all six children in a fixed order and
 * builds the binding only when each one is present. Otherwise it throws with the resource name of
 * the first missing child, so the spacers and the divider must also exist in the layout.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTimelineDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Space fields hold no content but are still required: a layout without bottom_space or
   * top_space makes bind throw.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final CircleImageView myAvatarImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView navigateProfileText;

  /**
   * Typed as plain View, so whatever class the layout uses for solid_line is accepted.
   */
  @NonNull
  public final View solidLine;

  @NonNull
  public final Space topSpace;

  private ItemTimelineDrawerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull CircleImageView myAvatarImage, @NonNull TextView name,
      @NonNull TextView navigateProfileText, @NonNull View solidLine, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.myAvatarImage = myAvatarImage;
    this.name = name;
    this.navigateProfileText = navigateProfileText;
    this.solidLine = solidLine;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the caller must add the returned root to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by the addView below rather than by the inflater, so parent
    // must not be null when it is true.
    View root = inflater.inflate(R.layout.item_timeline_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineDrawerHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Lookups run bottom_space, my_avatar_image, name, navigate_profile_text, solid_line,
    // top_space. If both name and top_space were missing, the error would name name, because it is
    // searched first.
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.my_avatar_image;
      CircleImageView myAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (myAvatarImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.navigate_profile_text;
      TextView navigateProfileText = ViewBindings.findChildViewById(rootView, id);
      if (navigateProfileText == null) {
        break missingId;
      }

      id = R.id.solid_line;
      View solidLine = ViewBindings.findChildViewById(rootView, id);
      if (solidLine == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // Only reached when all six children were found; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new ItemTimelineDrawerHeaderBinding((ConstraintLayout) rootView, bottomSpace,
          myAvatarImage, name, navigateProfileText, solidLine, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
