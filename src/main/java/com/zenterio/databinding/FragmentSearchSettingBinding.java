/*
 * Ties the search-settings layout, fragment_search_setting, to typed view references. inflate
 * builds the view tree from that layout and hands its root to bind. bind looks up nineteen child
 * views by id and passes them, with the root, to the private constructor. Callers can either call
 * inflate, or call bind on a tree they already inflated from this layout. If any required view is
 * absent, bind throws instead of returning a half-filled object, so every public field of a
 * returned instance refers to a found view.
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

import com.google.android.material.button.MaterialButton;
import com.zenterio.R;

public final class FragmentSearchSettingBinding implements ViewBinding {
  /**
   * Root of the tree, cast to ConstraintLayout in bind. getRoot returns this same instance, so
   * callers attach or return the whole tree through it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final TextView currentAgeSettingText;

  @NonNull
  public final TextView currentRegionsSettingText;

  @NonNull
  public final TextView currentShowingFaceStatusSettingText;

  @NonNull
  public final TextView currentVideoCallEnableSettingText;

  @NonNull
  public final TextView currentVoiceCallEnableSettingText;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final LinearLayout regionSetting;

  /**
   * Typed as plain View, so any view class under sd_line passes the lookup, and only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View sdLine;

  @NonNull
  public final ConstraintLayout searchButtonLayout;

  @NonNull
  public final LinearLayout searchByAge;

  @NonNull
  public final LinearLayout searchByName;

  @NonNull
  public final LinearLayout searchByShowingFaceStatus;

  @NonNull
  public final MaterialButton searchReset;

  @NonNull
  public final LinearLayout searchSettingRootLayout;

  @NonNull
  public final MaterialButton searchStartBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout videoCallEnableSetting;

  @NonNull
  public final LinearLayout voiceCallEnableSetting;

  private FragmentSearchSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull TextView currentAgeSettingText,
      @NonNull TextView currentRegionsSettingText,
      @NonNull TextView currentShowingFaceStatusSettingText,
      @NonNull TextView currentVideoCallEnableSettingText,
      @NonNull TextView currentVoiceCallEnableSettingText, @NonNull ImageView leftImageView,
      @NonNull LinearLayout regionSetting, @NonNull View sdLine,
      @NonNull ConstraintLayout searchButtonLayout, @NonNull LinearLayout searchByAge,
      @NonNull LinearLayout searchByName, @NonNull LinearLayout searchByShowingFaceStatus,
      @NonNull MaterialButton searchReset, @NonNull LinearLayout searchSettingRootLayout,
      @NonNull MaterialButton searchStartBtn, @NonNull TextView title,
      @NonNull LinearLayout videoCallEnableSetting, @NonNull LinearLayout voiceCallEnableSetting) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.currentAgeSettingText = currentAgeSettingText;
    this.currentRegionsSettingText = currentRegionsSettingText;
    this.currentShowingFaceStatusSettingText = currentShowingFaceStatusSettingText;
    this.currentVideoCallEnableSettingText = currentVideoCallEnableSettingText;
    this.currentVoiceCallEnableSettingText = currentVoiceCallEnableSettingText;
    this.leftImageView = leftImageView;
    this.regionSetting = regionSetting;
    this.sdLine = sdLine;
    this.searchButtonLayout = searchButtonLayout;
    this.searchByAge = searchByAge;
    this.searchByName = searchByName;
    this.searchByShowingFaceStatus = searchByShowingFaceStatus;
    this.searchReset = searchReset;
    this.searchSettingRootLayout = searchSettingRootLayout;
    this.searchStartBtn = searchStartBtn;
    this.title = title;
    this.videoCallEnableSetting = videoCallEnableSetting;
    this.voiceCallEnableSetting = voiceCallEnableSetting;
  }

  /**
   * Returns the root that was passed to bind, not a fresh inflation, so repeated calls give the
   * same view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The inflater then has no container from which
   * to build layout params for the root, and the caller must add the returned root somewhere
   * itself.
   */
  @NonNull
  public static FragmentSearchSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false, then adds the root by hand when asked. Passing parent still
   * lets the inflater build layout params of the parent's type for the root. attachToParent true
   * needs a non-null parent, because parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentSearchSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order and stops at the first one not found, so later
   * ids are never checked. For example, with both search_by_age and title absent, the error names
   * search_by_age only.
   */
  @NonNull
  public static FragmentSearchSettingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.action_bar;
      // The lookup's generic result type is taken from the variable. A view of another class under
      // this id therefore fails with ClassCastException at this assignment rather than coming back
      // as null.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.current_age_setting_text;
      TextView currentAgeSettingText = ViewBindings.findChildViewById(rootView, id);
      if (currentAgeSettingText == null) {
        break missingId;
      }

      id = R.id.current_regions_setting_text;
      TextView currentRegionsSettingText = ViewBindings.findChildViewById(rootView, id);
      if (currentRegionsSettingText == null) {
        break missingId;
      }

      id = R.id.current_showing_face_status_setting_text;
      TextView currentShowingFaceStatusSettingText = ViewBindings.findChildViewById(rootView, id);
      if (currentShowingFaceStatusSettingText == null) {
        break missingId;
      }

      id = R.id.current_video_call_enable_setting_text;
      TextView currentVideoCallEnableSettingText = ViewBindings.findChildViewById(rootView, id);
      if (currentVideoCallEnableSettingText == null) {
        break missingId;
      }

      id = R.id.current_voice_call_enable_setting_text;
      TextView currentVoiceCallEnableSettingText = ViewBindings.findChildViewById(rootView, id);
      if (currentVoiceCallEnableSettingText == null) {
        break missingId;
      }

      id = R.id.leftImageView;
      ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.region_setting;
      LinearLayout regionSetting = ViewBindings.findChildViewById(rootView, id);
      if (regionSetting == null) {
        break missingId;
      }

      id = R.id.sd_line;
      View sdLine = ViewBindings.findChildViewById(rootView, id);
      if (sdLine == null) {
        break missingId;
      }

      id = R.id.search_button_layout;
      ConstraintLayout searchButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonLayout == null) {
        break missingId;
      }

      id = R.id.search_by_age;
      LinearLayout searchByAge = ViewBindings.findChildViewById(rootView, id);
      if (searchByAge == null) {
        break missingId;
      }

      id = R.id.search_by_name;
      LinearLayout searchByName = ViewBindings.findChildViewById(rootView, id);
      if (searchByName == null) {
        break missingId;
      }

      id = R.id.search_by_showing_face_status;
      LinearLayout searchByShowingFaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchByShowingFaceStatus == null) {
        break missingId;
      }

      id = R.id.search_reset;
      MaterialButton searchReset = ViewBindings.findChildViewById(rootView, id);
      if (searchReset == null) {
        break missingId;
      }

      id = R.id.search_setting_root_layout;
      LinearLayout searchSettingRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingRootLayout == null) {
        break missingId;
      }

      id = R.id.search_start_btn;
      MaterialButton searchStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchStartBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_call_enable_setting;
      LinearLayout videoCallEnableSetting = ViewBindings.findChildViewById(rootView, id);
      if (videoCallEnableSetting == null) {
        break missingId;
      }

      id = R.id.voice_call_enable_setting;
      LinearLayout voiceCallEnableSetting = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallEnableSetting == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root is cast here, so a root that is
      // not a ConstraintLayout fails with ClassCastException only after every child was found.
      return new FragmentSearchSettingBinding((ConstraintLayout) rootView, actionBar,
          currentAgeSettingText, currentRegionsSettingText, currentShowingFaceStatusSettingText,
          currentVideoCallEnableSettingText, currentVoiceCallEnableSettingText, leftImageView,
          regionSetting, sdLine, searchButtonLayout, searchByAge, searchByName,
          searchByShowingFaceStatus, searchReset, searchSettingRootLayout, searchStartBtn, title,
          videoCallEnableSetting, voiceCallEnableSetting);
    }
    // Turns the int id of the first missing view into its full resource name, of the form
    // package:id/entry. The message then names, for example, the search_reset entry instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw replaces a null return, so callers get either a fully bound object or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
