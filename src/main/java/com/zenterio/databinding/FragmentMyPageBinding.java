/*
 * Gives typed, named references to the views of the fragment_my_page layout, so callers can reach
 * its buttons, texts, lists and switches without repeated lookups. Both inflate overloads build
 * the layout and pass its root to bind. bind finds each required child by ID and hands them all to
 * the private constructor. getRoot returns the ConstraintLayout at the top of the tree. A binding
 * is fixed to one inflated view tree, because every field is final and set once.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMyPageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type is enforced by the cast in bind, not here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addPointButton;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final LinearLayout callAttentionLayout;

  @NonNull
  public final TextView callPermissionText;

  @NonNull
  public final LinearLayout callSwitchLayout;

  @NonNull
  public final RecyclerView footerBannerRecyclerView;

  @NonNull
  public final RecyclerView gridRecyclerView;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final CardView notEnoughProfileIconCard;

  @NonNull
  public final ImageView pointImageMypage;

  @NonNull
  public final LinearLayout pointLayout;

  @NonNull
  public final TextView pointTxt;

  @NonNull
  public final TextView profileConfirmTxt;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final SwitchCompat videoWaitingSwitch;

  @NonNull
  public final SwitchCompat voiceWaitingSwitch;

  /**
   * Private, so instances only come from bind, after every child has been found and checked for
   * null.
   */
  private FragmentMyPageBinding(@NonNull ConstraintLayout rootView, @NonNull Button addPointButton,
      @NonNull CircleImageView avatarImageView, @NonNull LinearLayout callAttentionLayout,
      @NonNull TextView callPermissionText, @NonNull LinearLayout callSwitchLayout,
      @NonNull RecyclerView footerBannerRecyclerView, @NonNull RecyclerView gridRecyclerView,
      @NonNull TextView nameTxt, @NonNull CardView notEnoughProfileIconCard,
      @NonNull ImageView pointImageMypage, @NonNull LinearLayout pointLayout,
      @NonNull TextView pointTxt, @NonNull TextView profileConfirmTxt,
      @NonNull LinearLayout profileLayout, @NonNull SwitchCompat videoWaitingSwitch,
      @NonNull SwitchCompat voiceWaitingSwitch) {
    this.rootView = rootView;
    this.addPointButton = addPointButton;
    this.avatarImageView = avatarImageView;
    this.callAttentionLayout = callAttentionLayout;
    this.callPermissionText = callPermissionText;
    this.callSwitchLayout = callSwitchLayout;
    this.footerBannerRecyclerView = footerBannerRecyclerView;
    this.gridRecyclerView = gridRecyclerView;
    this.nameTxt = nameTxt;
    this.notEnoughProfileIconCard = notEnoughProfileIconCard;
    this.pointImageMypage = pointImageMypage;
    this.pointLayout = pointLayout;
    this.pointTxt = pointTxt;
    this.profileConfirmTxt = profileConfirmTxt;
    this.profileLayout = profileLayout;
    this.videoWaitingSwitch = videoWaitingSwitch;
    this.voiceWaitingSwitch = voiceWaitingSwitch;
  }

  /**
   * Returns the same root that bind received, which is what a fragment or activity should display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. The inflater then has no parent to build layout parameters from, so the
   * root's layout attributes take effect only once it is added to a container.
   */
  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards. With attach set to
    // true, inflate would return the parent, and bind would search from the wrong view. When
    // attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.fragment_my_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the view
    // that was not found.
    int id;
    // Each lookup that returns null breaks out of this block, so reaching the code after it always
    // means failure. Lookups run in field order, and only the first missing view is reported. For
    // example, if call_switch_layout is absent but the four views before it exist, id ends as
    // R.id.call_switch_layout.
    missingId: {
      id = R.id.add_point_button;
      // Searches the descendants of rootView. The result type is inferred from the assignment, so
      // a view of another class under this ID fails with a ClassCastException, not a null.
      Button addPointButton = ViewBindings.findChildViewById(rootView, id);
      if (addPointButton == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.call_attention_layout;
      LinearLayout callAttentionLayout = ViewBindings.findChildViewById(rootView, id);
      if (callAttentionLayout == null) {
        break missingId;
      }

      id = R.id.call_permission_text;
      TextView callPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (callPermissionText == null) {
        break missingId;
      }

      id = R.id.call_switch_layout;
      LinearLayout callSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (callSwitchLayout == null) {
        break missingId;
      }

      id = R.id.footer_banner_recycler_view;
      RecyclerView footerBannerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (footerBannerRecyclerView == null) {
        break missingId;
      }

      id = R.id.grid_recycler_view;
      RecyclerView gridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gridRecyclerView == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.not_enough_profile_icon_card;
      CardView notEnoughProfileIconCard = ViewBindings.findChildViewById(rootView, id);
      if (notEnoughProfileIconCard == null) {
        break missingId;
      }

      id = R.id.point_image_mypage;
      ImageView pointImageMypage = ViewBindings.findChildViewById(rootView, id);
      if (pointImageMypage == null) {
        break missingId;
      }

      id = R.id.point_layout;
      LinearLayout pointLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointLayout == null) {
        break missingId;
      }

      id = R.id.point_txt;
      TextView pointTxt = ViewBindings.findChildViewById(rootView, id);
      if (pointTxt == null) {
        break missingId;
      }

      id = R.id.profile_confirm_txt;
      TextView profileConfirmTxt = ViewBindings.findChildViewById(rootView, id);
      if (profileConfirmTxt == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.video_waiting_switch;
      SwitchCompat videoWaitingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoWaitingSwitch == null) {
        break missingId;
      }

      id = R.id.voice_waiting_switch;
      SwitchCompat voiceWaitingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaitingSwitch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws a
      // ClassCastException here, after all child lookups have succeeded.
      return new FragmentMyPageBinding((ConstraintLayout) rootView, addPointButton, avatarImageView,
          callAttentionLayout, callPermissionText, callSwitchLayout, footerBannerRecyclerView,
          gridRecyclerView, nameTxt, notEnoughProfileIconCard, pointImageMypage, pointLayout,
          pointTxt, profileConfirmTxt, profileLayout, videoWaitingSwitch, voiceWaitingSwitch);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, which makes the
    // message readable. If the ID cannot be resolved, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException naming the ID, so callers cannot tell
    // it apart from other null failures by exception type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
