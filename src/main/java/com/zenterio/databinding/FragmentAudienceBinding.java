/*
 * Binds the views of the fragment_audience layout, including project view classes such as
 * LiveMessageInput, LiveMessagesList and VideoGridContainer, to typed fields. Inflation goes
 * through bind, which checks sixteen ids in the order shown and throws a NullPointerException
 * naming the first one that is absent; only when all are found is an instance built. One field,
 * audienceRelative, is not looked up at all but is the root itself, so it and getRoot return the
 * same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;
import com.zenterio.liveChatKit.LiveMessageInput;
import com.zenterio.liveChatKit.LiveMessagesList;
import com.zenterio.util.VideoGridContainer;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAudienceBinding implements ViewBinding {
  /**
   * Root of the inflated layout; the same reference is also stored in audienceRelative.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionAvatarView;

  @NonNull
  public final CircleImageView audienceAvatar;

  @NonNull
  public final Button audienceBackButton;

  /**
   * Same object as rootView, not a separate child. bind casts the root instead of searching for an
   * id, so this field can never be reported missing once the root is a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout audienceRelative;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final LiveMessageInput input;

  @NonNull
  public final VideoGridContainer liveVideoGridLayout;

  @NonNull
  public final View messageBottomLine;

  @NonNull
  public final LiveMessagesList messagesList;

  @NonNull
  public final CardView oneTapCommentCard;

  @NonNull
  public final TextView oneTapCommentTextView;

  @NonNull
  public final LinearLayout pointAndTimerLayout;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final RecyclerView presetLiveCommentListRecyclerView;

  @NonNull
  public final CoordinatorLayout snackbarPosition;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final View view3;

  /**
   * Private; reached only from bind once all sixteen lookups succeeded, which backs the non-null
   * annotations on every field.
   */
  private FragmentAudienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionAvatarView, @NonNull CircleImageView audienceAvatar,
      @NonNull Button audienceBackButton, @NonNull ConstraintLayout audienceRelative,
      @NonNull ConstraintLayout containerLayout, @NonNull LiveMessageInput input,
      @NonNull VideoGridContainer liveVideoGridLayout, @NonNull View messageBottomLine,
      @NonNull LiveMessagesList messagesList, @NonNull CardView oneTapCommentCard,
      @NonNull TextView oneTapCommentTextView, @NonNull LinearLayout pointAndTimerLayout,
      @NonNull TextView pointText, @NonNull RecyclerView presetLiveCommentListRecyclerView,
      @NonNull CoordinatorLayout snackbarPosition, @NonNull TextView timerText,
      @NonNull View view3) {
    this.rootView = rootView;
    this.actionAvatarView = actionAvatarView;
    this.audienceAvatar = audienceAvatar;
    this.audienceBackButton = audienceBackButton;
    this.audienceRelative = audienceRelative;
    this.containerLayout = containerLayout;
    this.input = input;
    this.liveVideoGridLayout = liveVideoGridLayout;
    this.messageBottomLine = messageBottomLine;
    this.messagesList = messagesList;
    this.oneTapCommentCard = oneTapCommentCard;
    this.oneTapCommentTextView = oneTapCommentTextView;
    this.pointAndTimerLayout = pointAndTimerLayout;
    this.pointText = pointText;
    this.presetLiveCommentListRecyclerView = presetLiveCommentListRecyclerView;
    this.snackbarPosition = snackbarPosition;
    this.timerText = timerText;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudienceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement and layout params to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot stays false so attaching happens
    // through addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudienceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is overwritten before each lookup so the exit path always reports the view that was
      // being searched for.
      id = R.id.action_avatar_view;
      ConstraintLayout actionAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (actionAvatarView == null) {
        break missingId;
      }

      id = R.id.audience_avatar;
      CircleImageView audienceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (audienceAvatar == null) {
        break missingId;
      }

      id = R.id.audience_back_button;
      Button audienceBackButton = ViewBindings.findChildViewById(rootView, id);
      if (audienceBackButton == null) {
        break missingId;
      }

      // No id is set or checked here. The cast throws ClassCastException if the root is not a
      // ConstraintLayout, before any of the later lookups run.
      ConstraintLayout audienceRelative = (ConstraintLayout) rootView;

      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.input;
      // The generic lookup result is cast to LiveMessageInput at this assignment, so a view with
      // this id of another type raises a ClassCastException rather than the missing-view error.
      LiveMessageInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.live_video_grid_layout;
      VideoGridContainer liveVideoGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoGridLayout == null) {
        break missingId;
      }

      id = R.id.message_bottom_line;
      View messageBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (messageBottomLine == null) {
        break missingId;
      }

      id = R.id.messages_list;
      LiveMessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.one_tap_comment_card;
      CardView oneTapCommentCard = ViewBindings.findChildViewById(rootView, id);
      if (oneTapCommentCard == null) {
        break missingId;
      }

      id = R.id.one_tap_comment_text_view;
      TextView oneTapCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (oneTapCommentTextView == null) {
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

      id = R.id.preset_live_comment_list_recycler_view;
      RecyclerView presetLiveCommentListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (presetLiveCommentListRecyclerView == null) {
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

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The root reaches the constructor twice: once as rootView and once, already cast, as
      // audienceRelative.
      return new FragmentAudienceBinding((ConstraintLayout) rootView, actionAvatarView,
          audienceAvatar, audienceBackButton, audienceRelative, containerLayout, input,
          liveVideoGridLayout, messageBottomLine, messagesList, oneTapCommentCard,
          oneTapCommentTextView, pointAndTimerLayout, pointText, presetLiveCommentListRecyclerView,
          snackbarPosition, timerText, view3);
    }
    // Example: if every view up to messages_list exists but one_tap_comment_card does not, the
    // break leaves id at R.id.one_tap_comment_card. The exception message then ends with that id's
    // resource name in package:type/entry form, and the views found earlier are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
