/*
 * Binds the fifteen views of the fragment_create_timeline layout (edit field, media image,
 * ExoPlayer PlayerView, post button, dismiss touch areas and word-count text among them) to typed
 * public fields. inflate builds the tree and calls bind. bind looks up each view by id in a fixed
 * order, stops at the first one missing and throws a NullPointerException naming it. When every
 * lookup succeeds, it casts the root to ConstraintLayout and passes all views to the private
 * constructor. A returned instance is therefore fully populated, and callers use its fields
 * directly.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zenterio.R;

public final class FragmentCreateTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CardView contentImageCard;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final EditText contentsEdit;

  @NonNull
  public final ConstraintLayout contentsEditLayout;

  @NonNull
  public final ImageView createTimelineModelImage;

  /**
   * PlayerView from the ExoPlayer UI library. bind finds it with the same generic lookup as the
   * platform widgets, so the layout must declare it with this type.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final CardView playerViewCard;

  @NonNull
  public final Button postButton;

  @NonNull
  public final ImageView selectMediaBtn;

  /**
   * Typed only as View, so callers get no widget-specific methods from it. It is still required,
   * and a layout without touch_image_dismiss_btn makes bind throw.
   */
  @NonNull
  public final View touchImageDismissBtn;

  @NonNull
  public final View touchMovieDismissBtn;

  @NonNull
  public final TextView wordCountStr;

  /**
   * Several parameters share a type: four ConstraintLayouts counting the root, four ImageViews,
   * two CardViews and two Views. If bind passed two of these in swapped order, the code would
   * still compile but the fields would point at the wrong views. The argument list in bind must
   * therefore keep this exact order.
   */
  private FragmentCreateTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView closeImage,
      @NonNull ConstraintLayout constraintLayout, @NonNull CardView contentImageCard,
      @NonNull ImageView contentImageView, @NonNull EditText contentsEdit,
      @NonNull ConstraintLayout contentsEditLayout, @NonNull ImageView createTimelineModelImage,
      @NonNull PlayerView playerView, @NonNull CardView playerViewCard, @NonNull Button postButton,
      @NonNull ImageView selectMediaBtn, @NonNull View touchImageDismissBtn,
      @NonNull View touchMovieDismissBtn, @NonNull TextView wordCountStr) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeImage = closeImage;
    this.constraintLayout = constraintLayout;
    this.contentImageCard = contentImageCard;
    this.contentImageView = contentImageView;
    this.contentsEdit = contentsEdit;
    this.contentsEditLayout = contentsEditLayout;
    this.createTimelineModelImage = createTimelineModelImage;
    this.playerView = playerView;
    this.playerViewCard = playerViewCard;
    this.postButton = postButton;
    this.selectMediaBtn = selectMediaBtn;
    this.touchImageDismissBtn = touchImageDismissBtn;
    this.touchMovieDismissBtn = touchMovieDismissBtn;
    this.wordCountStr = wordCountStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_timeline, parent, false);
    // inflate received false, so attaching is done here by hand. This needs a non-null parent
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateTimelineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives all fifteen failed lookups one shared exit. Each break skips to the
    // error code after the block, and the success path returns from inside it, so that code runs
    // only on failure.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // This id is spelled constraintLayout, in camel case, unlike the snake-case ids around it.
      // Any change to the layout's id must match this spelling.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.content_image_card;
      CardView contentImageCard = ViewBindings.findChildViewById(rootView, id);
      if (contentImageCard == null) {
        break missingId;
      }

      id = R.id.content_image_view;
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.contents_edit;
      EditText contentsEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentsEdit == null) {
        break missingId;
      }

      id = R.id.contents_edit_layout;
      ConstraintLayout contentsEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentsEditLayout == null) {
        break missingId;
      }

      id = R.id.create_timeline_model_image;
      ImageView createTimelineModelImage = ViewBindings.findChildViewById(rootView, id);
      if (createTimelineModelImage == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.player_view_card;
      CardView playerViewCard = ViewBindings.findChildViewById(rootView, id);
      if (playerViewCard == null) {
        break missingId;
      }

      id = R.id.post_button;
      Button postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.select_media_btn;
      ImageView selectMediaBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectMediaBtn == null) {
        break missingId;
      }

      id = R.id.touch_image_dismiss_btn;
      View touchImageDismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchImageDismissBtn == null) {
        break missingId;
      }

      id = R.id.touch_movie_dismiss_btn;
      View touchMovieDismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchMovieDismissBtn == null) {
        break missingId;
      }

      id = R.id.word_count_str;
      TextView wordCountStr = ViewBindings.findChildViewById(rootView, id);
      if (wordCountStr == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return non-null. The root cast happens last, so a
      // root of the wrong type is detected only after every child view has been found.
      return new FragmentCreateTimelineBinding((ConstraintLayout) rootView, bottomLayout,
          closeImage, constraintLayout, contentImageCard, contentImageView, contentsEdit,
          contentsEditLayout, createTimelineModelImage, playerView, playerViewCard, postButton,
          selectMediaBtn, touchImageDismissBtn, touchMovieDismissBtn, wordCountStr);
    }
    // id still holds the last value assigned, which is the id whose lookup came back null. For
    // example, if post_button is absent, the message names it, and select_media_btn and the later
    // views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
