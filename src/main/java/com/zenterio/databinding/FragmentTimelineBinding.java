/*
 * Wraps the inflated timeline layout, whose root is a DrawerLayout, and keeps direct references to
 * fifteen of its views so callers skip repeated id lookups. A caller either inflates the layout
 * through one of the two inflate overloads, which both end in bind, or passes an already inflated
 * root straight to bind. bind looks up each required child by id in a fixed order and calls the
 * private constructor only after all of them are found, so every public field of a returned
 * instance is non-null. If any child is missing, bind throws before building anything.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentTimelineBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; bind passes the root to the constructor twice, once for each
   * field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final CardView bellCard;

  @NonNull
  public final ConstraintLayout boardMessageList;

  @NonNull
  public final FloatingActionButton createBtn;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final CardView newPostCard;

  @NonNull
  public final TextView noData;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final CardView notificationMark;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleTxt;

  /**
   * Declared as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View touchAreaAvatarImage;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup succeeded.
   */
  private FragmentTimelineBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull CircleImageView avatarImage,
      @NonNull CardView bellCard, @NonNull ConstraintLayout boardMessageList,
      @NonNull FloatingActionButton createBtn, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navView, @NonNull CardView newPostCard, @NonNull TextView noData,
      @NonNull ImageView notificationImage, @NonNull CardView notificationMark,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView titleTxt, @NonNull View touchAreaAvatarImage) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.avatarImage = avatarImage;
    this.bellCard = bellCard;
    this.boardMessageList = boardMessageList;
    this.createBtn = createBtn;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.newPostCard = newPostCard;
    this.noData = noData;
    this.notificationImage = notificationImage;
    this.notificationMark = notificationMark;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleTxt = titleTxt;
    this.touchAreaAvatarImage = touchAreaAvatarImage;
  }

  /**
   * Satisfies ViewBinding by returning the root that the layout was inflated or bound from.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but always false, so the inflater can build the root's layout params from
    // the parent without attaching it; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_timeline, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first view that
    // was not found, and the later views are never looked up; for example, a missing bell_card
    // stops the search before board_message_list.
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.bell_card;
      CardView bellCard = ViewBindings.findChildViewById(rootView, id);
      if (bellCard == null) {
        break missingId;
      }

      id = R.id.board_message_list;
      ConstraintLayout boardMessageList = ViewBindings.findChildViewById(rootView, id);
      if (boardMessageList == null) {
        break missingId;
      }

      id = R.id.create_btn;
      FloatingActionButton createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      // The root itself is cast, not searched for, so no id is set here, and a root that is not a
      // DrawerLayout fails with a ClassCastException rather than the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.new_post_card;
      CardView newPostCard = ViewBindings.findChildViewById(rootView, id);
      if (newPostCard == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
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

      id = R.id.titleTxt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.touch_area_avatar_image;
      View touchAreaAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaAvatarImage == null) {
        break missingId;
      }

      // Reached only when all fourteen child lookups returned non-null.
      return new FragmentTimelineBinding((DrawerLayout) rootView, actionBar, avatarImage, bellCard,
          boardMessageList, createBtn, drawerLayout, navView, newPostCard, noData, notificationImage,
          notificationMark, recyclerView, swipeRefresh, titleTxt, touchAreaAvatarImage);
    }
    // Turns the numeric id into its full resource name, the package followed by id/no_data for
    // example, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
