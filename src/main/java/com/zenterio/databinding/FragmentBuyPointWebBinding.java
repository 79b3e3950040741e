/*
 * Binds the web-based buy point layout: an action bar, a WebView and a purchase banner under a
 * ConstraintLayout root. bind finds the views in that order and wraps the two included layouts in
 * their own binding classes. Only the WebView is kept as a plain view reference. A missing view
 * stops bind with a NullPointerException that names its id.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentBuyPointWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final WebView buyPointWebView;

  /**
   * Nested binding for the included purchase banner, so callers reach the banner's inner views
   * through it.
   */
  @NonNull
  public final PurchaseBannerBinding purchaseBanner;

  private FragmentBuyPointWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull WebView buyPointWebView,
      @NonNull PurchaseBannerBinding purchaseBanner) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.buyPointWebView = buyPointWebView;
    this.purchaseBanner = purchaseBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyPointWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyPointWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root that bind later casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_buy_point_web, parent, false);
    // Attaching with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyPointWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Built right after the null check, before the remaining lookups, so a later missing view
      // discards this nested binding along with everything else.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.buy_point_web_view;
      WebView buyPointWebView = ViewBindings.findChildViewById(rootView, id);
      if (buyPointWebView == null) {
        break missingId;
      }

      id = R.id.purchase_banner;
      View purchaseBanner = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBanner == null) {
        break missingId;
      }
      // The purchase banner view is wrapped the same way as the action bar, but only after its own
      // null check.
      PurchaseBannerBinding binding_purchaseBanner = PurchaseBannerBinding.bind(purchaseBanner);

      return new FragmentBuyPointWebBinding((ConstraintLayout) rootView, binding_actionBar,
          buyPointWebView, binding_purchaseBanner);
    }
    // Example: if the action bar and the web view are found but purchase_banner is not, id is
    // R.id.purchase_banner and the exception reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
