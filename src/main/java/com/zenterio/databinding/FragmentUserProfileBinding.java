/*
 * Wraps the views of the fragment_user_profile layout in one object, so callers reach each child
 * view through a typed final field instead of repeated id lookups. Control enters through one of
 * the two inflate methods, which inflate the layout and pass the new tree to bind, or through bind
 * directly when a tree already exists. bind looks up every required child id in a fixed order.
 * Only when all of them are found does it call the private constructor, which stores the root and
 * every child. If any lookup fails, no binding is created and bind throws with the resource name
 * of the first id that was not found.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

/**
 * Instances are immutable holders: every field is final and assigned once in the constructor, and
 * the only way to get one is through bind, so a binding either has every view or does not exist.
 * The fields point at the live views inside the inflated tree, so setting text or visibility
 * through a field changes what that tree shows. A binding kept after its tree is discarded still
 * refers to the old views.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which meets the ViewBinding contract. bind gets
   * it by casting the view it was given, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child whose id is the field name in snake case, for example
   * ageText for R.id.age_text. bind has already checked that the view is present and of the
   * declared type, which is why the field can carry the non-null mark.
   */
  @NonNull
  public final TextView about;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView alcohol;

  /**
   * Several entries come in pairs of a TextView and a LinearLayout with the same stem, such as
   * alcohol and alcoholLayout. Both are looked up separately, so removing either id from the
   * layout makes bind fail, not only removing the container.
   */
  @NonNull
  public final LinearLayout alcoholLayout;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bloodType;

  @NonNull
  public final LinearLayout bloodTypeLayout;

  @NonNull
  public final TextView bodyType;

  @NonNull
  public final ImageView bookMarkBtn;

  /**
   * Typed as Space, so the layout element with this id must be a Space. Declaring it as another
   * view class in the layout would fail the typed assignment in bind with a ClassCastException,
   * not with the missing-view exception.
   */
  @NonNull
  public final Space bottomHighSpace;

  @NonNull
  public final Space bottomLowSpace;

  @NonNull
  public final ImageView callStateImage;

  @NonNull
  public final TextView callStateText;

  @NonNull
  public final LinearLayout callingLayout;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final LinearLayout favoriteLayout;

  @NonNull
  public final TextView favoriteText;

  @NonNull
  public final TextView holidays;

  @NonNull
  public final LinearLayout holidaysLayout;

  @NonNull
  public final TextView hometown;

  @NonNull
  public final LinearLayout hometownLayout;

  @NonNull
  public final TextView housemate;

  @NonNull
  public final LinearLayout housemateLayout;

  @NonNull
  public final ConstraintLayout identificateAndRequestMessageLayout;

  @NonNull
  public final ImageView identificationCheckIcon;

  @NonNull
  public final TextView identificationCheckText;

  @NonNull
  public final ConstraintLayout identificationStatusLayout;

  /**
   * Looked up by R.id.identificationStatusLayout_block; the field name drops the underscore and
   * capitalises the letter after it, the same rule that turns age_text into ageText.
   */
  @NonNull
  public final ConstraintLayout identificationStatusLayoutBlock;

  @NonNull
  public final TextView interest;

  @NonNull
  public final LinearLayout interestLayout;

  @NonNull
  public final TextView job;

  @NonNull
  public final LinearLayout jobLayout;

  @NonNull
  public final LinearLayout linearLayoutLeft;

  @NonNull
  public final LinearLayout linearLayoutRight;

  @NonNull
  public final TextView looks;

  @NonNull
  public final LinearLayout looksLayout;

  @NonNull
  public final TextView marriageHistory;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final CardView messageCard;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView oftenVisitTime;

  @NonNull
  public final LinearLayout oftenVisitTimeLayout;

  @NonNull
  public final TextView online;

  @NonNull
  public final CardView onlineCardView;

  @NonNull
  public final LinearLayout onlineLayout;

  @NonNull
  public final TextView personality;

  @NonNull
  public final LinearLayout personalityLayout;

  /**
   * Only the RecyclerView itself is bound here, and no adapter or layout manager is set in this
   * class, so the code using the binding has to configure both lists before they can show items.
   */
  @NonNull
  public final RecyclerView publicImageList;

  @NonNull
  public final TextView region;

  @NonNull
  public final TextView regionText;

  @NonNull
  public final LinearLayout requestMessageLayout;

  @NonNull
  public final TextView requestMessageText;

  @NonNull
  public final TextView showAllTimelineText;

  @NonNull
  public final TextView showingFace;

  @NonNull
  public final TextView stepToCall;

  @NonNull
  public final LinearLayout stepToCallLayout;

  @NonNull
  public final TextView talkTheme;

  @NonNull
  public final LinearLayout talkThemeLayout;

  @NonNull
  public final CardView timelineCardView;

  @NonNull
  public final RecyclerView timelineRecyclerView;

  @NonNull
  public final TextView timelineTitle;

  @NonNull
  public final TextView topName;

  /**
   * The call cards and their inner layouts, images and texts are each found by id, not by position
   * in the tree. Moving one of them to another place in the layout does not affect binding, as
   * long as it stays a descendant of the root.
   */
  @NonNull
  public final CardView videoCallCard;

  @NonNull
  public final LinearLayout videoCallCardInner;

  @NonNull
  public final ImageView videoCallImage;

  @NonNull
  public final TextView videoCallText;

  @NonNull
  public final LinearLayout videoCallVerticalInnerLayout;

  @NonNull
  public final CardView voiceCallCard;

  @NonNull
  public final LinearLayout voiceCallCardInner;

  @NonNull
  public final ImageView voiceCallImage;

  @NonNull
  public final TextView voiceCallText;

  @NonNull
  public final LinearLayout voiceCallVerticalInnerLayout;

  @NonNull
  public final ImageView waitImage;

  @NonNull
  public final LinearLayout waitStatusLayout;

  @NonNull
  public final TextView waitView;

  /**
   * Private, so bind is the single path to a binding. bind supplies the arguments in the same
   * order as the parameters. Many neighbouring parameters share a type, so a swapped pair would
   * still compile while pointing two fields at the wrong views.
   */
  private FragmentUserProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView about,
      @NonNull TextView age, @NonNull TextView ageText, @NonNull TextView alcohol,
      @NonNull LinearLayout alcoholLayout, @NonNull ImageView avatarImageView, @NonNull ImageView back,
      @NonNull TextView bloodType, @NonNull LinearLayout bloodTypeLayout,
      @NonNull TextView bodyType, @NonNull ImageView bookMarkBtn, @NonNull Space bottomHighSpace,
      @NonNull Space bottomLowSpace, @NonNull ImageView callStateImage,
      @NonNull TextView callStateText, @NonNull LinearLayout callingLayout,
      @NonNull ImageView favoriteImage, @NonNull LinearLayout favoriteLayout,
      @NonNull TextView favoriteText, @NonNull TextView holidays,
      @NonNull LinearLayout holidaysLayout, @NonNull TextView hometown,
      @NonNull LinearLayout hometownLayout, @NonNull TextView housemate,
      @NonNull LinearLayout housemateLayout,
      @NonNull ConstraintLayout identificateAndRequestMessageLayout,
      @NonNull ImageView identificationCheckIcon, @NonNull TextView identificationCheckText,
      @NonNull ConstraintLayout identificationStatusLayout,
      @NonNull ConstraintLayout identificationStatusLayoutBlock, @NonNull TextView interest,
      @NonNull LinearLayout interestLayout, @NonNull TextView job,
      @NonNull LinearLayout jobLayout, @NonNull LinearLayout linearLayoutLeft,
      @NonNull LinearLayout linearLayoutRight, @NonNull TextView looks,
      @NonNull LinearLayout looksLayout, @NonNull TextView marriageHistory,
      @NonNull ImageView menu, @NonNull CardView messageCard, @NonNull TextView name,
      @NonNull TextView oftenVisitTime, @NonNull LinearLayout oftenVisitTimeLayout,
      @NonNull TextView online, @NonNull CardView onlineCardView,
      @NonNull LinearLayout onlineLayout, @NonNull TextView personality,
      @NonNull LinearLayout personalityLayout, @NonNull RecyclerView publicImageList,
      @NonNull TextView region, @NonNull TextView regionText,
      @NonNull LinearLayout requestMessageLayout, @NonNull TextView requestMessageText,
      @NonNull TextView showAllTimelineText, @NonNull TextView showingFace,
      @NonNull TextView stepToCall, @NonNull LinearLayout stepToCallLayout,
      @NonNull TextView talkTheme, @NonNull LinearLayout talkThemeLayout,
      @NonNull CardView timelineCardView, @NonNull RecyclerView timelineRecyclerView,
      @NonNull TextView timelineTitle, @NonNull TextView topName,
      @NonNull CardView videoCallCard, @NonNull LinearLayout videoCallCardInner,
      @NonNull ImageView videoCallImage, @NonNull TextView videoCallText,
      @NonNull LinearLayout videoCallVerticalInnerLayout, @NonNull CardView voiceCallCard,
      @NonNull LinearLayout voiceCallCardInner, @NonNull ImageView voiceCallImage,
      @NonNull TextView voiceCallText, @NonNull LinearLayout voiceCallVerticalInnerLayout,
      @NonNull ImageView waitImage, @NonNull LinearLayout waitStatusLayout,
      @NonNull TextView waitView) {
    // Plain field stores with no checks. The non-null guarantee comes entirely from the lookups in
    // bind, which run before this constructor is reached.
    this.rootView = rootView;
    this.about = about;
    this.age = age;
    this.ageText = ageText;
    this.alcohol = alcohol;
    this.alcoholLayout = alcoholLayout;
    this.avatarImageView = avatarImageView;
    this.back = back;
    this.bloodType = bloodType;
    this.bloodTypeLayout = bloodTypeLayout;
    this.bodyType = bodyType;
    this.bookMarkBtn = bookMarkBtn;
    this.bottomHighSpace = bottomHighSpace;
    this.bottomLowSpace = bottomLowSpace;
    this.callStateImage = callStateImage;
    this.callStateText = callStateText;
    this.callingLayout = callingLayout;
    this.favoriteImage = favoriteImage;
    this.favoriteLayout = favoriteLayout;
    this.favoriteText = favoriteText;
    this.holidays = holidays;
    this.holidaysLayout = holidaysLayout;
    this.hometown = hometown;
    this.hometownLayout = hometownLayout;
    this.housemate = housemate;
    this.housemateLayout = housemateLayout;
    this.identificateAndRequestMessageLayout = identificateAndRequestMessageLayout;
    this.identificationCheckIcon = identificationCheckIcon;
    this.identificationCheckText = identificationCheckText;
    this.identificationStatusLayout = identificationStatusLayout;
    this.identificationStatusLayoutBlock = identificationStatusLayoutBlock;
    this.interest = interest;
    this.interestLayout = interestLayout;
    this.job = job;
    this.jobLayout = jobLayout;
    this.linearLayoutLeft = linearLayoutLeft;
    this.linearLayoutRight = linearLayoutRight;
    this.looks = looks;
    this.looksLayout = looksLayout;
    this.marriageHistory = marriageHistory;
    this.menu = menu;
    this.messageCard = messageCard;
    this.name = name;
    this.oftenVisitTime = oftenVisitTime;
    this.oftenVisitTimeLayout = oftenVisitTimeLayout;
    this.online = online;
    this.onlineCardView = onlineCardView;
    this.onlineLayout = onlineLayout;
    this.personality = personality;
    this.personalityLayout = personalityLayout;
    this.publicImageList = publicImageList;
    this.region = region;
    this.regionText = regionText;
    this.requestMessageLayout = requestMessageLayout;
    this.requestMessageText = requestMessageText;
    this.showAllTimelineText = showAllTimelineText;
    this.showingFace = showingFace;
    this.stepToCall = stepToCall;
    this.stepToCallLayout = stepToCallLayout;
    this.talkTheme = talkTheme;
    this.talkThemeLayout = talkThemeLayout;
    this.timelineCardView = timelineCardView;
    this.timelineRecyclerView = timelineRecyclerView;
    this.timelineTitle = timelineTitle;
    this.topName = topName;
    this.videoCallCard = videoCallCard;
    this.videoCallCardInner = videoCallCardInner;
    this.videoCallImage = videoCallImage;
    this.videoCallText = videoCallText;
    this.videoCallVerticalInnerLayout = videoCallVerticalInnerLayout;
    this.voiceCallCard = voiceCallCard;
    this.voiceCallCardInner = voiceCallCardInner;
    this.voiceCallImage = voiceCallImage;
    this.voiceCallText = voiceCallText;
    this.voiceCallVerticalInnerLayout = voiceCallVerticalInnerLayout;
    this.waitImage = waitImage;
    this.waitStatusLayout = waitStatusLayout;
    this.waitView = waitView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received. Code that adds getRoot() to a
    // container is therefore adding the very tree the fields point into.
    return rootView;
  }

  /**
   * Convenience form for when there is no parent: it delegates with a null parent and
   * attachToParent false, so the root comes back unattached. Without a parent the inflater has no
   * container from which to build layout parameters, so the root element's layout width and height
   * attributes are not turned into layout parameters until it is added somewhere.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. parent may be null only when attachToParent is
   * false, because the attach branch calls addView on it.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever the caller asked for. The parent is still given so the
    // inflater can build layout parameters for the root from it, and attaching, if wanted, is done
    // by hand on the next lines. With true the inflater would return the parent instead of the new
    // root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view, the new root has
    // already been added to parent and stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root returned by the inflater is passed on unchanged, so the ConstraintLayout cast
    // inside bind applies to the layout's top element.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated. Lookups stop at the first missing id, so a tree
   * missing several views reports only the earliest one in the order below; if both age and
   * wait_view were absent, the exception names age.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A labelled block, not a loop: break missingId jumps to the statement after the closing
    // brace, which is the only code outside the block and ends in a throw. A successful pass never
    // reaches it, because the block ends with return.
    missingId: {
      // id is set before each lookup, so at any break it names the lookup that just failed. Moving
      // an assignment after its lookup would report the previous id instead.
      id = R.id.about;
      // findChildViewById searches the descendants of rootView and does not match rootView itself,
      // so an id placed on the top element counts as missing. Its result is generic and is cast to
      // the declared local type on assignment, so a view with the right id but the wrong class
      // throws ClassCastException here rather than taking the missing-view path.
      TextView about = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries this id in the tree that was passed in, for
      // example when a version of the layout used for another configuration omits the view.
      if (about == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.age_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.alcohol;
      TextView alcohol = ViewBindings.findChildViewById(rootView, id);
      if (alcohol == null) {
        break missingId;
      }

      id = R.id.alcohol_layout;
      LinearLayout alcoholLayout = ViewBindings.findChildViewById(rootView, id);
      if (alcoholLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.blood_type;
      TextView bloodType = ViewBindings.findChildViewById(rootView, id);
      if (bloodType == null) {
        break missingId;
      }

      id = R.id.blood_type_layout;
      LinearLayout bloodTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bloodTypeLayout == null) {
        break missingId;
      }

      id = R.id.body_type;
      TextView bodyType = ViewBindings.findChildViewById(rootView, id);
      if (bodyType == null) {
        break missingId;
      }

      id = R.id.book_mark_btn;
      ImageView bookMarkBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkBtn == null) {
        break missingId;
      }

      id = R.id.bottom_high_space;
      Space bottomHighSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomHighSpace == null) {
        break missingId;
      }

      id = R.id.bottom_low_space;
      Space bottomLowSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomLowSpace == null) {
        break missingId;
      }

      id = R.id.call_state_image;
      ImageView callStateImage = ViewBindings.findChildViewById(rootView, id);
      if (callStateImage == null) {
        break missingId;
      }

      id = R.id.call_state_text;
      TextView callStateText = ViewBindings.findChildViewById(rootView, id);
      if (callStateText == null) {
        break missingId;
      }

      id = R.id.calling_layout;
      LinearLayout callingLayout = ViewBindings.findChildViewById(rootView, id);
      if (callingLayout == null) {
        break missingId;
      }

      id = R.id.favorite_image;
      ImageView favoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImage == null) {
        break missingId;
      }

      id = R.id.favorite_layout;
      LinearLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.favorite_text;
      TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteText == null) {
        break missingId;
      }

      id = R.id.holidays;
      TextView holidays = ViewBindings.findChildViewById(rootView, id);
      if (holidays == null) {
        break missingId;
      }

      id = R.id.holidays_layout;
      LinearLayout holidaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (holidaysLayout == null) {
        break missingId;
      }

      id = R.id.hometown;
      TextView hometown = ViewBindings.findChildViewById(rootView, id);
      if (hometown == null) {
        break missingId;
      }

      id = R.id.hometown_layout;
      LinearLayout hometownLayout = ViewBindings.findChildViewById(rootView, id);
      if (hometownLayout == null) {
        break missingId;
      }

      id = R.id.housemate;
      TextView housemate = ViewBindings.findChildViewById(rootView, id);
      if (housemate == null) {
        break missingId;
      }

      id = R.id.housemate_layout;
      LinearLayout housemateLayout = ViewBindings.findChildViewById(rootView, id);
      if (housemateLayout == null) {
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

      // Unlike the neighbouring ids, this one is written in camel case; the field
      // identificationStatusLayout keeps the same spelling.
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

      id = R.id.interest;
      TextView interest = ViewBindings.findChildViewById(rootView, id);
      if (interest == null) {
        break missingId;
      }

      id = R.id.interest_layout;
      LinearLayout interestLayout = ViewBindings.findChildViewById(rootView, id);
      if (interestLayout == null) {
        break missingId;
      }

      id = R.id.job;
      TextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.job_layout;
      LinearLayout jobLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout_left;
      LinearLayout linearLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLeft == null) {
        break missingId;
      }

      id = R.id.linear_layout_right;
      LinearLayout linearLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRight == null) {
        break missingId;
      }

      id = R.id.looks;
      TextView looks = ViewBindings.findChildViewById(rootView, id);
      if (looks == null) {
        break missingId;
      }

      id = R.id.looks_layout;
      LinearLayout looksLayout = ViewBindings.findChildViewById(rootView, id);
      if (looksLayout == null) {
        break missingId;
      }

      id = R.id.marriage_history;
      TextView marriageHistory = ViewBindings.findChildViewById(rootView, id);
      if (marriageHistory == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.message_card;
      CardView messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.often_visit_time;
      TextView oftenVisitTime = ViewBindings.findChildViewById(rootView, id);
      if (oftenVisitTime == null) {
        break missingId;
      }

      id = R.id.often_visit_time_layout;
      LinearLayout oftenVisitTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (oftenVisitTimeLayout == null) {
        break missingId;
      }

      id = R.id.online;
      TextView online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.online_card_view;
      CardView onlineCardView = ViewBindings.findChildViewById(rootView, id);
      if (onlineCardView == null) {
        break missingId;
      }

      id = R.id.online_layout;
      LinearLayout onlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.personality;
      TextView personality = ViewBindings.findChildViewById(rootView, id);
      if (personality == null) {
        break missingId;
      }

      id = R.id.personality_layout;
      LinearLayout personalityLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalityLayout == null) {
        break missingId;
      }

      id = R.id.public_image_list;
      RecyclerView publicImageList = ViewBindings.findChildViewById(rootView, id);
      if (publicImageList == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.region_text;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      id = R.id.request_message_layout;
      LinearLayout requestMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestMessageLayout == null) {
        break missingId;
      }

      id = R.id.request_message_text;
      TextView requestMessageText = ViewBindings.findChildViewById(rootView, id);
      if (requestMessageText == null) {
        break missingId;
      }

      id = R.id.show_all_timeline_text;
      TextView showAllTimelineText = ViewBindings.findChildViewById(rootView, id);
      if (showAllTimelineText == null) {
        break missingId;
      }

      id = R.id.showing_face;
      TextView showingFace = ViewBindings.findChildViewById(rootView, id);
      if (showingFace == null) {
        break missingId;
      }

      id = R.id.step_to_call;
      TextView stepToCall = ViewBindings.findChildViewById(rootView, id);
      if (stepToCall == null) {
        break missingId;
      }

      id = R.id.step_to_call_layout;
      LinearLayout stepToCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepToCallLayout == null) {
        break missingId;
      }

      id = R.id.talk_theme;
      TextView talkTheme = ViewBindings.findChildViewById(rootView, id);
      if (talkTheme == null) {
        break missingId;
      }

      id = R.id.talk_theme_layout;
      LinearLayout talkThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (talkThemeLayout == null) {
        break missingId;
      }

      id = R.id.timeline_card_view;
      CardView timelineCardView = ViewBindings.findChildViewById(rootView, id);
      if (timelineCardView == null) {
        break missingId;
      }

      id = R.id.timeline_recycler_view;
      RecyclerView timelineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeline_title;
      TextView timelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineTitle == null) {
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

      id = R.id.video_call_card_inner;
      LinearLayout videoCallCardInner = ViewBindings.findChildViewById(rootView, id);
      if (videoCallCardInner == null) {
        break missingId;
      }

      id = R.id.video_call_image;
      ImageView videoCallImage = ViewBindings.findChildViewById(rootView, id);
      if (videoCallImage == null) {
        break missingId;
      }

      id = R.id.video_call_text;
      TextView videoCallText = ViewBindings.findChildViewById(rootView, id);
      if (videoCallText == null) {
        break missingId;
      }

      id = R.id.video_call_vertical_inner_layout;
      LinearLayout videoCallVerticalInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCallVerticalInnerLayout == null) {
        break missingId;
      }

      id = R.id.voice_call_card;
      CardView voiceCallCard = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallCard == null) {
        break missingId;
      }

      id = R.id.voice_call_card_inner;
      LinearLayout voiceCallCardInner = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallCardInner == null) {
        break missingId;
      }

      id = R.id.voice_call_image;
      ImageView voiceCallImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallImage == null) {
        break missingId;
      }

      id = R.id.voice_call_text;
      TextView voiceCallText = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallText == null) {
        break missingId;
      }

      id = R.id.voice_call_vertical_inner_layout;
      LinearLayout voiceCallVerticalInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallVerticalInnerLayout == null) {
        break missingId;
      }

      id = R.id.wait_image;
      ImageView waitImage = ViewBindings.findChildViewById(rootView, id);
      if (waitImage == null) {
        break missingId;
      }

      id = R.id.wait_status_layout;
      LinearLayout waitStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitStatusLayout == null) {
        break missingId;
      }

      // Last lookup in the order. If it succeeds, the block falls through to the constructor call
      // below.
      id = R.id.wait_view;
      TextView waitView = ViewBindings.findChildViewById(rootView, id);
      if (waitView == null) {
        break missingId;
      }

      // Reached only after every lookup above returned a view, so each argument is non-null. The
      // cast of rootView is first checked here: if the top element of the layout is not a
      // ConstraintLayout, this throws ClassCastException after all lookups have passed.
      return new FragmentUserProfileBinding((ConstraintLayout) rootView, about, age, ageText,
          alcohol, alcoholLayout, avatarImageView, back, bloodType, bloodTypeLayout, bodyType,
          bookMarkBtn, bottomHighSpace, bottomLowSpace, callStateImage, callStateText,
          callingLayout, favoriteImage, favoriteLayout, favoriteText, holidays, holidaysLayout,
          hometown, hometownLayout, housemate, housemateLayout,
          identificateAndRequestMessageLayout, identificationCheckIcon, identificationCheckText,
          identificationStatusLayout, identificationStatusLayoutBlock, interest, interestLayout,
          job, jobLayout, linearLayoutLeft, linearLayoutRight, looks, looksLayout, marriageHistory,
          menu, messageCard, name, oftenVisitTime, oftenVisitTimeLayout, online, onlineCardView,
          onlineLayout, personality, personalityLayout, publicImageList, region, regionText,
          requestMessageLayout, requestMessageText, showAllTimelineText, showingFace, stepToCall,
          stepToCallLayout, talkTheme, talkThemeLayout, timelineCardView, timelineRecyclerView,
          timelineTitle, topName, videoCallCard, videoCallCardInner, videoCallImage, videoCallText,
          videoCallVerticalInnerLayout, voiceCallCard, voiceCallCardInner, voiceCallImage,
          voiceCallText, voiceCallVerticalInnerLayout, waitImage, waitStatusLayout, waitView);
    }
    // Reaching this line means one of the lookups broke out, so id holds the first missing id in
    // the lookup order. getResourceName gives the full name, for example
    // "com.zenterio:id/about" when the about view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name. Nothing is caught here, so inflate
    // passes the exception on as well, and the caller gets no binding object at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
