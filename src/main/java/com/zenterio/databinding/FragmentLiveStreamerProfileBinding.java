/*
 * Gives typed, non-null access to the views of the fragment_live_streamer_profile layout. The
 * inflate methods build the view tree from that layout and hand its root to bind, which looks up
 * each required child by ID and passes them all to the private constructor. bind can also be
 * called on a view that was inflated elsewhere. The binding keeps no state beyond its final view
 * references: callers read fields such as name or waitMessage, and getRoot returns the top
 * ConstraintLayout to put on screen.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

/**
 * Instances come only from bind, since the constructor is private. Every field is final and set
 * once, so a binding stays tied to one view tree for its whole life, and a fresh tree needs a new
 * inflate or bind call.
 */
public final class FragmentLiveStreamerProfileBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed only through getRoot, which types it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is non-null because bind throws before construction if any lookup
   * fails. Field names follow the layout IDs with underscores dropped and camel case applied, so
   * avatar_image_view becomes avatarImageView.
   */
  @NonNull
  public final TextView about;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bodyType;

  @NonNull
  public final TextView interest;

  @NonNull
  public final LinearLayout interestLayout;

  @NonNull
  public final LinearLayout linearLayoutLeft;

  @NonNull
  public final LinearLayout linearLayoutRight;

  @NonNull
  public final TextView marriageHistory;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView online;

  @NonNull
  public final CardView onlineCardView;

  @NonNull
  public final CardView peepCard;

  @NonNull
  public final TextView personality;

  @NonNull
  public final LinearLayout personalityLayout;

  @NonNull
  public final TextView region;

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
  public final TextView textView6;

  @NonNull
  public final TextView topAge;

  @NonNull
  public final TextView topName;

  @NonNull
  public final TextView topRegion;

  @NonNull
  public final ImageView waitImage;

  @NonNull
  public final TextView waitMessage;

  /**
   * Only stores references and does no lookup or checking, relying on bind to have found every
   * view first. Parameters come in the same order as the fields, which is alphabetical by layout
   * ID, with rootView first.
   */
  private FragmentLiveStreamerProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView about, @NonNull TextView age, @NonNull ImageView avatarImageView,
      @NonNull ImageView back, @NonNull TextView bodyType, @NonNull TextView interest,
      @NonNull LinearLayout interestLayout, @NonNull LinearLayout linearLayoutLeft,
      @NonNull LinearLayout linearLayoutRight, @NonNull TextView marriageHistory,
      @NonNull ImageView menu, @NonNull TextView name, @NonNull TextView online,
      @NonNull CardView onlineCardView, @NonNull CardView peepCard, @NonNull TextView personality,
      @NonNull LinearLayout personalityLayout, @NonNull TextView region,
      @NonNull TextView showingFace, @NonNull TextView stepToCall,
      @NonNull LinearLayout stepToCallLayout, @NonNull TextView talkTheme,
      @NonNull LinearLayout talkThemeLayout, @NonNull TextView textView6, @NonNull TextView topAge,
      @NonNull TextView topName, @NonNull TextView topRegion, @NonNull ImageView waitImage,
      @NonNull TextView waitMessage) {
    this.rootView = rootView;
    this.about = about;
    this.age = age;
    this.avatarImageView = avatarImageView;
    this.back = back;
    this.bodyType = bodyType;
    this.interest = interest;
    this.interestLayout = interestLayout;
    this.linearLayoutLeft = linearLayoutLeft;
    this.linearLayoutRight = linearLayoutRight;
    this.marriageHistory = marriageHistory;
    this.menu = menu;
    this.name = name;
    this.online = online;
    this.onlineCardView = onlineCardView;
    this.peepCard = peepCard;
    this.personality = personality;
    this.personalityLayout = personalityLayout;
    this.region = region;
    this.showingFace = showingFace;
    this.stepToCall = stepToCall;
    this.stepToCallLayout = stepToCallLayout;
    this.talkTheme = talkTheme;
    this.talkThemeLayout = talkThemeLayout;
    this.textView6 = textView6;
    this.topAge = topAge;
    this.topName = topName;
    this.topRegion = topRegion;
    this.waitImage = waitImage;
    this.waitMessage = waitMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object on every call. Because an Android view can have only one parent,
    // adding this root to a second container throws, unless it is first removed from the first
    // one.
    return rootView;
  }

  @NonNull
  public static FragmentLiveStreamerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so the
    // layout's top-level width and height attributes take effect only once the caller adds the
    // root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveStreamerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching. With true, inflate would return the
    // parent instead of the layout's own root, and bind would then search and cast the wrong view.
    // The parent is still passed so that the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.fragment_live_streamer_profile, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a complete binding or throws, so inflate never hands back a binding with
    // missing views.
    return bind(root);
  }

  @NonNull
  public static FragmentLiveStreamerProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the first missing view can be reported.
    int id;
    // Each break jumps past the return statement straight to the throw below, with id still
    // holding the ID of the failed lookup. For example, if about and age are found but
    // avatar_image_view is not, id equals R.id.avatar_image_view when the break fires, and the
    // later views are never searched.
    missingId: {
      id = R.id.about;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // ID. The result type is taken from the variable, so a view of another class under this ID
      // fails with a ClassCastException here instead of reaching the break.
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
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

      id = R.id.body_type;
      TextView bodyType = ViewBindings.findChildViewById(rootView, id);
      if (bodyType == null) {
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      id = R.id.peep_card;
      CardView peepCard = ViewBindings.findChildViewById(rootView, id);
      if (peepCard == null) {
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

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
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

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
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

      id = R.id.top_region;
      TextView topRegion = ViewBindings.findChildViewById(rootView, id);
      if (topRegion == null) {
        break missingId;
      }

      id = R.id.wait_image;
      ImageView waitImage = ViewBindings.findChildViewById(rootView, id);
      if (waitImage == null) {
        break missingId;
      }

      id = R.id.wait_message;
      TextView waitMessage = ViewBindings.findChildViewById(rootView, id);
      if (waitMessage == null) {
        break missingId;
      }

      // This line is reached only after all lookups succeed. The cast requires rootView to be a
      // ConstraintLayout, so calling bind on any other view class fails here with a
      // ClassCastException even when every child exists.
      return new FragmentLiveStreamerProfileBinding((ConstraintLayout) rootView, about, age,
          avatarImageView, back, bodyType, interest, interestLayout, linearLayoutLeft,
          linearLayoutRight, marriageHistory, menu, name, online, onlineCardView, peepCard,
          personality, personalityLayout, region, showingFace, stepToCall, stepToCallLayout,
          talkTheme, talkThemeLayout, textView6, topAge, topName, topRegion, waitImage,
          waitMessage);
    }
    // This code runs only after a break, so id always holds the failing lookup's ID.
    // getResourceName turns that int back into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the full resource name, such
    // as com.zenterio:id/about, rather than returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
