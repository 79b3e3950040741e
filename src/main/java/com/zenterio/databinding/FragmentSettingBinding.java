/*
 * Binds the settings layout, fragment_setting, to typed references. inflate creates the tree and
 * passes its root to bind. bind finds the included action bar and eleven text views by id. The
 * action bar is wrapped in a nested DefaultActionBarBinding built from its found view, while the
 * text views are stored directly. The root must be a FrameLayout, and any missing required id
 * makes bind throw with that id's resource name.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts it to FrameLayout, so another root class fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding object rather than a View for the action bar subtree, so the bar's own views
   * are reached through this field's members.
   */
  @NonNull
  public final DefaultActionBarBinding actionBar;

  @NonNull
  public final TextView blockedText;

  @NonNull
  public final TextView howToPlayText;

  @NonNull
  public final TextView inquiryText;

  @NonNull
  public final TextView mailText;

  @NonNull
  public final TextView newsText;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final TextView pointExplainText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView withdrawalText;

  /**
   * Only bind calls this, after each lookup has passed its null check, so no field is left null.
   */
  private FragmentSettingBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultActionBarBinding actionBar, @NonNull TextView blockedText,
      @NonNull TextView howToPlayText, @NonNull TextView inquiryText, @NonNull TextView mailText,
      @NonNull TextView newsText, @NonNull TextView notificationText,
      @NonNull TextView pointExplainText, @NonNull TextView privacyPolicyText,
      @NonNull TextView reviewText, @NonNull TextView termsText,
      @NonNull TextView withdrawalText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.blockedText = blockedText;
    this.howToPlayText = howToPlayText;
    this.inquiryText = inquiryText;
    this.mailText = mailText;
    this.newsText = newsText;
    this.notificationText = notificationText;
    this.pointExplainText = pointExplainText;
    this.privacyPolicyText = privacyPolicyText;
    this.reviewText = reviewText;
    this.termsText = termsText;
    this.withdrawalText = withdrawalText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false, then adds the root to parent only when attachToParent is true. In
   * that case parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the action bar first, then the text views in a fixed order, and stops at the first
   * missing id. Ids after that one are never looked up.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.action_bar;
      // Looked up as plain View because only its presence is tested here; the nested bind below
      // works with its contents.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built before any text view is checked. Its work is therefore already
      // done even if a later lookup fails and no FragmentSettingBinding is returned.
      DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);

      id = R.id.blocked_text;
      TextView blockedText = ViewBindings.findChildViewById(rootView, id);
      if (blockedText == null) {
        break missingId;
      }

      id = R.id.how_to_play_text;
      TextView howToPlayText = ViewBindings.findChildViewById(rootView, id);
      if (howToPlayText == null) {
        break missingId;
      }

      id = R.id.inquiry_text;
      TextView inquiryText = ViewBindings.findChildViewById(rootView, id);
      if (inquiryText == null) {
        break missingId;
      }

      id = R.id.mail_text;
      TextView mailText = ViewBindings.findChildViewById(rootView, id);
      if (mailText == null) {
        break missingId;
      }

      id = R.id.news_text;
      TextView newsText = ViewBindings.findChildViewById(rootView, id);
      if (newsText == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.point_explain_text;
      TextView pointExplainText = ViewBindings.findChildViewById(rootView, id);
      if (pointExplainText == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.withdrawal_text;
      TextView withdrawalText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalText == null) {
        break missingId;
      }

      // The FrameLayout cast on the root comes only after every lookup succeeded, so a wrong root
      // class shows up as ClassCastException rather than the missing-view error.
      return new FragmentSettingBinding((FrameLayout) rootView, binding_actionBar, blockedText,
          howToPlayText, inquiryText, mailText, newsText, notificationText, pointExplainText,
          privacyPolicyText, reviewText, termsText, withdrawalText);
    }
    // Converts the saved id into its package:id/entry resource name, so the message names the
    // missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
