/*
 * Binds the item_footer_banner layout to typed view references. inflate turns the layout into a
 * view tree, bind looks up the one required image by id and wraps it with the root, and getRoot
 * hands the root back. The root also serves as itemFooterBanner, so that field and getRoot return
 * the same ConstraintLayout, and a missing image ends in NullPointerException instead of a
 * binding.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class ItemFooterBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView footerBannerImage;

  @NonNull
  public final ConstraintLayout itemFooterBanner;

  private ItemFooterBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView footerBannerImage, @NonNull ConstraintLayout itemFooterBanner) {
    this.rootView = rootView;
    this.footerBannerImage = footerBannerImage;
    this.itemFooterBanner = itemFooterBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFooterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which bind needs for its cast. When parent is non-null it still supplies the root's
    // LayoutParams. parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_footer_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFooterBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView footerBannerImage = ViewBindings.findChildViewById(rootView, R.id.footer_banner_image);
      if (footerBannerImage == null) {
        id = R.id.footer_banner_image;
        break missingId;
      }

      ConstraintLayout itemFooterBanner = (ConstraintLayout) rootView;

      return new ItemFooterBannerBinding((ConstraintLayout) rootView, footerBannerImage,
          itemFooterBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
