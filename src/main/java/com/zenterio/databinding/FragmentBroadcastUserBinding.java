/*
 * Holds typed references to the fifteen views of the broadcast user layout, whose root is a
 * ConstraintLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * resolves each required child by id in a fixed order and constructs the instance only after every
 * lookup succeeds. The first id that cannot be found is turned into its resource name and reported
 * in a NullPointerException. Two children are project or third-party view classes, so the layout
 * must declare those exact types for their ids.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;
import com.zenterio.util.VideoGridContainer;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentBroadcastUserBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the incoming view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View actionAvatarView;

  @NonNull
  public final CircleImageView audienceAvatar;

  @NonNull
  public final ConstraintLayout broadcastUserLayout;

  @NonNull
  public final ProgressBar broadcastWaitingProgress;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final FrameLayout frameLayout2;

  /**
   * Also typed as plain View, so no subclass behavior can be used through this reference.
   */
  @NonNull
  public final View gradationView;

  /**
   * Custom container type; bind obtains it only if the layout declares this id with a
   * VideoGridContainer or a subclass.
   */
  @NonNull
  public final VideoGridContainer liveVideoGridLayout;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView topAge;

  @NonNull
  public final TextView topName;

  @NonNull
  public final CardView videoCallCard;

  @NonNull
  public final TextView waitMessage;

  /**
   * Private, so the only way to obtain an instance is bind, which guarantees every argument is
   * non-null.
   */
  private FragmentBroadcastUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionAvatarView, @NonNull CircleImageView audienceAvatar,
      @NonNull ConstraintLayout broadcastUserLayout,
      @NonNull ProgressBar broadcastWaitingProgress, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout containerView,
      @NonNull FrameLayout frameLayout2, @NonNull View gradationView,
      @NonNull VideoGridContainer liveVideoGridLayout, @NonNull TextView textView2,
      @NonNull TextView topAge, @NonNull TextView topName, @NonNull CardView videoCallCard,
      @NonNull TextView waitMessage) {
    this.rootView = rootView;
    this.actionAvatarView = actionAvatarView;
    this.audienceAvatar = audienceAvatar;
    this.broadcastUserLayout = broadcastUserLayout;
    this.broadcastWaitingProgress = broadcastWaitingProgress;
    this.closeButton = closeButton;
    this.constraintLayout3 = constraintLayout3;
    this.containerView = containerView;
    this.frameLayout2 = frameLayout2;
    this.gradationView = gradationView;
    this.liveVideoGridLayout = liveVideoGridLayout;
    this.textView2 = textView2;
    this.topAge = topAge;
    this.topName = topName;
    this.videoCallCard = videoCallCard;
    this.waitMessage = waitMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBroadcastUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBroadcastUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, while a
    // non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_broadcast_user, parent, false);
    // Attaching is done here instead of by the inflater. A true flag with a null parent throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the root of this layout, since it is cast to ConstraintLayout once
   * all children are found.
   */
  @NonNull
  public static FragmentBroadcastUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break lands just after this block, where id names the lookup that returned null.
    missingId: {
      id = R.id.action_avatar_view;
      View actionAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (actionAvatarView == null) {
        break missingId;
      }

      id = R.id.audience_avatar;
      // The generic lookup casts when it assigns, so a view with this id that is not a
      // CircleImageView throws ClassCastException rather than reaching the null check.
      CircleImageView audienceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (audienceAvatar == null) {
        break missingId;
      }

      id = R.id.broadcast_user_layout;
      ConstraintLayout broadcastUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (broadcastUserLayout == null) {
        break missingId;
      }

      id = R.id.broadcast_waiting_progress;
      ProgressBar broadcastWaitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (broadcastWaitingProgress == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.container_view;
      ConstraintLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.gradation_view;
      View gradationView = ViewBindings.findChildViewById(rootView, id);
      if (gradationView == null) {
        break missingId;
      }

      id = R.id.live_video_grid_layout;
      // Same casting rule as audience_avatar: a view of another type under this id fails with
      // ClassCastException, not with the missing-view error.
      VideoGridContainer liveVideoGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoGridLayout == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.top_age;
      TextView topAge = ViewBindings.findChildViewById(rootView, id);
      if (topAge == null) {
        break missingId;
      }

      id = R.id.top_name;
      TextView topName = ViewBindings.findChildViewById(rootView, id);
      if (topName == null) {
        break missingId;
      }

      id = R.id.video_call_card;
      CardView videoCallCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCallCard == null) {
        break missingId;
      }

      id = R.id.wait_message;
      TextView waitMessage = ViewBindings.findChildViewById(rootView, id);
      if (waitMessage == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups have returned a view.
      return new FragmentBroadcastUserBinding((ConstraintLayout) rootView, actionAvatarView,
          audienceAvatar, broadcastUserLayout, broadcastWaitingProgress, closeButton,
          constraintLayout3, containerView, frameLayout2, gradationView, liveVideoGridLayout,
          textView2, topAge, topName, videoCallCard, waitMessage);
    }
    // Example: if the first fourteen lookups succeed and wait_message is absent, id is
    // R.id.wait_message and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
