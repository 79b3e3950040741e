/*
 * Wraps the partner-profile dialog layout in typed, non-null view references so callers can reach
 * its views without looking each one up themselves. Both inflate overloads build the view tree
 * from one layout resource and pass its root to bind. bind finds every required child by id in a
 * fixed order. If one is absent it throws a NullPointerException naming that id; otherwise it
 * passes all references to the private constructor. An instance holds only those final references,
 * and getRoot hands back the root so the caller can place it in a dialog or container.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every public field is final and set once in the constructor, so a binding always points at the
 * views of the one tree it was built from. Inflate or bind again to get references into a
 * different tree.
 */
public final class DialogPartnerProfileInCallAndLiveBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot. Its ConstraintLayout type is
   * guaranteed by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutAudience;

  @NonNull
  public final TextView ageAudience;

  @NonNull
  public final TextView ageView;

  @NonNull
  public final TextView alcoholAudience;

  /**
   * Unlike the other fields, this is not a child found by id: bind assigns the root view itself
   * here. It is therefore the same object as rootView and getRoot(), and changing it (visibility,
   * padding, listeners) changes the whole dialog root.
   */
  @NonNull
  public final ConstraintLayout audienceRelative;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library. The view found under
   * avatar_image must be that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView holidaysAudience;

  @NonNull
  public final TextView housemateAudience;

  @NonNull
  public final TextView interestAudience;

  @NonNull
  public final TextView jobAudience;

  @NonNull
  public final LinearLayout linearLayoutAboutAudience;

  @NonNull
  public final LinearLayout linearLayoutAgeAudience;

  @NonNull
  public final LinearLayout linearLayoutAlcoholAudience;

  @NonNull
  public final LinearLayout linearLayoutHolidaysAudience;

  @NonNull
  public final LinearLayout linearLayoutHousemateAudience;

  @NonNull
  public final LinearLayout linearLayoutInterestAudience;

  @NonNull
  public final LinearLayout linearLayoutJobAudience;

  @NonNull
  public final LinearLayout linearLayoutMarriageHistoryAudience;

  @NonNull
  public final LinearLayout linearLayoutNameAudience;

  @NonNull
  public final LinearLayout linearLayoutOftenVisitAudience;

  @NonNull
  public final LinearLayout linearLayoutRegionAudience;

  @NonNull
  public final LinearLayout linearLayoutTalkThemeAudience;

  @NonNull
  public final TextView marriageHistoryAudience;

  @NonNull
  public final TextView nameAudience;

  @NonNull
  public final TextView oftenVisitAudience;

  @NonNull
  public final TextView regionAudience;

  @NonNull
  public final TextView talkThemeAudience;

  @NonNull
  public final CardView userInfoCardAudience;

  private DialogPartnerProfileInCallAndLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutAudience, @NonNull TextView ageAudience, @NonNull TextView ageView,
      @NonNull TextView alcoholAudience, @NonNull ConstraintLayout audienceRelative,
      @NonNull CircleImageView avatarImage, @NonNull ConstraintLayout containerLayout,
      @NonNull TextView holidaysAudience, @NonNull TextView housemateAudience,
      @NonNull TextView interestAudience, @NonNull TextView jobAudience,
      @NonNull LinearLayout linearLayoutAboutAudience,
      @NonNull LinearLayout linearLayoutAgeAudience,
      @NonNull LinearLayout linearLayoutAlcoholAudience,
      @NonNull LinearLayout linearLayoutHolidaysAudience,
      @NonNull LinearLayout linearLayoutHousemateAudience,
      @NonNull LinearLayout linearLayoutInterestAudience,
      @NonNull LinearLayout linearLayoutJobAudience,
      @NonNull LinearLayout linearLayoutMarriageHistoryAudience,
      @NonNull LinearLayout linearLayoutNameAudience,
      @NonNull LinearLayout linearLayoutOftenVisitAudience,
      @NonNull LinearLayout linearLayoutRegionAudience,
      @NonNull LinearLayout linearLayoutTalkThemeAudience,
      @NonNull TextView marriageHistoryAudience, @NonNull TextView nameAudience,
      @NonNull TextView oftenVisitAudience, @NonNull TextView regionAudience,
      @NonNull TextView talkThemeAudience, @NonNull CardView userInfoCardAudience) {
    this.rootView = rootView;
    this.aboutAudience = aboutAudience;
    this.ageAudience = ageAudience;
    this.ageView = ageView;
    this.alcoholAudience = alcoholAudience;
    this.audienceRelative = audienceRelative;
    this.avatarImage = avatarImage;
    this.containerLayout = containerLayout;
    this.holidaysAudience = holidaysAudience;
    this.housemateAudience = housemateAudience;
    this.interestAudience = interestAudience;
    this.jobAudience = jobAudience;
    this.linearLayoutAboutAudience = linearLayoutAboutAudience;
    this.linearLayoutAgeAudience = linearLayoutAgeAudience;
    this.linearLayoutAlcoholAudience = linearLayoutAlcoholAudience;
    this.linearLayoutHolidaysAudience = linearLayoutHolidaysAudience;
    this.linearLayoutHousemateAudience = linearLayoutHousemateAudience;
    this.linearLayoutInterestAudience = linearLayoutInterestAudience;
    this.linearLayoutJobAudience = linearLayoutJobAudience;
    this.linearLayoutMarriageHistoryAudience = linearLayoutMarriageHistoryAudience;
    this.linearLayoutNameAudience = linearLayoutNameAudience;
    this.linearLayoutOftenVisitAudience = linearLayoutOftenVisitAudience;
    this.linearLayoutRegionAudience = linearLayoutRegionAudience;
    this.linearLayoutTalkThemeAudience = linearLayoutTalkThemeAudience;
    this.marriageHistoryAudience = marriageHistoryAudience;
    this.nameAudience = nameAudience;
    this.oftenVisitAudience = oftenVisitAudience;
    this.regionAudience = regionAudience;
    this.talkThemeAudience = talkThemeAudience;
    this.userInfoCardAudience = userInfoCardAudience;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use
   * constraint-specific APIs on the root without a cast. Each call returns the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params resolved against a container and
   * nothing is attached. The caller must add getRoot() to a window or view group.
   */
  @NonNull
  public static DialogPartnerProfileInCallAndLiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, is used to build the root's layout params. If attachToParent is true,
   * parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static DialogPartnerProfileInCallAndLiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater.inflate returns the parent rather
    // than the inflated root when it attaches. Passing false keeps root pointing at the layout's
    // own top view, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_partner_profile_in_call_and_live, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, so root keeps the layout params built from parent, and
      // the binding still wraps root rather than parent.
      parent.addView(root);
    }
    // bind validates the freshly inflated tree, so a layout missing a required id fails here, at
    // creation, rather than later at first use of a field.
    return bind(root);
  }

  /**
   * Can also wrap a tree that was inflated elsewhere, for example by a fragment or adapter. The
   * ids are checked in the order written, and the exception names only the first one missing: if
   * both about_audience and job_audience are absent, the message reports about_audience. The root
   * must be a ConstraintLayout, or the cast further down throws a ClassCastException.
   */
  @NonNull
  public static DialogPartnerProfileInCallAndLiveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.about_audience;
      // findChildViewById searches the root's descendants, not the root itself, and its generic
      // return type is cast on assignment. A view that exists under this id but is not a TextView
      // therefore throws a ClassCastException rather than taking the missing-view path.
      TextView aboutAudience = ViewBindings.findChildViewById(rootView, id);
      if (aboutAudience == null) {
        break missingId;
      }

      id = R.id.age_audience;
      TextView ageAudience = ViewBindings.findChildViewById(rootView, id);
      if (ageAudience == null) {
        break missingId;
      }

      id = R.id.age_view;
      TextView ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.alcohol_audience;
      TextView alcoholAudience = ViewBindings.findChildViewById(rootView, id);
      if (alcoholAudience == null) {
        break missingId;
      }

      // No id lookup here; the root is reused as this field. If rootView is not a
      // ConstraintLayout, this throws a ClassCastException. That only happens after the first four
      // lookups succeed, so a missing about_audience is reported before a wrong root type is.
      ConstraintLayout audienceRelative = (ConstraintLayout) rootView;

      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.container_layout;
      // This ConstraintLayout is a descendant found by id, not the root. It is a different object
      // from audienceRelative, even though both have the same type.
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.holidays_audience;
      TextView holidaysAudience = ViewBindings.findChildViewById(rootView, id);
      if (holidaysAudience == null) {
        break missingId;
      }

      id = R.id.housemate_audience;
      TextView housemateAudience = ViewBindings.findChildViewById(rootView, id);
      if (housemateAudience == null) {
        break missingId;
      }

      id = R.id.interest_audience;
      TextView interestAudience = ViewBindings.findChildViewById(rootView, id);
      if (interestAudience == null) {
        break missingId;
      }

      id = R.id.job_audience;
      TextView jobAudience = ViewBindings.findChildViewById(rootView, id);
      if (jobAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_about_audience;
      // Each container below is checked on its own; finding its matching TextView does not make it
      // optional. If either one is absent, bind fails.
      LinearLayout linearLayoutAboutAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAboutAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_age_audience;
      LinearLayout linearLayoutAgeAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAgeAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_alcohol_audience;
      LinearLayout linearLayoutAlcoholAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAlcoholAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_holidays_audience;
      LinearLayout linearLayoutHolidaysAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHolidaysAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_housemate_audience;
      LinearLayout linearLayoutHousemateAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHousemateAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_interest_audience;
      LinearLayout linearLayoutInterestAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInterestAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_job_audience;
      LinearLayout linearLayoutJobAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutJobAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_marriage_history_audience;
      LinearLayout linearLayoutMarriageHistoryAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMarriageHistoryAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_name_audience;
      LinearLayout linearLayoutNameAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNameAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_often_visit_audience;
      LinearLayout linearLayoutOftenVisitAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOftenVisitAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_region_audience;
      LinearLayout linearLayoutRegionAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRegionAudience == null) {
        break missingId;
      }

      id = R.id.linear_layout_talk_theme_audience;
      LinearLayout linearLayoutTalkThemeAudience = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTalkThemeAudience == null) {
        break missingId;
      }

      id = R.id.marriage_history_audience;
      TextView marriageHistoryAudience = ViewBindings.findChildViewById(rootView, id);
      if (marriageHistoryAudience == null) {
        break missingId;
      }

      id = R.id.name_audience;
      TextView nameAudience = ViewBindings.findChildViewById(rootView, id);
      if (nameAudience == null) {
        break missingId;
      }

      id = R.id.often_visit_audience;
      TextView oftenVisitAudience = ViewBindings.findChildViewById(rootView, id);
      if (oftenVisitAudience == null) {
        break missingId;
      }

      id = R.id.region_audience;
      TextView regionAudience = ViewBindings.findChildViewById(rootView, id);
      if (regionAudience == null) {
        break missingId;
      }

      id = R.id.talk_theme_audience;
      TextView talkThemeAudience = ViewBindings.findChildViewById(rootView, id);
      if (talkThemeAudience == null) {
        break missingId;
      }

      id = R.id.user_info_card_audience;
      // Last lookup. Reaching past this check means every required view was found, so the
      // constructor receives no nulls.
      CardView userInfoCardAudience = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCardAudience == null) {
        break missingId;
      }

      // The root is cast again here. It is the same object as audienceRelative, so the binding
      // holds the root under both getRoot() and that public field.
      return new DialogPartnerProfileInCallAndLiveBinding((ConstraintLayout) rootView, aboutAudience,
          ageAudience, ageView, alcoholAudience, audienceRelative, avatarImage, containerLayout,
          holidaysAudience, housemateAudience, interestAudience, jobAudience,
          linearLayoutAboutAudience, linearLayoutAgeAudience, linearLayoutAlcoholAudience,
          linearLayoutHolidaysAudience, linearLayoutHousemateAudience,
          linearLayoutInterestAudience, linearLayoutJobAudience,
          linearLayoutMarriageHistoryAudience, linearLayoutNameAudience,
          linearLayoutOftenVisitAudience, linearLayoutRegionAudience,
          linearLayoutTalkThemeAudience, marriageHistoryAudience, nameAudience,
          oftenVisitAudience, regionAudience, talkThemeAudience, userInfoCardAudience);
    }
    // Reached only through a break, because the successful path returns inside the block.
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.zenterio:id/avatar_image", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. A layout that does not match this binding always ends in a thrown
    // exception, so callers need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
