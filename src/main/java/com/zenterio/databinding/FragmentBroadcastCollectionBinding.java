/*
 * Holds typed references to the twelve views of the broadcast collection layout, so callers can
 * reach each view without looking up ids again. Both inflate overloads turn the layout into a view
 * tree and pass its root to bind. bind looks up each required child by id and builds the instance
 * only when all of them are found. The root must be a CoordinatorLayout, and a missing child makes
 * bind throw a NullPointerException naming that id. Every reference is final, so an instance stays
 * tied to the one view tree it was built from.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenterio.R;

public final class FragmentBroadcastCollectionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; its type is fixed by the cast at the
   * end of bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CardView bellCard;

  @NonNull
  public final ImageView meetPeopleBuyPointIcon;

  @NonNull
  public final TextView noneListText;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final CardView notificationMark;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final ConstraintLayout pointView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final TextView searchSettingEnableText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private FragmentBroadcastCollectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CardView bellCard,
      @NonNull ImageView meetPeopleBuyPointIcon, @NonNull TextView noneListText,
      @NonNull ImageView notificationImage, @NonNull CardView notificationMark,
      @NonNull TextView pointText, @NonNull ConstraintLayout pointView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView searchBtn,
      @NonNull TextView searchSettingEnableText, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bellCard = bellCard;
    this.meetPeopleBuyPointIcon = meetPeopleBuyPointIcon;
    this.noneListText = noneListText;
    this.notificationImage = notificationImage;
    this.notificationMark = notificationMark;
    this.pointText = pointText;
    this.pointView = pointView;
    this.recyclerView = recyclerView;
    this.searchBtn = searchBtn;
    this.searchSettingEnableText = searchSettingEnableText;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBroadcastCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root has no layout params from a
    // container and is left detached.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies the root's layout params unless attachToParent is true. With
   * attachToParent true the parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentBroadcastCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching would make it return the parent
    // instead of the layout root that bind needs to cast.
    View root = inflater.inflate(R.layout.fragment_broadcast_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed, alphabetical order and stops at the first one that is
   * absent. The view must be this layout's root, because it is cast to CoordinatorLayout at the
   * end and any other type throws ClassCastException.
   */
  @NonNull
  public static FragmentBroadcastCollectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw
    // below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the views below rootView rather than rootView itself, and
      // returns null when none has this id.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bell_card;
      CardView bellCard = ViewBindings.findChildViewById(rootView, id);
      if (bellCard == null) {
        break missingId;
      }

      id = R.id.meet_people_buy_point_icon;
      ImageView meetPeopleBuyPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetPeopleBuyPointIcon == null) {
        break missingId;
      }

      id = R.id.none_list_text;
      TextView noneListText = ViewBindings.findChildViewById(rootView, id);
      if (noneListText == null) {
        break missingId;
      }

      id = R.id.notification_image;
      ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notification_mark;
      CardView notificationMark = ViewBindings.findChildViewById(rootView, id);
      if (notificationMark == null) {
        break missingId;
      }

      id = R.id.point_text;
      TextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.point_view;
      ConstraintLayout pointView = ViewBindings.findChildViewById(rootView, id);
      if (pointView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_setting_enable_text;
      TextView searchSettingEnableText = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingEnableText == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new FragmentBroadcastCollectionBinding((CoordinatorLayout) rootView, appbar, bellCard,
          meetPeopleBuyPointIcon, noneListText, notificationImage, notificationMark, pointText,
          pointView, recyclerView, searchBtn, searchSettingEnableText, swipeRefresh);
    }
    // Example: if appbar is found but bell_card is not, id still equals R.id.bell_card, so the
    // message ends with a name of the form package:id/bell_card. When two views are missing, only
    // the earlier one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
