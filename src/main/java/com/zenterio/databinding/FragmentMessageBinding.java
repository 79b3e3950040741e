/*
 * Gives typed access to the views of the fragment_message layout, so callers do not have to look
 * up ids themselves. Both inflate overloads build the tree from that layout and pass its root to
 * bind. bind looks up 36 child views by id in a fixed order and passes them to the private
 * constructor only when every lookup succeeds. If a lookup fails, bind throws a
 * NullPointerException naming the first missing id. Each public field is therefore set from a
 * successful lookup. getRoot returns the same ConstraintLayout that bind received.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenterio.R;
import com.zenterio.messgeChatKit.MessagesList;

public final class FragmentMessageBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is the same object that bind was given,
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Held directly as a ConstraintLayout. In the list bindings below, the view with this same id
     * is wrapped in a DefaultActionBarBinding instead.
     */
    @NonNull
    public final ConstraintLayout actionBar;

    @NonNull
    public final ImageView arrowBtn;

    @NonNull
    public final ConstraintLayout callLayout;

    @NonNull
    public final ImageView callSendButton;

    @NonNull
    public final LinearLayout centerLayout;

    @NonNull
    public final RecyclerView horizontalStickerRecyclerView;

    @NonNull
    public final ConstraintLayout horizontalStickerView;

    /**
     * Typed as a plain View, like messageBottomLine, so only View methods are available without a
     * cast.
     */
    @NonNull
    public final View inputBottomLine;

    @NonNull
    public final ConstraintLayout inputLayout;

    @NonNull
    public final ImageView leftImageView;

    @NonNull
    public final View messageBottomLine;

    @NonNull
    public final EditText messageEditText;

    @NonNull
    public final LinearLayout messageEditTextLayout;

    @NonNull
    public final ConstraintLayout messageLayout;

    @NonNull
    public final LinearLayout messageLeftLayout;

    @NonNull
    public final ImageView messageSendButton;

    @NonNull
    public final ConstraintLayout messageTopLine;

    /**
     * MessagesList comes from com.zenterio.messgeChatKit rather than the platform. bind requires
     * the view found under messages_list to be of this class.
     */
    @NonNull
    public final MessagesList messagesList;

    @NonNull
    public final LinearLayout partnerNameLayout;

    @NonNull
    public final ImageView pointImageView;

    @NonNull
    public final TextView pointTxt;

    @NonNull
    public final ImageView rightImageView;

    /**
     * ShapeableImageView comes from the Material components library, as does selectStickerBtn.
     * Both are typed that way here, not as plain ImageView.
     */
    @NonNull
    public final ShapeableImageView selectMediaBtn;

    @NonNull
    public final LinearLayout selectMediaLayout;

    @NonNull
    public final ShapeableImageView selectStickerBtn;

    @NonNull
    public final TextView sendStickerPriceText;

    @NonNull
    public final ImageView stickerClose;

    @NonNull
    public final ConstraintLayout stickerLayout;

    @NonNull
    public final ImageView stickerPreviewImage;

    @NonNull
    public final ConstraintLayout stickerPreviewLayout;

    @NonNull
    public final RecyclerView stickerRecyclerView;

    @NonNull
    public final RecyclerView stickerThumbnailRecyclerView;

    @NonNull
    public final TextView titleTxt;

    @NonNull
    public final ConstraintLayout videoCallLayout;

    @NonNull
    public final ImageView voiceCallImage;

    @NonNull
    public final ConstraintLayout voiceCallLayout;

    /**
     * Called only from bind, after every argument has passed its null check. It stores each
     * reference as given. The parameter order matches the field order and bind's lookup order, so
     * a new view must be added consistently in all three places.
     */
    private FragmentMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout actionBar,
        @NonNull ImageView arrowBtn, @NonNull ConstraintLayout callLayout,
        @NonNull ImageView callSendButton, @NonNull LinearLayout centerLayout,
        @NonNull RecyclerView horizontalStickerRecyclerView,
        @NonNull ConstraintLayout horizontalStickerView, @NonNull View inputBottomLine,
        @NonNull ConstraintLayout inputLayout, @NonNull ImageView leftImageView,
        @NonNull View messageBottomLine, @NonNull EditText messageEditText,
        @NonNull LinearLayout messageEditTextLayout, @NonNull ConstraintLayout messageLayout,
        @NonNull LinearLayout messageLeftLayout, @NonNull ImageView messageSendButton,
        @NonNull ConstraintLayout messageTopLine, @NonNull MessagesList messagesList,
        @NonNull LinearLayout partnerNameLayout, @NonNull ImageView pointImageView,
        @NonNull TextView pointTxt, @NonNull ImageView rightImageView,
        @NonNull ShapeableImageView selectMediaBtn, @NonNull LinearLayout selectMediaLayout,
        @NonNull ShapeableImageView selectStickerBtn, @NonNull TextView sendStickerPriceText,
        @NonNull ImageView stickerClose, @NonNull ConstraintLayout stickerLayout,
        @NonNull ImageView stickerPreviewImage, @NonNull ConstraintLayout stickerPreviewLayout,
        @NonNull RecyclerView stickerRecyclerView,
        @NonNull RecyclerView stickerThumbnailRecyclerView, @NonNull TextView titleTxt,
        @NonNull ConstraintLayout videoCallLayout, @NonNull ImageView voiceCallImage,
        @NonNull ConstraintLayout voiceCallLayout) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.arrowBtn = arrowBtn;
      this.callLayout = callLayout;
      this.callSendButton = callSendButton;
      this.centerLayout = centerLayout;
      this.horizontalStickerRecyclerView = horizontalStickerRecyclerView;
      this.horizontalStickerView = horizontalStickerView;
      this.inputBottomLine = inputBottomLine;
      this.inputLayout = inputLayout;
      this.leftImageView = leftImageView;
      this.messageBottomLine = messageBottomLine;
      this.messageEditText = messageEditText;
      this.messageEditTextLayout = messageEditTextLayout;
      this.messageLayout = messageLayout;
      this.messageLeftLayout = messageLeftLayout;
      this.messageSendButton = messageSendButton;
      this.messageTopLine = messageTopLine;
      this.messagesList = messagesList;
      this.partnerNameLayout = partnerNameLayout;
      this.pointImageView = pointImageView;
      this.pointTxt = pointTxt;
      this.rightImageView = rightImageView;
      this.selectMediaBtn = selectMediaBtn;
      this.selectMediaLayout = selectMediaLayout;
      this.selectStickerBtn = selectStickerBtn;
      this.sendStickerPriceText = sendStickerPriceText;
      this.stickerClose = stickerClose;
      this.stickerLayout = stickerLayout;
      this.stickerPreviewImage = stickerPreviewImage;
      this.stickerPreviewLayout = stickerPreviewLayout;
      this.stickerRecyclerView = stickerRecyclerView;
      this.stickerThumbnailRecyclerView = stickerThumbnailRecyclerView;
      this.titleTxt = titleTxt;
      this.videoCallLayout = videoCallLayout;
      this.voiceCallImage = voiceCallImage;
      this.voiceCallLayout = voiceCallLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed with attachToRoot false so the inflater can build LayoutParams suited
      // to that parent while attachment stays under this method's control.
      View root = inflater.inflate(R.layout.fragment_message, parent, false);
      // If attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      if (attachToParent) {
        parent.addView(root);
      }
      // bind runs after addView. If a required view is missing, the exception is thrown after the
      // root has already been added to parent.
      return bind(root);
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View rootView) {
      // Leaves the block with id set to the first view that is not found.
      int id;
      // Every break jumps past the return at the end of the block straight to the throw after it.
      // Control can reach that throw only through a break, because the block otherwise ends in a
      // return.
      missingId: {
        // The lookup order decides which id is reported. For example, if action_bar is found but
        // arrow_btn is not, id is left at R.id.arrow_btn and the later checks never run.
        id = R.id.action_bar;
        // The result is assigned to a typed local. A view of the wrong class under this id fails
        // with ClassCastException here, not with the missing-view exception.
        ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
        if (actionBar == null) {
          break missingId;
        }

        id = R.id.arrow_btn;
        ImageView arrowBtn = ViewBindings.findChildViewById(rootView, id);
        if (arrowBtn == null) {
          break missingId;
        }

        id = R.id.call_layout;
        ConstraintLayout callLayout = ViewBindings.findChildViewById(rootView, id);
        if (callLayout == null) {
          break missingId;
        }

        id = R.id.call_send_button;
        ImageView callSendButton = ViewBindings.findChildViewById(rootView, id);
        if (callSendButton == null) {
          break missingId;
        }

        // Ids in this layout mix camelCase (centerLayout, leftImageView, partnerNameLayout) with
        // snake_case. The Java fields are camelCase either way, so match against the resource name
        // shown in the error message.
        id = R.id.centerLayout;
        LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
        if (centerLayout == null) {
          break missingId;
        }

        id = R.id.horizontal_sticker_recycler_view;
        RecyclerView horizontalStickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (horizontalStickerRecyclerView == null) {
          break missingId;
        }

        id = R.id.horizontal_sticker_view;
        ConstraintLayout horizontalStickerView = ViewBindings.findChildViewById(rootView, id);
        if (horizontalStickerView == null) {
          break missingId;
        }

        id = R.id.input_bottom_line;
        View inputBottomLine = ViewBindings.findChildViewById(rootView, id);
        if (inputBottomLine == null) {
          break missingId;
        }

        id = R.id.input_layout;
        ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout == null) {
          break missingId;
        }

        id = R.id.leftImageView;
        ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
        if (leftImageView == null) {
          break missingId;
        }

        id = R.id.message_bottom_line;
        View messageBottomLine = ViewBindings.findChildViewById(rootView, id);
        if (messageBottomLine == null) {
          break missingId;
        }

        id = R.id.message_edit_text;
        EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
        if (messageEditText == null) {
          break missingId;
        }

        id = R.id.message_edit_text_layout;
        LinearLayout messageEditTextLayout = ViewBindings.findChildViewById(rootView, id);
        if (messageEditTextLayout == null) {
          break missingId;
        }

        id = R.id.message_layout;
        ConstraintLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
        if (messageLayout == null) {
          break missingId;
        }

        id = R.id.message_left_layout;
        LinearLayout messageLeftLayout = ViewBindings.findChildViewById(rootView, id);
        if (messageLeftLayout == null) {
          break missingId;
        }

        id = R.id.message_send_button;
        ImageView messageSendButton = ViewBindings.findChildViewById(rootView, id);
        if (messageSendButton == null) {
          break missingId;
        }

        id = R.id.message_top_line;
        ConstraintLayout messageTopLine = ViewBindings.findChildViewById(rootView, id);
        if (messageTopLine == null) {
          break missingId;
        }

        // The found view must be a MessagesList or a subclass of it. A plain RecyclerView under
        // messages_list would fail the typed assignment.
        id = R.id.messages_list;
        MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
        if (messagesList == null) {
          break missingId;
        }

        id = R.id.partnerNameLayout;
        LinearLayout partnerNameLayout = ViewBindings.findChildViewById(rootView, id);
        if (partnerNameLayout == null) {
          break missingId;
        }

        id = R.id.pointImageView;
        ImageView pointImageView = ViewBindings.findChildViewById(rootView, id);
        if (pointImageView == null) {
          break missingId;
        }

        id = R.id.pointTxt;
        TextView pointTxt = ViewBindings.findChildViewById(rootView, id);
        if (pointTxt == null) {
          break missingId;
        }

        id = R.id.rightImageView;
        ImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
        if (rightImageView == null) {
          break missingId;
        }

        id = R.id.select_media_btn;
        ShapeableImageView selectMediaBtn = ViewBindings.findChildViewById(rootView, id);
        if (selectMediaBtn == null) {
          break missingId;
        }

        id = R.id.select_media_layout;
        LinearLayout selectMediaLayout = ViewBindings.findChildViewById(rootView, id);
        if (selectMediaLayout == null) {
          break missingId;
        }

        id = R.id.select_sticker_btn;
        ShapeableImageView selectStickerBtn = ViewBindings.findChildViewById(rootView, id);
        if (selectStickerBtn == null) {
          break missingId;
        }

        id = R.id.send_sticker_price_text;
        TextView sendStickerPriceText = ViewBindings.findChildViewById(rootView, id);
        if (sendStickerPriceText == null) {
          break missingId;
        }

        id = R.id.sticker_close;
        ImageView stickerClose = ViewBindings.findChildViewById(rootView, id);
        if (stickerClose == null) {
          break missingId;
        }

        id = R.id.sticker_layout;
        ConstraintLayout stickerLayout = ViewBindings.findChildViewById(rootView, id);
        if (stickerLayout == null) {
          break missingId;
        }

        id = R.id.sticker_preview_image;
        ImageView stickerPreviewImage = ViewBindings.findChildViewById(rootView, id);
        if (stickerPreviewImage == null) {
          break missingId;
        }

        id = R.id.sticker_preview_layout;
        ConstraintLayout stickerPreviewLayout = ViewBindings.findChildViewById(rootView, id);
        if (stickerPreviewLayout == null) {
          break missingId;
        }

        id = R.id.sticker_recycler_view;
        RecyclerView stickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (stickerRecyclerView == null) {
          break missingId;
        }

        // The id contains a capital R (sticker_thumbnail_Recycler_view), and resource ids are
        // case-sensitive. The layout must use exactly this spelling or the lookup returns null.
        id = R.id.sticker_thumbnail_Recycler_view;
        RecyclerView stickerThumbnailRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (stickerThumbnailRecyclerView == null) {
          break missingId;
        }

        id = R.id.titleTxt;
        TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
        if (titleTxt == null) {
          break missingId;
        }

        id = R.id.video_call_layout;
        ConstraintLayout videoCallLayout = ViewBindings.findChildViewById(rootView, id);
        if (videoCallLayout == null) {
          break missingId;
        }

        id = R.id.voice_call_image;
        ImageView voiceCallImage = ViewBindings.findChildViewById(rootView, id);
        if (voiceCallImage == null) {
          break missingId;
        }

        // This is the last check. Only when voice_call_layout is also found does control reach the
        // constructor call.
        id = R.id.voice_call_layout;
        ConstraintLayout voiceCallLayout = ViewBindings.findChildViewById(rootView, id);
        if (voiceCallLayout == null) {
          break missingId;
        }

        // All 36 views were found. The cast of rootView can still throw ClassCastException if the
        // layout's root element is not a ConstraintLayout.
        return new FragmentMessageBinding((ConstraintLayout) rootView, actionBar, arrowBtn,
            callLayout, callSendButton, centerLayout, horizontalStickerRecyclerView,
            horizontalStickerView, inputBottomLine, inputLayout, leftImageView, messageBottomLine,
            messageEditText, messageEditTextLayout, messageLayout, messageLeftLayout,
            messageSendButton, messageTopLine, messagesList, partnerNameLayout, pointImageView,
            pointTxt, rightImageView, selectMediaBtn, selectMediaLayout, selectStickerBtn,
            sendStickerPriceText, stickerClose, stickerLayout, stickerPreviewImage,
            stickerPreviewLayout, stickerRecyclerView, stickerThumbnailRecyclerView, titleTxt,
            videoCallLayout, voiceCallImage, voiceCallLayout);
      }
      // getResourceName returns the package-qualified form, so a missing arrow_btn yields a name
      // ending in ":id/arrow_btn".
      String missingId = rootView.getResources().getResourceName(id);
      // Only the first missing id appears in the message. If several views are absent, the rest
      // show up one at a time as each one is added.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
