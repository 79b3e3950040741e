/*
 * Gives typed access to the 25 child views of the peep layout, including a video grid, a live
 * message list, a circular avatar, a coordinator layout named for snackbar placement, and text
 * views for age, interest, points, timer and profile details. Both inflate overloads build the
 * tree and hand its root to bind, which looks up every child by id and passes them, with the root,
 * to the private constructor. Any missing child makes bind throw a NullPointerException naming its
 * id, so a built instance never holds a null field. All fields are final and set once in the
 * constructor.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;
import com.zenterio.liveChatKit.LiveMessagesList;
import com.zenterio.util.VideoGridContainer;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentPeepBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind stores the view it was given after casting it
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionAvatarView;

  @NonNull
  public final TextView ageView;

  @NonNull
  public final Button audienceBackButton;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView interestTextPeep;

  @NonNull
  public final LinearLayout linearLayoutAboutPeep;

  @NonNull
  public final LinearLayout linearLayoutAgePeep;

  @NonNull
  public final LinearLayout linearLayoutInterestPeep;

  @NonNull
  public final LinearLayout linearLayoutNamePeep;

  @NonNull
  public final LinearLayout linearLayoutRegionPeep;

  /**
   * Custom grid view type; bind accepts the child under live_video_grid_layout only if it is this
   * type, otherwise the typed assignment throws ClassCastException.
   */
  @NonNull
  public final VideoGridContainer liveVideoGridLayout;

  @NonNull
  public final LiveMessagesList messagesList;

  @NonNull
  public final CircleImageView peepAvatar;

  @NonNull
  public final CardView peepCardView;

  @NonNull
  public final TextView peepText;

  @NonNull
  public final LinearLayout pointAndTimerLayout;

  @NonNull
  public final TextView pointText;

  /**
   * Typed as CoordinatorLayout, so the view under snackbar_position must be one or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout snackbarPosition;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final CardView userInfoCardPeep;

  @NonNull
  public final TextView userProfileAboutPeep;

  @NonNull
  public final TextView userProfileAgePeep;

  @NonNull
  public final TextView userProfileNamePeep;

  @NonNull
  public final TextView userProfileRegionPeep;

  /**
   * Typed as plain View, so any view type under view2 satisfies this lookup; only its absence
   * fails.
   */
  @NonNull
  public final View view2;

  /**
   * Parameter order matches the return statement in bind; with 26 views of overlapping types,
   * swapping two arguments of the same type, such as two TextViews, would compile and bind the
   * wrong view.
   */
  private FragmentPeepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionAvatarView, @NonNull TextView ageView,
      @NonNull Button audienceBackButton, @NonNull ConstraintLayout containerLayout,
      @NonNull TextView interestTextPeep, @NonNull LinearLayout linearLayoutAboutPeep,
      @NonNull LinearLayout linearLayoutAgePeep, @NonNull LinearLayout linearLayoutInterestPeep,
      @NonNull LinearLayout linearLayoutNamePeep, @NonNull LinearLayout linearLayoutRegionPeep,
      @NonNull VideoGridContainer liveVideoGridLayout, @NonNull LiveMessagesList messagesList,
      @NonNull CircleImageView peepAvatar, @NonNull CardView peepCardView,
      @NonNull TextView peepText, @NonNull LinearLayout pointAndTimerLayout,
      @NonNull TextView pointText, @NonNull CoordinatorLayout snackbarPosition,
      @NonNull TextView timerText, @NonNull CardView userInfoCardPeep,
      @NonNull TextView userProfileAboutPeep, @NonNull TextView userProfileAgePeep,
      @NonNull TextView userProfileNamePeep, @NonNull TextView userProfileRegionPeep,
      @NonNull View view2) {
    // Only assignments happen here; every lookup and null check has already been done in bind.
    this.rootView = rootView;
    this.actionAvatarView = actionAvatarView;
    this.ageView = ageView;
    this.audienceBackButton = audienceBackButton;
    this.containerLayout = containerLayout;
    this.interestTextPeep = interestTextPeep;
    this.linearLayoutAboutPeep = linearLayoutAboutPeep;
    this.linearLayoutAgePeep = linearLayoutAgePeep;
    this.linearLayoutInterestPeep = linearLayoutInterestPeep;
    this.linearLayoutNamePeep = linearLayoutNamePeep;
    this.linearLayoutRegionPeep = linearLayoutRegionPeep;
    this.liveVideoGridLayout = liveVideoGridLayout;
    this.messagesList = messagesList;
    this.peepAvatar = peepAvatar;
    this.peepCardView = peepCardView;
    this.peepText = peepText;
    this.pointAndTimerLayout = pointAndTimerLayout;
    this.pointText = pointText;
    this.snackbarPosition = snackbarPosition;
    this.timerText = timerText;
    this.userInfoCardPeep = userInfoCardPeep;
    this.userProfileAboutPeep = userProfileAboutPeep;
    this.userProfileAgePeep = userProfileAgePeep;
    this.userProfileNamePeep = userProfileNamePeep;
    this.userProfileRegionPeep = userProfileRegionPeep;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, which is the view passed to bind, not a new inflation.
    return rootView;
  }

  @NonNull
  public static FragmentPeepBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, so the root is returned
    // unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the root is added by hand below, which throws if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_peep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the returned object wraps the same root that is now
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPeepBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every step assigns id first, then breaks out on null; the statements after this block run
    // only on such a break and read id to name the view.
    missingId: {
      // Lookups follow alphabetical id order, so if both age_view and timer_text were absent,
      // age_view would be reported.
      id = R.id.action_avatar_view;
      ConstraintLayout actionAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (actionAvatarView == null) {
        break missingId;
      }

      id = R.id.age_view;
      TextView ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.audience_back_button;
      Button audienceBackButton = ViewBindings.findChildViewById(rootView, id);
      if (audienceBackButton == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.interest_text_peep;
      TextView interestTextPeep = ViewBindings.findChildViewById(rootView, id);
      if (interestTextPeep == null) {
        break missingId;
      }

      id = R.id.linear_layout_about_peep;
      LinearLayout linearLayoutAboutPeep = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAboutPeep == null) {
        break missingId;
      }

      id = R.id.linear_layout_age_peep;
      LinearLayout linearLayoutAgePeep = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAgePeep == null) {
        break missingId;
      }

      id = R.id.linear_layout_interest_peep;
      LinearLayout linearLayoutInterestPeep = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInterestPeep == null) {
        break missingId;
      }

      id = R.id.linear_layout_name_peep;
      LinearLayout linearLayoutNamePeep = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNamePeep == null) {
        break missingId;
      }

      id = R.id.linear_layout_region_peep;
      LinearLayout linearLayoutRegionPeep = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRegionPeep == null) {
        break missingId;
      }

      // findChildViewById is generic, so a child of another type under this id throws
      // ClassCastException at this assignment instead of yielding null.
      id = R.id.live_video_grid_layout;
      VideoGridContainer liveVideoGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoGridLayout == null) {
        break missingId;
      }

      id = R.id.messages_list;
      // Typed as LiveMessagesList, so the view under messages_list must be that class or a
      // subclass of it.
      LiveMessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.peep_avatar;
      // Typed as CircleImageView, a view class from an external library; the child under
      // peep_avatar must be that class.
      CircleImageView peepAvatar = ViewBindings.findChildViewById(rootView, id);
      if (peepAvatar == null) {
        break missingId;
      }

      id = R.id.peep_card_view;
      CardView peepCardView = ViewBindings.findChildViewById(rootView, id);
      if (peepCardView == null) {
        break missingId;
      }

      id = R.id.peep_text;
      TextView peepText = ViewBindings.findChildViewById(rootView, id);
      if (peepText == null) {
        break missingId;
      }

      id = R.id.point_and_timer_layout;
      LinearLayout pointAndTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointAndTimerLayout == null) {
        break missingId;
      }

      id = R.id.point_text;
      TextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.snackbar_position;
      CoordinatorLayout snackbarPosition = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPosition == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.user_info_card_peep;
      CardView userInfoCardPeep = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCardPeep == null) {
        break missingId;
      }

      id = R.id.user_profile_about_peep;
      TextView userProfileAboutPeep = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAboutPeep == null) {
        break missingId;
      }

      id = R.id.user_profile_age_peep;
      TextView userProfileAgePeep = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAgePeep == null) {
        break missingId;
      }

      id = R.id.user_profile_name_peep;
      TextView userProfileNamePeep = ViewBindings.findChildViewById(rootView, id);
      if (userProfileNamePeep == null) {
        break missingId;
      }

      id = R.id.user_profile_region_peep;
      TextView userProfileRegionPeep = ViewBindings.findChildViewById(rootView, id);
      if (userProfileRegionPeep == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 25 children were found.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout;
      // the 25 views follow in field order.
      return new FragmentPeepBinding((ConstraintLayout) rootView, actionAvatarView, ageView,
          audienceBackButton, containerLayout, interestTextPeep, linearLayoutAboutPeep,
          linearLayoutAgePeep, linearLayoutInterestPeep, linearLayoutNamePeep,
          linearLayoutRegionPeep, liveVideoGridLayout, messagesList, peepAvatar, peepCardView,
          peepText, pointAndTimerLayout, pointText, snackbarPosition, timerText, userInfoCardPeep,
          userProfileAboutPeep, userProfileAgePeep, userProfileNamePeep, userProfileRegionPeep,
          view2);
    }
    // getResourceName gives the package:type/entry form, so a missing messages_list produces a
    // message ending in id/messages_list.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
