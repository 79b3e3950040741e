/*
 * Ties the fragment_in_voice_calling layout to typed fields: a ConstraintLayout root and sixteen
 * required child views found by id. Both inflate overloads inflate the layout and delegate to
 * bind. bind also works on a tree inflated by other code. bind checks each child in a fixed order
 * and casts the root once in the middle of those checks. Only when all succeed does it call the
 * private constructor. The root is stored twice, privately as rootView behind getRoot and publicly
 * as root, and the two always hold the same object.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentInVoiceCallingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPointImage;

  @NonNull
  public final TextView addPointText;

  @NonNull
  public final ConstraintLayout buyPointLayout;

  @NonNull
  public final ConstraintLayout changeMic;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout endCall;

  @NonNull
  public final ImageView micImage;

  @NonNull
  public final TextView micText;

  /**
   * Unlike the plain ImageView fields, this one is bound as a CircleImageView, so the view with id
   * partner_avatar must be of that class or bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView partnerAvatar;

  @NonNull
  public final LinearLayout pointAndTimerLayout;

  @NonNull
  public final TextView pointText;

  /**
   * Always the same object as rootView, because bind hands the one cast root to both constructor
   * parameters.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView speakerImage;

  @NonNull
  public final TextView speakerText;

  @NonNull
  public final ConstraintLayout switchSpeaker;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView userNameCalling;

  private FragmentInVoiceCallingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPointImage, @NonNull TextView addPointText,
      @NonNull ConstraintLayout buyPointLayout, @NonNull ConstraintLayout changeMic,
      @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout endCall,
      @NonNull ImageView micImage, @NonNull TextView micText,
      @NonNull CircleImageView partnerAvatar, @NonNull LinearLayout pointAndTimerLayout,
      @NonNull TextView pointText, @NonNull ConstraintLayout root, @NonNull ImageView speakerImage,
      @NonNull TextView speakerText, @NonNull ConstraintLayout switchSpeaker,
      @NonNull TextView timerText, @NonNull TextView userNameCalling) {
    this.rootView = rootView;
    this.addPointImage = addPointImage;
    this.addPointText = addPointText;
    this.buyPointLayout = buyPointLayout;
    this.changeMic = changeMic;
    this.containerLayout = containerLayout;
    this.endCall = endCall;
    this.micImage = micImage;
    this.micText = micText;
    this.partnerAvatar = partnerAvatar;
    this.pointAndTimerLayout = pointAndTimerLayout;
    this.pointText = pointText;
    this.root = root;
    this.speakerImage = speakerImage;
    this.speakerText = speakerText;
    this.switchSpeaker = switchSpeaker;
    this.timerText = timerText;
    this.userNameCalling = userNameCalling;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInVoiceCallingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout attributes produce no layout parameters
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInVoiceCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; the parent only provides layout parameters, and the
    // flag below decides whether to add the view.
    View root = inflater.inflate(R.layout.fragment_in_voice_calling, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    // bind either returns a binding with every view set or throws.
    return bind(root);
  }

  @NonNull
  public static FragmentInVoiceCallingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The null checks break out of this block to the shared error code after it; only a run where
    // all sixteen lookups succeed reaches the return.
    missingId: {
      // Lookups stop at the first view not found, so with several missing only the earliest in
      // this order, from add_point_image to user_name_calling, appears in the message.
      id = R.id.add_point_image;
      // The generic lookup casts to the declared type, so a view with this id of another class
      // fails with ClassCastException rather than the null check.
      ImageView addPointImage = ViewBindings.findChildViewById(rootView, id);
      if (addPointImage == null) {
        break missingId;
      }

      id = R.id.add_point_text;
      TextView addPointText = ViewBindings.findChildViewById(rootView, id);
      if (addPointText == null) {
        break missingId;
      }

      id = R.id.buy_point_layout;
      ConstraintLayout buyPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyPointLayout == null) {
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

      id = R.id.mic_image;
      ImageView micImage = ViewBindings.findChildViewById(rootView, id);
      if (micImage == null) {
        break missingId;
      }

      id = R.id.mic_text;
      TextView micText = ViewBindings.findChildViewById(rootView, id);
      if (micText == null) {
        break missingId;
      }

      id = R.id.partner_avatar;
      CircleImageView partnerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (partnerAvatar == null) {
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

      // The root is cast between the point_text and speaker_image lookups; a root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining views are checked,
      // so a later missing view would not be named.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.speaker_image;
      ImageView speakerImage = ViewBindings.findChildViewById(rootView, id);
      if (speakerImage == null) {
        break missingId;
      }

      id = R.id.speaker_text;
      TextView speakerText = ViewBindings.findChildViewById(rootView, id);
      if (speakerText == null) {
        break missingId;
      }

      id = R.id.switch_speaker;
      ConstraintLayout switchSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (switchSpeaker == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.user_name_calling;
      TextView userNameCalling = ViewBindings.findChildViewById(rootView, id);
      if (userNameCalling == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, and root is the result of the earlier cast
      // of the same view, so both fields get one object.
      return new FragmentInVoiceCallingBinding((ConstraintLayout) rootView, addPointImage,
          addPointText, buyPointLayout, changeMic, containerLayout, endCall, micImage, micText,
          partnerAvatar, pointAndTimerLayout, pointText, root, speakerImage, speakerText,
          switchSpeaker, timerText, userNameCalling);
    }
    // id is the id whose lookup came back null, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
