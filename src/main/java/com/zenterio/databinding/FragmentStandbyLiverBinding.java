/*
 * Holds typed references to the twenty-one named child views of the fragment_standby_liver layout,
 * plus its root ConstraintLayout, so code can reach each view through a field instead of searching
 * the tree each time. Both inflate overloads end in bind. bind looks up every ID beneath the given
 * root and calls the private constructor only when all lookups succeed, so an instance never
 * exists with a view missing. The object keeps no other state; it only holds the view references
 * for as long as the binding itself is held.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentStandbyLiverBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(). bind fills it by casting its argument to
   * ConstraintLayout. That cast happens only after every child lookup has passed, so a root of
   * another type fails with ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CardView jobCard;

  @NonNull
  public final TextView jobDescriptionText;

  @NonNull
  public final TextView jobText;

  @NonNull
  public final CardView showFaceCard;

  @NonNull
  public final TextView showFaceDescriptionText;

  @NonNull
  public final TextView showFaceText;

  @NonNull
  public final TextView standbyCallerAge;

  @NonNull
  public final TextView standbyCallerName;

  @NonNull
  public final TextView standbyCallerRegion;

  @NonNull
  public final ConstraintLayout standbyDetailLayout;

  @NonNull
  public final TextView standbyDetailText;

  @NonNull
  public final CardView startLiveCard;

  @NonNull
  public final CardView styleCard;

  @NonNull
  public final TextView styleDescriptionText;

  @NonNull
  public final TextView styleText;

  @NonNull
  public final CardView userImageCard;

  @NonNull
  public final ConstraintLayout userInfoBlock;

  @NonNull
  public final ConstraintLayout userInfoCardLayout;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  /**
   * Private, so bind is the only way to build one. It does no lookups or checks of its own and
   * relies on bind having rejected every null before calling it.
   */
  private FragmentStandbyLiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull ImageView closeButton, @NonNull CardView jobCard,
      @NonNull TextView jobDescriptionText, @NonNull TextView jobText,
      @NonNull CardView showFaceCard, @NonNull TextView showFaceDescriptionText,
      @NonNull TextView showFaceText, @NonNull TextView standbyCallerAge,
      @NonNull TextView standbyCallerName, @NonNull TextView standbyCallerRegion,
      @NonNull ConstraintLayout standbyDetailLayout, @NonNull TextView standbyDetailText,
      @NonNull CardView startLiveCard, @NonNull CardView styleCard,
      @NonNull TextView styleDescriptionText, @NonNull TextView styleText,
      @NonNull CardView userImageCard, @NonNull ConstraintLayout userInfoBlock,
      @NonNull ConstraintLayout userInfoCardLayout, @NonNull ConstraintLayout userInfoLayout) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.closeButton = closeButton;
    this.jobCard = jobCard;
    this.jobDescriptionText = jobDescriptionText;
    this.jobText = jobText;
    this.showFaceCard = showFaceCard;
    this.showFaceDescriptionText = showFaceDescriptionText;
    this.showFaceText = showFaceText;
    this.standbyCallerAge = standbyCallerAge;
    this.standbyCallerName = standbyCallerName;
    this.standbyCallerRegion = standbyCallerRegion;
    this.standbyDetailLayout = standbyDetailLayout;
    this.standbyDetailText = standbyDetailText;
    this.startLiveCard = startLiveCard;
    this.styleCard = styleCard;
    this.styleDescriptionText = styleDescriptionText;
    this.styleText = styleText;
    this.userImageCard = userImageCard;
    this.userInfoBlock = userInfoBlock;
    this.userInfoCardLayout = userInfoCardLayout;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, typed as ConstraintLayout so callers can use its
    // layout methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentStandbyLiverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from. Layout_*
    // attributes on the XML root are dropped, and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandbyLiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. attachToRoot is
    // always false, so inflate returns the new layout root rather than the parent, and any
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_standby_liver, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: with attachToParent true and parent null, this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStandbyLiverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID currently being looked up. A null result breaks out of this labeled block
    // and falls to the lines after it, which report that ID. The block otherwise ends in the
    // return, so the code after it runs only on a failed lookup.
    missingId: {
      // Lookups follow the fields in alphabetical order and stop at the first miss. If both
      // job_card and style_card are absent, only job_card is reported.
      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.job_card;
      CardView jobCard = ViewBindings.findChildViewById(rootView, id);
      if (jobCard == null) {
        break missingId;
      }

      id = R.id.job_description_text;
      TextView jobDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (jobDescriptionText == null) {
        break missingId;
      }

      id = R.id.job_text;
      TextView jobText = ViewBindings.findChildViewById(rootView, id);
      if (jobText == null) {
        break missingId;
      }

      id = R.id.show_face_card;
      CardView showFaceCard = ViewBindings.findChildViewById(rootView, id);
      if (showFaceCard == null) {
        break missingId;
      }

      id = R.id.show_face_description_text;
      TextView showFaceDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (showFaceDescriptionText == null) {
        break missingId;
      }

      id = R.id.show_face_text;
      TextView showFaceText = ViewBindings.findChildViewById(rootView, id);
      if (showFaceText == null) {
        break missingId;
      }

      id = R.id.standby_caller_age;
      TextView standbyCallerAge = ViewBindings.findChildViewById(rootView, id);
      if (standbyCallerAge == null) {
        break missingId;
      }

      id = R.id.standby_caller_name;
      TextView standbyCallerName = ViewBindings.findChildViewById(rootView, id);
      if (standbyCallerName == null) {
        break missingId;
      }

      id = R.id.standby_caller_region;
      TextView standbyCallerRegion = ViewBindings.findChildViewById(rootView, id);
      if (standbyCallerRegion == null) {
        break missingId;
      }

      id = R.id.standby_detail_layout;
      ConstraintLayout standbyDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (standbyDetailLayout == null) {
        break missingId;
      }

      id = R.id.standby_detail_text;
      TextView standbyDetailText = ViewBindings.findChildViewById(rootView, id);
      if (standbyDetailText == null) {
        break missingId;
      }

      id = R.id.start_live_card;
      CardView startLiveCard = ViewBindings.findChildViewById(rootView, id);
      if (startLiveCard == null) {
        break missingId;
      }

      id = R.id.style_card;
      CardView styleCard = ViewBindings.findChildViewById(rootView, id);
      if (styleCard == null) {
        break missingId;
      }

      id = R.id.style_description_text;
      TextView styleDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (styleDescriptionText == null) {
        break missingId;
      }

      id = R.id.style_text;
      TextView styleText = ViewBindings.findChildViewById(rootView, id);
      if (styleText == null) {
        break missingId;
      }

      id = R.id.user_image_card;
      CardView userImageCard = ViewBindings.findChildViewById(rootView, id);
      if (userImageCard == null) {
        break missingId;
      }

      id = R.id.user_info_block;
      ConstraintLayout userInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBlock == null) {
        break missingId;
      }

      id = R.id.user_info_card_layout;
      ConstraintLayout userInfoCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCardLayout == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // Every lookup has passed, so all arguments are non-null; the cast of rootView is the last
      // step here that can fail.
      return new FragmentStandbyLiverBinding((ConstraintLayout) rootView, avatarImageView,
          closeButton, jobCard, jobDescriptionText, jobText, showFaceCard, showFaceDescriptionText,
          showFaceText, standbyCallerAge, standbyCallerName, standbyCallerRegion,
          standbyDetailLayout, standbyDetailText, startLiveCard, styleCard, styleDescriptionText,
          styleText, userImageCard, userInfoBlock, userInfoCardLayout, userInfoLayout);
    }
    // getResourceName converts the saved int back to package:type/entry text, so a missing
    // close_button gives a message ending in id/close_button. The exception reaches callers of
    // bind and of both inflate overloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
