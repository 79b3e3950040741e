/*
 * Maps the fragment_in_video_calling layout onto typed fields, one for the ConstraintLayout root
 * and one for each of eighteen required children found by id. Both inflate overloads inflate that
 * layout and call bind. bind can also be used directly on an already inflated tree. bind searches
 * the tree for each child in a fixed order, casts the root once, and only then calls the private
 * constructor, so a finished instance has every field filled. The root appears twice: as the
 * private rootView returned by getRoot and as the public root field. Both are always the same
 * object because bind passes the one cast view for each.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;
import com.zenterio.util.VideoGridContainer;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentInVideoCallingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to ConstraintLayout, so a layout whose top element is
   * another view type cannot be bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ConstraintLayout buyPointLayout;

  @NonNull
  public final TextView buyPointText;

  @NonNull
  public final ConstraintLayout changeMic;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout endCall;

  /**
   * Shares its type with subVideoGridLayout; the two are told apart only by their ids,
   * main_video_grid_layout and sub_video_grid_layout, so swapping those ids in the layout would
   * silently swap these fields.
   */
  @NonNull
  public final VideoGridContainer mainVideoGridLayout;

  @NonNull
  public final ImageView micImage;

  @NonNull
  public final TextView micOnText;

  @NonNull
  public final LinearLayout pointAndTimerLayout;

  @NonNull
  public final TextView pointText;

  /**
   * Always the same object as rootView, since bind passes the single cast root for both
   * parameters; unlike rootView it can be read directly without getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView speakerIcon;

  @NonNull
  public final ConstraintLayout speakerIconLayout;

  @NonNull
  public final TextView speakerIconText;

  /**
   * Bound from sub_video_grid_layout; see mainVideoGridLayout for how the two containers of the
   * same type are kept apart.
   */
  @NonNull
  public final VideoGridContainer subVideoGridLayout;

  @NonNull
  public final ConstraintLayout switchCamera;

  @NonNull
  public final TextView switchCameraText;

  @NonNull
  public final TextView timerText;

  private FragmentInVideoCallingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull ConstraintLayout buyPointLayout,
      @NonNull TextView buyPointText, @NonNull ConstraintLayout changeMic,
      @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout endCall,
      @NonNull VideoGridContainer mainVideoGridLayout, @NonNull ImageView micImage,
      @NonNull TextView micOnText, @NonNull LinearLayout pointAndTimerLayout,
      @NonNull TextView pointText, @NonNull ConstraintLayout root, @NonNull ImageView speakerIcon,
      @NonNull ConstraintLayout speakerIconLayout, @NonNull TextView speakerIconText,
      @NonNull VideoGridContainer subVideoGridLayout, @NonNull ConstraintLayout switchCamera,
      @NonNull TextView switchCameraText, @NonNull TextView timerText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.buyPointLayout = buyPointLayout;
    this.buyPointText = buyPointText;
    this.changeMic = changeMic;
    this.containerLayout = containerLayout;
    this.endCall = endCall;
    this.mainVideoGridLayout = mainVideoGridLayout;
    this.micImage = micImage;
    this.micOnText = micOnText;
    this.pointAndTimerLayout = pointAndTimerLayout;
    this.pointText = pointText;
    this.root = root;
    this.speakerIcon = speakerIcon;
    this.speakerIconLayout = speakerIconLayout;
    this.speakerIconText = speakerIconText;
    this.subVideoGridLayout = subVideoGridLayout;
    this.switchCamera = switchCamera;
    this.switchCameraText = switchCameraText;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInVideoCallingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes cannot become layout parameters until
    // the caller places the view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInVideoCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, leaving the parent only to supply layout parameters;
    // attaching, if asked for, happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_in_video_calling, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind throws on any missing child, so a returned binding is always complete.
    return bind(root);
  }

  @NonNull
  public static FragmentInVideoCallingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Every null check breaks out of this block to the error code after it; reaching the return
    // inside means all eighteen children were found.
    missingId: {
      // Lookups stop at the first miss, so when several views are absent only the earliest in this
      // order is named, starting with avatar_image and ending with timer_text.
      id = R.id.avatar_image;
      // findChildViewById is generic, so the result is cast to CircleImageView here; a view with
      // this id but another class throws ClassCastException instead of taking the null branch.
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.buy_point_layout;
      ConstraintLayout buyPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyPointLayout == null) {
        break missingId;
      }

      id = R.id.buy_point_text;
      TextView buyPointText = ViewBindings.findChildViewById(rootView, id);
      if (buyPointText == null) {
        break missingId;
      }

      id = R.id.change_mic;
      ConstraintLayout changeMic = ViewBindings.findChildViewById(rootView, id);
      if (changeMic == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.end_call;
      ConstraintLayout endCall = ViewBindings.findChildViewById(rootView, id);
      if (endCall == null) {
        break missingId;
      }

      id = R.id.main_video_grid_layout;
      VideoGridContainer mainVideoGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainVideoGridLayout == null) {
        break missingId;
      }

      id = R.id.mic_image;
      ImageView micImage = ViewBindings.findChildViewById(rootView, id);
      if (micImage == null) {
        break missingId;
      }

      id = R.id.mic_on_text;
      TextView micOnText = ViewBindings.findChildViewById(rootView, id);
      if (micOnText == null) {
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

      // The root is cast here, partway through the lookups, rather than searched for; a root that
      // is not a ConstraintLayout throws ClassCastException before speaker_icon and the later
      // views are checked, so a missing later view would go unreported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.speaker_icon;
      ImageView speakerIcon = ViewBindings.findChildViewById(rootView, id);
      if (speakerIcon == null) {
        break missingId;
      }

      id = R.id.speaker_icon_layout;
      ConstraintLayout speakerIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakerIconLayout == null) {
        break missingId;
      }

      id = R.id.speaker_icon_text;
      TextView speakerIconText = ViewBindings.findChildViewById(rootView, id);
      if (speakerIconText == null) {
        break missingId;
      }

      id = R.id.sub_video_grid_layout;
      VideoGridContainer subVideoGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (subVideoGridLayout == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      ConstraintLayout switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.switch_camera_text;
      TextView switchCameraText = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraText == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // rootView is cast a second time here and passed alongside root, giving the constructor the
      // same object for both fields.
      return new FragmentInVideoCallingBinding((ConstraintLayout) rootView, avatarImage,
          buyPointLayout, buyPointText, changeMic, containerLayout, endCall, mainVideoGridLayout,
          micImage, micOnText, pointAndTimerLayout, pointText, root, speakerIcon, speakerIconLayout,
          speakerIconText, subVideoGridLayout, switchCamera, switchCameraText, timerText);
    }
    // id holds the last id tried, the one whose lookup returned null; getResourceName resolves it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers of bind and inflate can rely on
    // the non-null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
