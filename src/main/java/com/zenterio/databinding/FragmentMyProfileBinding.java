/*
 * Binds the fragment_my_profile layout to typed fields so callers can reach its 54 child views
 * without looking each one up again. A caller either inflates the layout through one of the
 * inflate overloads or passes an already inflated root to bind. Both paths end in bind, which
 * looks each id up beneath the root in a fixed order. Only when every lookup succeeds does it hand
 * all views to the private constructor, whose references are final and set once. If any id is
 * absent, bind stops at the first missing one and throws a NullPointerException naming that
 * resource, so a partly filled binding is never returned.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the class is final
 * and its constructor private, so instances come only from bind.
 */
public final class FragmentMyProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind casts the
   * passed view to ConstraintLayout, so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields follow the same order as the constructor parameters and the lookups in bind,
   * and adding or removing a view means changing all three places together. Because most
   * parameters share the TextView type, a misplaced argument still compiles but wires the wrong
   * view to a field.
   */
  @NonNull
  public final ImageView ageBonusPoint;

  @NonNull
  public final TextView ageContent;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView alcoholContent;

  @NonNull
  public final TextView alcoholText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView bloodTypeContent;

  @NonNull
  public final TextView bloodTypeText;

  @NonNull
  public final TextView daysOffContent;

  @NonNull
  public final TextView daysOffText;

  @NonNull
  public final TextView frequentTimeOfDayContent;

  @NonNull
  public final TextView frequentTimeOfDayText;

  /**
   * A nested ConstraintLayout found like any other child; it is separate from the root, which is
   * held in rootView.
   */
  @NonNull
  public final ConstraintLayout gridViewContainer;

  @NonNull
  public final TextView homemateText;

  @NonNull
  public final TextView hometownContent;

  @NonNull
  public final TextView hometownText;

  @NonNull
  public final TextView housemateContent;

  @NonNull
  public final ImageView intersBonusPoint;

  /**
   * Only the GridView reference is stored here; this class sets no adapter or items on it, so
   * anything that fills it must do so after bind returns.
   */
  @NonNull
  public final GridView intersGridView;

  /**
   * Space views show no content but are still required: bind throws if either Space id is absent,
   * exactly as for visible views.
   */
  @NonNull
  public final Space intersSpace;

  @NonNull
  public final TextView intersText;

  @NonNull
  public final TextView jobContent;

  @NonNull
  public final TextView jobText;

  @NonNull
  public final TextView looksContent;

  @NonNull
  public final TextView looksText;

  @NonNull
  public final TextView marriageHistoryContent;

  @NonNull
  public final TextView marriageHistoryText;

  @NonNull
  public final TextView nicknameContent;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView personalityContent;

  @NonNull
  public final TextView personalityText;

  @NonNull
  public final ConstraintLayout profileActionBar;

  @NonNull
  public final ImageView profileAvatar;

  @NonNull
  public final ImageView profileAvatarBonusPoint;

  @NonNull
  public final TextView profileAvatarBonusText;

  /**
   * One of two CardView fields, the other being selfIntroductionContainer; both are found by id,
   * so their depth of nesting in the layout does not matter as long as they sit beneath the root.
   */
  @NonNull
  public final CardView profileContainer;

  @NonNull
  public final ScrollView profileScrollView;

  /**
   * This class reads nothing from this view and changes no property on it or on any other field;
   * every state change happens in the code that uses the binding.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView regionContent;

  @NonNull
  public final TextView regionText;

  @NonNull
  public final ImageView selfIntroductionBonusPoint;

  @NonNull
  public final CardView selfIntroductionContainer;

  @NonNull
  public final TextView selfIntroductionContent;

  @NonNull
  public final Space selfIntroductionSpace;

  @NonNull
  public final TextView selfIntroductionText;

  @NonNull
  public final TextView showingFaceContent;

  @NonNull
  public final TextView showingFaceText;

  @NonNull
  public final TextView stepToCallContent;

  @NonNull
  public final TextView stepToCallText;

  @NonNull
  public final TextView styleContent;

  @NonNull
  public final TextView styleText;

  @NonNull
  public final TextView talkThemeContent;

  @NonNull
  public final TextView talkThemeText;

  /**
   * Last in the shared ordering, and its lookup in bind also comes last, so a missing
   * title_user_name is reported only when every earlier id has been found.
   */
  @NonNull
  public final TextView titleUserName;

  /**
   * Private so that a binding can only come from bind, which has already checked every argument
   * for null; the constructor performs no checks of its own and simply stores each reference.
   */
  private FragmentMyProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ageBonusPoint, @NonNull TextView ageContent, @NonNull TextView ageText,
      @NonNull TextView alcoholContent, @NonNull TextView alcoholText,
      @NonNull ImageView backButton, @NonNull TextView bloodTypeContent,
      @NonNull TextView bloodTypeText, @NonNull TextView daysOffContent,
      @NonNull TextView daysOffText, @NonNull TextView frequentTimeOfDayContent,
      @NonNull TextView frequentTimeOfDayText, @NonNull ConstraintLayout gridViewContainer,
      @NonNull TextView homemateText, @NonNull TextView hometownContent,
      @NonNull TextView hometownText, @NonNull TextView housemateContent,
      @NonNull ImageView intersBonusPoint, @NonNull GridView intersGridView,
      @NonNull Space intersSpace, @NonNull TextView intersText, @NonNull TextView jobContent,
      @NonNull TextView jobText, @NonNull TextView looksContent, @NonNull TextView looksText,
      @NonNull TextView marriageHistoryContent, @NonNull TextView marriageHistoryText,
      @NonNull TextView nicknameContent, @NonNull TextView nicknameText,
      @NonNull TextView personalityContent, @NonNull TextView personalityText,
      @NonNull ConstraintLayout profileActionBar, @NonNull ImageView profileAvatar,
      @NonNull ImageView profileAvatarBonusPoint, @NonNull TextView profileAvatarBonusText,
      @NonNull CardView profileContainer, @NonNull ScrollView profileScrollView,
      @NonNull ProgressBar progressBar, @NonNull TextView regionContent,
      @NonNull TextView regionText, @NonNull ImageView selfIntroductionBonusPoint,
      @NonNull CardView selfIntroductionContainer, @NonNull TextView selfIntroductionContent,
      @NonNull Space selfIntroductionSpace, @NonNull TextView selfIntroductionText,
      @NonNull TextView showingFaceContent, @NonNull TextView showingFaceText,
      @NonNull TextView stepToCallContent, @NonNull TextView stepToCallText,
      @NonNull TextView styleContent, @NonNull TextView styleText,
      @NonNull TextView talkThemeContent, @NonNull TextView talkThemeText,
      @NonNull TextView titleUserName) {
    this.rootView = rootView;
    this.ageBonusPoint = ageBonusPoint;
    this.ageContent = ageContent;
    this.ageText = ageText;
    this.alcoholContent = alcoholContent;
    this.alcoholText = alcoholText;
    this.backButton = backButton;
    this.bloodTypeContent = bloodTypeContent;
    this.bloodTypeText = bloodTypeText;
    this.daysOffContent = daysOffContent;
    this.daysOffText = daysOffText;
    this.frequentTimeOfDayContent = frequentTimeOfDayContent;
    this.frequentTimeOfDayText = frequentTimeOfDayText;
    this.gridViewContainer = gridViewContainer;
    this.homemateText = homemateText;
    this.hometownContent = hometownContent;
    this.hometownText = hometownText;
    this.housemateContent = housemateContent;
    this.intersBonusPoint = intersBonusPoint;
    this.intersGridView = intersGridView;
    this.intersSpace = intersSpace;
    this.intersText = intersText;
    this.jobContent = jobContent;
    this.jobText = jobText;
    this.looksContent = looksContent;
    this.looksText = looksText;
    this.marriageHistoryContent = marriageHistoryContent;
    this.marriageHistoryText = marriageHistoryText;
    this.nicknameContent = nicknameContent;
    this.nicknameText = nicknameText;
    this.personalityContent = personalityContent;
    this.personalityText = personalityText;
    this.profileActionBar = profileActionBar;
    this.profileAvatar = profileAvatar;
    this.profileAvatarBonusPoint = profileAvatarBonusPoint;
    this.profileAvatarBonusText = profileAvatarBonusText;
    this.profileContainer = profileContainer;
    this.profileScrollView = profileScrollView;
    this.progressBar = progressBar;
    this.regionContent = regionContent;
    this.regionText = regionText;
    this.selfIntroductionBonusPoint = selfIntroductionBonusPoint;
    this.selfIntroductionContainer = selfIntroductionContainer;
    this.selfIntroductionContent = selfIntroductionContent;
    this.selfIntroductionSpace = selfIntroductionSpace;
    this.selfIntroductionText = selfIntroductionText;
    this.showingFaceContent = showingFaceContent;
    this.showingFaceText = showingFaceText;
    this.stepToCallContent = stepToCallContent;
    this.stepToCallText = stepToCallText;
    this.styleContent = styleContent;
    this.styleText = styleText;
    this.talkThemeContent = talkThemeContent;
    this.talkThemeText = talkThemeText;
    this.titleUserName = titleUserName;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout rather than View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because the view is added with
   * parent.addView; with false, parent may be null and only serves the inflater when building the
   * root's layout parameters.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. If it attached,
    // inflate would return the parent rather than the layout's own root, and bind needs the
    // layout's own root. Attaching is done in the next step instead.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    // addView keeps the layout parameters the inflater generated from parent and appends the root
    // as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required id is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere and performs every lookup itself; it returns only if all 54
   * ids resolve and the root is a ConstraintLayout.
   */
  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; after a break it still names the lookup that failed,
    // which is what the error message below reports.
    int id;
    // Labeled block that serves as the single exit for every failed lookup. Each break jumps past
    // the return to the shared error code, so control leaves the block either by returning a
    // complete binding or by falling through to the throw.
    missingId: {
      // Every lookup assigns id first and searches second; if the two steps were swapped, a break
      // would report the previous id instead of the missing one.
      id = R.id.age_bonus_point;
      // findChildViewById searches beneath rootView, not rootView itself. Its generic result is
      // cast to the declared type at this assignment, so an id on a view of a different class
      // fails with a ClassCastException instead of reaching the null check.
      ImageView ageBonusPoint = ViewBindings.findChildViewById(rootView, id);
      // Null means no view under the root carries this id. For example, a layout that has
      // age_bonus_point but lacks age_content passes this check, then breaks at the next one with
      // id equal to R.id.age_content, so the message names age_content.
      if (ageBonusPoint == null) {
        break missingId;
      }

      id = R.id.age_content;
      TextView ageContent = ViewBindings.findChildViewById(rootView, id);
      if (ageContent == null) {
        break missingId;
      }

      id = R.id.age_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.alcohol_content;
      TextView alcoholContent = ViewBindings.findChildViewById(rootView, id);
      if (alcoholContent == null) {
        break missingId;
      }

      id = R.id.alcohol_text;
      TextView alcoholText = ViewBindings.findChildViewById(rootView, id);
      if (alcoholText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // This identifier uses a non-ASCII underscore between blood and type, as does the next
      // lookup. It must be kept character for character, because a plain underscore would name a
      // different R field.
      id = R.id.blood＿type_content;
      TextView bloodTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (bloodTypeContent == null) {
        break missingId;
      }

      id = R.id.blood＿type_text;
      TextView bloodTypeText = ViewBindings.findChildViewById(rootView, id);
      if (bloodTypeText == null) {
        break missingId;
      }

      id = R.id.days_off_content;
      TextView daysOffContent = ViewBindings.findChildViewById(rootView, id);
      if (daysOffContent == null) {
        break missingId;
      }

      id = R.id.days_off_text;
      TextView daysOffText = ViewBindings.findChildViewById(rootView, id);
      if (daysOffText == null) {
        break missingId;
      }

      id = R.id.frequent_time_of_day_content;
      TextView frequentTimeOfDayContent = ViewBindings.findChildViewById(rootView, id);
      if (frequentTimeOfDayContent == null) {
        break missingId;
      }

      id = R.id.frequent_time_of_day_text;
      TextView frequentTimeOfDayText = ViewBindings.findChildViewById(rootView, id);
      if (frequentTimeOfDayText == null) {
        break missingId;
      }

      id = R.id.grid_view_container;
      ConstraintLayout gridViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (gridViewContainer == null) {
        break missingId;
      }

      id = R.id.homemate_text;
      TextView homemateText = ViewBindings.findChildViewById(rootView, id);
      if (homemateText == null) {
        break missingId;
      }

      id = R.id.hometown_content;
      TextView hometownContent = ViewBindings.findChildViewById(rootView, id);
      if (hometownContent == null) {
        break missingId;
      }

      id = R.id.hometown_text;
      TextView hometownText = ViewBindings.findChildViewById(rootView, id);
      if (hometownText == null) {
        break missingId;
      }

      id = R.id.housemate_content;
      TextView housemateContent = ViewBindings.findChildViewById(rootView, id);
      if (housemateContent == null) {
        break missingId;
      }

      id = R.id.inters_bonus_point;
      ImageView intersBonusPoint = ViewBindings.findChildViewById(rootView, id);
      if (intersBonusPoint == null) {
        break missingId;
      }

      id = R.id.inters_grid_view;
      GridView intersGridView = ViewBindings.findChildViewById(rootView, id);
      if (intersGridView == null) {
        break missingId;
      }

      id = R.id.inters_space;
      Space intersSpace = ViewBindings.findChildViewById(rootView, id);
      if (intersSpace == null) {
        break missingId;
      }

      id = R.id.inters_text;
      TextView intersText = ViewBindings.findChildViewById(rootView, id);
      if (intersText == null) {
        break missingId;
      }

      id = R.id.job_content;
      TextView jobContent = ViewBindings.findChildViewById(rootView, id);
      if (jobContent == null) {
        break missingId;
      }

      id = R.id.job_text;
      TextView jobText = ViewBindings.findChildViewById(rootView, id);
      if (jobText == null) {
        break missingId;
      }

      id = R.id.looks_content;
      TextView looksContent = ViewBindings.findChildViewById(rootView, id);
      if (looksContent == null) {
        break missingId;
      }

      id = R.id.looks_text;
      TextView looksText = ViewBindings.findChildViewById(rootView, id);
      if (looksText == null) {
        break missingId;
      }

      id = R.id.marriage_history_content;
      TextView marriageHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (marriageHistoryContent == null) {
        break missingId;
      }

      id = R.id.marriage_history_text;
      TextView marriageHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (marriageHistoryText == null) {
        break missingId;
      }

      id = R.id.nickname_content;
      TextView nicknameContent = ViewBindings.findChildViewById(rootView, id);
      if (nicknameContent == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.personality_content;
      TextView personalityContent = ViewBindings.findChildViewById(rootView, id);
      if (personalityContent == null) {
        break missingId;
      }

      id = R.id.personality_text;
      TextView personalityText = ViewBindings.findChildViewById(rootView, id);
      if (personalityText == null) {
        break missingId;
      }

      id = R.id.profile_action_bar;
      ConstraintLayout profileActionBar = ViewBindings.findChildViewById(rootView, id);
      if (profileActionBar == null) {
        break missingId;
      }

      id = R.id.profile_avatar;
      ImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profile_avatar_bonus_point;
      ImageView profileAvatarBonusPoint = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarBonusPoint == null) {
        break missingId;
      }

      id = R.id.profile_avatar_bonus_text;
      TextView profileAvatarBonusText = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarBonusText == null) {
        break missingId;
      }

      id = R.id.profile_container;
      CardView profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.profile_scroll_view;
      ScrollView profileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.region_content;
      TextView regionContent = ViewBindings.findChildViewById(rootView, id);
      if (regionContent == null) {
        break missingId;
      }

      id = R.id.region_text;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      id = R.id.self_introduction_bonus_point;
      ImageView selfIntroductionBonusPoint = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroductionBonusPoint == null) {
        break missingId;
      }

      id = R.id.self_introduction_container;
      CardView selfIntroductionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroductionContainer == null) {
        break missingId;
      }

      id = R.id.self_introduction_content;
      TextView selfIntroductionContent = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroductionContent == null) {
        break missingId;
      }

      id = R.id.self_introduction_space;
      Space selfIntroductionSpace = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroductionSpace == null) {
        break missingId;
      }

      id = R.id.self_introduction_text;
      TextView selfIntroductionText = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroductionText == null) {
        break missingId;
      }

      id = R.id.showing_face_content;
      TextView showingFaceContent = ViewBindings.findChildViewById(rootView, id);
      if (showingFaceContent == null) {
        break missingId;
      }

      id = R.id.showing_face_text;
      TextView showingFaceText = ViewBindings.findChildViewById(rootView, id);
      if (showingFaceText == null) {
        break missingId;
      }

      id = R.id.step_to_call_content;
      TextView stepToCallContent = ViewBindings.findChildViewById(rootView, id);
      if (stepToCallContent == null) {
        break missingId;
      }

      id = R.id.step_to_call_text;
      TextView stepToCallText = ViewBindings.findChildViewById(rootView, id);
      if (stepToCallText == null) {
        break missingId;
      }

      id = R.id.style_content;
      TextView styleContent = ViewBindings.findChildViewById(rootView, id);
      if (styleContent == null) {
        break missingId;
      }

      id = R.id.style_text;
      TextView styleText = ViewBindings.findChildViewById(rootView, id);
      if (styleText == null) {
        break missingId;
      }

      id = R.id.talk_theme_content;
      TextView talkThemeContent = ViewBindings.findChildViewById(rootView, id);
      if (talkThemeContent == null) {
        break missingId;
      }

      id = R.id.talk_theme_text;
      TextView talkThemeText = ViewBindings.findChildViewById(rootView, id);
      if (talkThemeText == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all 54 children were found.
      id = R.id.title_user_name;
      TextView titleUserName = ViewBindings.findChildViewById(rootView, id);
      if (titleUserName == null) {
        break missingId;
      }

      // rootView is cast only here, after every child lookup. A root that contains all the ids but
      // is not a ConstraintLayout therefore still fails, with a ClassCastException instead of the
      // missing-id message.
      return new FragmentMyProfileBinding((ConstraintLayout) rootView, ageBonusPoint, ageContent,
          ageText, alcoholContent, alcoholText, backButton, bloodTypeContent, bloodTypeText,
          daysOffContent, daysOffText, frequentTimeOfDayContent, frequentTimeOfDayText,
          gridViewContainer, homemateText, hometownContent, hometownText, housemateContent,
          intersBonusPoint, intersGridView, intersSpace, intersText, jobContent, jobText,
          looksContent, looksText, marriageHistoryContent, marriageHistoryText, nicknameContent,
          nicknameText, personalityContent, personalityText, profileActionBar, profileAvatar,
          profileAvatarBonusPoint, profileAvatarBonusText, profileContainer, profileScrollView,
          progressBar, regionContent, regionText, selfIntroductionBonusPoint,
          selfIntroductionContainer, selfIntroductionContent, selfIntroductionSpace,
          selfIntroductionText, showingFaceContent, showingFaceText, stepToCallContent,
          stepToCallText, styleContent, styleText, talkThemeContent, talkThemeText, titleUserName);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing
    // age_bonus_point would give com.zenterio:id/age_bonus_point.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, e.g. "Missing required view
    // with ID: com.zenterio:id/age_bonus_point".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
