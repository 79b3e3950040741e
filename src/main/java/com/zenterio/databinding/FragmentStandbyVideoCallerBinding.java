/*
 * Binds the fragment_standby_video_caller layout, keeping its root ConstraintLayout and twenty
 * named child views as final fields: a RecyclerView, two LinearLayouts, cards, icons and text
 * views. Both inflate overloads create the view tree and pass it to bind. bind resolves the IDs
 * one by one beneath the root and builds the object only when none is missing; otherwise it throws
 * a NullPointerException naming the first absent ID. No view is configured in this class; it only
 * finds and stores references.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentStandbyVideoCallerBinding implements ViewBinding {
  /**
   * Only readable through getRoot(). It is the argument to bind, cast to ConstraintLayout once
   * every child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final CardView callRelationCard;

  @NonNull
  public final TextView callRelationText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout identificateAndRequestMessageLayout;

  @NonNull
  public final ImageView identificationCheckIcon;

  @NonNull
  public final TextView identificationCheckText;

  @NonNull
  public final ConstraintLayout identificationStatusLayout;

  /**
   * Comes from the mixed-style ID identificationStatusLayout_block, whose underscore part becomes
   * Block. It sits next to the plain identificationStatusLayout field above.
   */
  @NonNull
  public final ConstraintLayout identificationStatusLayoutBlock;

  /**
   * Only found and stored here; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView publicImageList;

  @NonNull
  public final TextView regionText;

  @NonNull
  public final LinearLayout requestMessageLayout;

  @NonNull
  public final TextView requestMessageText;

  @NonNull
  public final TextView topName;

  @NonNull
  public final CardView userImageCard;

  @NonNull
  public final CardView userImageCardBoarder;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final CardView videoCallCard;

  @NonNull
  public final TextView watchPartnerMoreInfoText;

  /**
   * Reached only from bind after every view has been found; it stores the references without
   * checking them again.
   */
  private FragmentStandbyVideoCallerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ageText, @NonNull ImageView avatarImageView,
      @NonNull CardView callRelationCard, @NonNull TextView callRelationText,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout identificateAndRequestMessageLayout,
      @NonNull ImageView identificationCheckIcon, @NonNull TextView identificationCheckText,
      @NonNull ConstraintLayout identificationStatusLayout,
      @NonNull ConstraintLayout identificationStatusLayoutBlock,
      @NonNull RecyclerView publicImageList, @NonNull TextView regionText,
      @NonNull LinearLayout requestMessageLayout, @NonNull TextView requestMessageText,
      @NonNull TextView topName, @NonNull CardView userImageCard,
      @NonNull CardView userImageCardBoarder, @NonNull LinearLayout userInfoLayout,
      @NonNull CardView videoCallCard, @NonNull TextView watchPartnerMoreInfoText) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.avatarImageView = avatarImageView;
    this.callRelationCard = callRelationCard;
    this.callRelationText = callRelationText;
    this.closeButton = closeButton;
    this.identificateAndRequestMessageLayout = identificateAndRequestMessageLayout;
    this.identificationCheckIcon = identificationCheckIcon;
    this.identificationCheckText = identificationCheckText;
    this.identificationStatusLayout = identificationStatusLayout;
    this.identificationStatusLayoutBlock = identificationStatusLayoutBlock;
    this.publicImageList = publicImageList;
    this.regionText = regionText;
    this.requestMessageLayout = requestMessageLayout;
    this.requestMessageText = requestMessageText;
    this.topName = topName;
    this.userImageCard = userImageCard;
    this.userImageCardBoarder = userImageCardBoarder;
    this.userInfoLayout = userInfoLayout;
    this.videoCallCard = videoCallCard;
    this.watchPartnerMoreInfoText = watchPartnerMoreInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root bind received, already typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentStandbyVideoCallerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_* attributes are not
    // applied and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandbyVideoCallerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params from the
    // parent while still returning the inflated root itself. The optional attach is done just
    // below.
    View root = inflater.inflate(R.layout.fragment_standby_video_caller, parent, false);
    // A true flag with a null parent makes this addView call throw NullPointerException, so a
    // parent is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failing lookup leaves the root attached to parent while the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentStandbyVideoCallerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step saves the ID in id and then looks it up. On null it breaks out of this labeled
    // block to the throw below, which reads id to name the missing view. When every view is
    // present, the block ends in the return instead.
    missingId: {
      // Lookups go in alphabetical field order and stop at the first miss. With age_text and
      // top_name both missing, only age_text appears in the message.
      id = R.id.age_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.call_relation_card;
      CardView callRelationCard = ViewBindings.findChildViewById(rootView, id);
      if (callRelationCard == null) {
        break missingId;
      }

      id = R.id.call_relation_text;
      TextView callRelationText = ViewBindings.findChildViewById(rootView, id);
      if (callRelationText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.identificate_and_request_message_layout;
      ConstraintLayout identificateAndRequestMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (identificateAndRequestMessageLayout == null) {
        break missingId;
      }

      id = R.id.identification_check_icon;
      ImageView identificationCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (identificationCheckIcon == null) {
        break missingId;
      }

      id = R.id.identification_check_text;
      TextView identificationCheckText = ViewBindings.findChildViewById(rootView, id);
      if (identificationCheckText == null) {
        break missingId;
      }

      id = R.id.identificationStatusLayout;
      ConstraintLayout identificationStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (identificationStatusLayout == null) {
        break missingId;
      }

      id = R.id.identificationStatusLayout_block;
      ConstraintLayout identificationStatusLayoutBlock = ViewBindings.findChildViewById(rootView, id);
      if (identificationStatusLayoutBlock == null) {
        break missingId;
      }

      id = R.id.public_image_list;
      RecyclerView publicImageList = ViewBindings.findChildViewById(rootView, id);
      if (publicImageList == null) {
        break missingId;
      }

      id = R.id.region_text;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      id = R.id.request_message_layout;
      // The generic lookup casts to the variable's type. If request_message_layout were found but
      // were not a LinearLayout, this line would throw ClassCastException instead of the
      // missing-ID exception.
      LinearLayout requestMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestMessageLayout == null) {
        break missingId;
      }

      id = R.id.request_message_text;
      TextView requestMessageText = ViewBindings.findChildViewById(rootView, id);
      if (requestMessageText == null) {
        break missingId;
      }

      id = R.id.top_name;
      TextView topName = ViewBindings.findChildViewById(rootView, id);
      if (topName == null) {
        break missingId;
      }

      id = R.id.user_image_card;
      CardView userImageCard = ViewBindings.findChildViewById(rootView, id);
      if (userImageCard == null) {
        break missingId;
      }

      id = R.id.user_image_card_boarder;
      CardView userImageCardBoarder = ViewBindings.findChildViewById(rootView, id);
      if (userImageCardBoarder == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      // This ID is bound as a LinearLayout here but as a ConstraintLayout in
      // FragmentStandbyLiverBinding. Each layout fixes its own type, and a mismatch fails with the
      // same cast error.
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.video_call_card;
      CardView videoCallCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCallCard == null) {
        break missingId;
      }

      id = R.id.watch_partner_more_info_text;
      TextView watchPartnerMoreInfoText = ViewBindings.findChildViewById(rootView, id);
      if (watchPartnerMoreInfoText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded, so no argument is null; the cast of
      // rootView is the last step that can fail.
      return new FragmentStandbyVideoCallerBinding((ConstraintLayout) rootView, ageText,
          avatarImageView, callRelationCard, callRelationText, closeButton,
          identificateAndRequestMessageLayout, identificationCheckIcon, identificationCheckText,
          identificationStatusLayout, identificationStatusLayoutBlock, publicImageList, regionText,
          requestMessageLayout, requestMessageText, topName, userImageCard, userImageCardBoarder,
          userInfoLayout, videoCallCard, watchPartnerMoreInfoText);
    }
    // getResourceName turns the int back into package:type/entry form, so a missing
    // video_call_card yields a message ending in id/video_call_card. The exception also passes out
    // through both inflate overloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
