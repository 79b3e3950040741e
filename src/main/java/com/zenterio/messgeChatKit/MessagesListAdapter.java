/*
 * Keeps the chat rows in one list, newest first, where each row is either a message or a date
 * header. All three add methods go through insertAtStart, which puts a header in front of the
 * first message of a new day and then decides with isNearBottom and scrollToBottom whether the
 * list follows the new row. The layoutManager field is empty until MessagesList.setAdapter fills
 * it, and until then no add method scrolls anything. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on the view-type numbers, because binding casts each holder's
 * ViewBinding to the class that creation inflated for that type.
 */
package com.zenterio.messgeChatKit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.zenterio.databinding.ItemIncomingMessageImageBinding;
import com.zenterio.databinding.ItemIncomingMessageStickerBinding;
import com.zenterio.databinding.ItemIncomingMessageVideoBinding;
import com.zenterio.databinding.ItemIncomingTextMessageBinding;
import com.zenterio.databinding.ItemMessageDateHeaderBinding;
import com.zenterio.databinding.ItemOutcomingMessageImageBinding;
import com.zenterio.databinding.ItemOutcomingMessageStickerBinding;
import com.zenterio.databinding.ItemOutcomingMessageVideoBinding;
import com.zenterio.databinding.ItemOutcomingTextMessageBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the chat's messages, newest first, with a date header above the first message of each
 * day. Messages whose user id equals senderId use the outcoming layouts, all others the incoming
 * ones. The ImageLoader only loads avatars; message images are full urls and stickers are local
 * files, and both are loaded here.
 */
public class MessagesListAdapter<MESSAGE extends Message>
        extends RecyclerView.Adapter<MessagesListAdapter.ItemHolder> {

    /**
     * These numbers come from getItemViewType and are switched on in both onCreateViewHolder and
     * onBindViewHolder, so each must be distinct. Type 0 is picked only for rows whose message is
     * null.
     */
    private static final int VIEW_TYPE_DATE_HEADER = 0;
    private static final int VIEW_TYPE_INCOMING_TEXT = 1;
    private static final int VIEW_TYPE_OUTCOMING_TEXT = 2;
    private static final int VIEW_TYPE_INCOMING_IMAGE = 3;
    private static final int VIEW_TYPE_OUTCOMING_IMAGE = 4;
    private static final int VIEW_TYPE_INCOMING_VIDEO = 5;
    private static final int VIEW_TYPE_OUTCOMING_VIDEO = 6;
    private static final int VIEW_TYPE_INCOMING_STICKER = 7;
    private static final int VIEW_TYPE_OUTCOMING_STICKER = 8;

    /**
     * While the first visible position is at most this, the user is reading the newest messages
     * and a new one scrolls the list to the bottom.
     */
    private static final int NEAR_BOTTOM_POSITION = 5;

    /** Blur radius for images and video thumbnails the user has not opened yet. */
    private static final int LOCKED_BLUR_LEVEL = 30;

    /**
     * A message counts as outcoming only when its user id equals this value. When it is null,
     * every message uses the incoming layouts.
     */
    private final String senderId;
    @Nullable
    private final ImageLoader imageLoader;
    /**
     * Index 0 is always the newest message and never a header, because insertAtStart adds the
     * message after any header it adds. Every add method writes through insertAtStart, so this
     * holds.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * Formats each message's time label, for example 14:05. Calendar fields come from the default
     * time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.JAPAN);
    private final SimpleDateFormat dateHeaderFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);

    /**
     * Package-private setter, filled by MessagesList.setAdapter. While it is null, isNearBottom
     * reports true but scrollToBottom does nothing.
     */
    @Nullable
    private RecyclerView.LayoutManager layoutManager;
    @Nullable
    private OnMessageClickListener<MESSAGE> onMessageClickListener;
    @Nullable
    private OnMediaMessageClickListener<MESSAGE> onMediaMessageClickListener;
    @Nullable
    private OnMessageViewClickListener<MESSAGE> onMessageViewClickListener;
    @Nullable
    private OnAvatarClickListener<MESSAGE> onAvatarClickListener;

    public MessagesListAdapter(String senderId, @Nullable ImageLoader imageLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
    }

    // region Adding and clearing

    /**
     * Adds a text-like message at the bottom. The list follows it only when scroll is true and
     * the user is near the bottom already.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        // Text-like rows are never locked, so isOpened is passed as true.
        insertAtStart(message, true);
        if (scroll && isNearBottom()) scrollToBottom();
    }

    /**
     * Adds a message the user has just sent. The list always follows it when scroll is true, even
     * if the user had scrolled back into older messages.
     */
    public void addToStartFromSendSocket(MESSAGE message, boolean scroll) {
        // Unlike addToStart, this skips the isNearBottom check, so a sent message pulls the list
        // down from any scroll position.
        insertAtStart(message, true);
        if (scroll) scrollToBottom();
    }

    /**
     * Adds an image, video or sticker message at the bottom. isOpened false shows a partner's
     * image or video blurred and locked until it is bought; outcoming files and stickers are
     * always shown as they are.
     */
    public void addFileMessage(MESSAGE message, boolean scroll, boolean isOpened) {
        // Only the incoming image and video layouts read this flag. onBindViewHolder passes true
        // for outcoming files and ignores the flag for stickers.
        insertAtStart(message, isOpened);
        if (scroll && isNearBottom()) scrollToBottom();
    }

    /**
     * Because the list is then empty, the next insert starts with a new date header.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    private void insertAtStart(MESSAGE message, boolean isOpened) {
        // Position 0 always holds the newest message, so a new day starts when it differs from
        // that message's day. The header goes above the new message, at position 1.
        boolean isNewDay = items.isEmpty()
                || !isSameDay(items.get(0).message.getCreatedAt(), message.getCreatedAt());
        if (isNewDay) {
            // The header takes the new message's date, which is what dateHeaderFormat later prints
            // for it.
            items.add(0, new Item(null, message.getCreatedAt(), true));
        }
        items.add(0, new Item(message, message.getCreatedAt(), isOpened));
        // Example: the list holds [A from Monday], and B from Tuesday arrives. The list becomes
        // [B, header(Tuesday), A], and two rows from position 0 are reported. If B were from
        // Monday, only B is added and the count is 1.
        notifyItemRangeInserted(0, isNewDay ? 2 : 1);
    }

    /**
     * Two dates count as the same day when their year and day-of-year match in the default time
     * zone. So 23:59 and 00:01 on the next day are different days, and each gets its own header.
     */
    private static boolean isSameDay(Date first, Date second) {
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTime(second);
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
                && firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Example: if the first visible position is 5, the list follows a new message; if it is 6, the
     * list stays where the user is. An empty list reports position -1, which also counts as near.
     */
    private boolean isNearBottom() {
        // Any other kind of layout manager, or none at all, is treated as near the bottom.
        if (!(layoutManager instanceof LinearLayoutManager)) return true;
        return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() <= NEAR_BOTTOM_POSITION;
    }

    private void scrollToBottom() {
        // Position 0 is the newest row, which the reversed layout shows at the bottom.
        if (layoutManager != null) layoutManager.scrollToPosition(0);
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
    // endregion

    // region Listeners
    public void setOnMessageClickListener(@Nullable OnMessageClickListener<MESSAGE> listener) {
        this.onMessageClickListener = listener;
    }

    public void setOnMediaMessageClickListener(@Nullable OnMediaMessageClickListener<MESSAGE> listener) {
        this.onMediaMessageClickListener = listener;
    }

    public void setOnMessageViewClickListener(@Nullable OnMessageViewClickListener<MESSAGE> listener) {
        this.onMessageViewClickListener = listener;
    }

    public void setOnAvatarClickListener(@Nullable OnAvatarClickListener<MESSAGE> listener) {
        this.onAvatarClickListener = listener;
    }

    /** A tap on a text, call, favorite or sticker message. */
    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    /** A tap on the picture of an image or video message. */
    public interface OnMediaMessageClickListener<MESSAGE extends IMessage> {
        void onMediaMessageClick(MESSAGE message);
    }

    /** Any tap on a message row, reported with the view that was tapped. */
    public interface OnMessageViewClickListener<MESSAGE extends IMessage> {
        void onMessageViewClick(View view, MESSAGE message);
    }

    /** A tap on the avatar beside a partner's message. */
    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }
    // endregion

    // region RecyclerView.Adapter
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MESSAGE message = items.get(position).message;
        if (message == null) return VIEW_TYPE_DATE_HEADER;
        // Calls getUser().getId() on every message row, so each message needs a user.
        boolean isOutcoming = senderId != null && senderId.equals(message.getUser().getId());
        switch (message.getMessageType()) {
            case IMAGE:
                return isOutcoming ? VIEW_TYPE_OUTCOMING_IMAGE : VIEW_TYPE_INCOMING_IMAGE;
            case VIDEO:
                return isOutcoming ? VIEW_TYPE_OUTCOMING_VIDEO : VIEW_TYPE_INCOMING_VIDEO;
            case STK:
                return isOutcoming ? VIEW_TYPE_OUTCOMING_STICKER : VIEW_TYPE_INCOMING_STICKER;
            // Any message type other than image, video or sticker is shown with a text layout.
            default:
                return isOutcoming ? VIEW_TYPE_OUTCOMING_TEXT : VIEW_TYPE_INCOMING_TEXT;
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewBinding binding;
        switch (viewType) {
            case VIEW_TYPE_DATE_HEADER:
                binding = ItemMessageDateHeaderBinding.inflate(inflater, parent, false);
                break;
            case VIEW_TYPE_OUTCOMING_TEXT:
                binding = ItemOutcomingTextMessageBinding.inflate(inflater, parent, false);
                break;
            case VIEW_TYPE_INCOMING_IMAGE:
                binding = ItemIncomingMessageImageBinding.inflate(inflater, parent, false);
                break;
            case VIEW_TYPE_OUTCOMING_IMAGE:
                binding = ItemOutcomingMessageImageBinding.inflate(inflater, parent, false);
                break;
            case VIEW_TYPE_INCOMING_VIDEO:
                binding = ItemIncomingMessageVideoBinding.inflate(inflater, parent, false);
                break;
            case VIEW_TYPE_OUTCOMING_VIDEO:
                binding = ItemOutcomingMessageVideoBinding.inflate(inflater, parent, false);
                break;
            case VIEW_TYPE_INCOMING_STICKER:
                binding = ItemIncomingMessageStickerBinding.inflate(inflater, parent, false);
                break;
            case VIEW_TYPE_OUTCOMING_STICKER:
                binding = ItemOutcomingMessageStickerBinding.inflate(inflater, parent, false);
                break;
            // This branch handles VIEW_TYPE_INCOMING_TEXT and any unknown type.
            default:
                binding = ItemIncomingTextMessageBinding.inflate(inflater, parent, false);
                break;
        }
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Item item = items.get(position);
        ViewBinding binding = holder.binding;
        // The method returns early for headers, before any click listener is set. A header holder
        // only ever gets header rows, because its view type is 0.
        if (item.message == null) {
            ((ItemMessageDateHeaderBinding) binding).messageText.setText(dateHeaderFormat.format(item.date));
            return;
        }
        MESSAGE message = item.message;
        // The listener is set again on every bind, so a recycled holder reports the message it now
        // shows and not the one it showed before.
        holder.itemView.setOnClickListener(view -> notifyMessageViewClicked(view, message));
        Context context = holder.itemView.getContext();
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_INCOMING_TEXT: {
                ItemIncomingTextMessageBinding b = (ItemIncomingTextMessageBinding) binding;
                bindText(b.bubble, b.messageText, b.messageTime, message);
                bindAvatar(b.messageUserAvatar, message);
                break;
            }
            case VIEW_TYPE_OUTCOMING_TEXT: {
                ItemOutcomingTextMessageBinding b = (ItemOutcomingTextMessageBinding) binding;
                bindText(b.bubble, b.messageText, b.messageTime, message);
                break;
            }
            case VIEW_TYPE_INCOMING_IMAGE: {
                ItemIncomingMessageImageBinding b = (ItemIncomingMessageImageBinding) binding;
                bindFile(context, b.image, b.messageTime, message, item.isOpened);
                // The locked label shows exactly when the picture is loaded blurred, because both
                // depend on the same item.isOpened.
                b.purchaseImageText.setVisibility(item.isOpened ? View.GONE : View.VISIBLE);
                bindAvatar(b.messageUserAvatar, message);
                break;
            }
            case VIEW_TYPE_OUTCOMING_IMAGE: {
                ItemOutcomingMessageImageBinding b = (ItemOutcomingMessageImageBinding) binding;
                // Passing true means the user's own images and videos are never blurred, whatever
                // flag they were added with.
                bindFile(context, b.image, b.messageTime, message, true);
                break;
            }
            case VIEW_TYPE_INCOMING_VIDEO: {
                ItemIncomingMessageVideoBinding b = (ItemIncomingMessageVideoBinding) binding;
                bindFile(context, b.image, b.messageTime, message, item.isOpened);
                b.videoLockText.setVisibility(item.isOpened ? View.GONE : View.VISIBLE);
                // Unlike the image row, the video row also shows the video's length, from
                // getVideoTimeLength.
                b.videoTimeLength.setText(message.getVideoTimeLength());
                bindAvatar(b.messageUserAvatar, message);
                break;
            }
            case VIEW_TYPE_OUTCOMING_VIDEO: {
                ItemOutcomingMessageVideoBinding b = (ItemOutcomingMessageVideoBinding) binding;
                bindFile(context, b.image, b.messageTime, message, true);
                break;
            }
            case VIEW_TYPE_INCOMING_STICKER: {
                ItemIncomingMessageStickerBinding b = (ItemIncomingMessageStickerBinding) binding;
                bindSticker(b.image, b.messageTime, message);
                bindAvatar(b.messageUserAvatar, message);
                break;
            }
            case VIEW_TYPE_OUTCOMING_STICKER: {
                ItemOutcomingMessageStickerBinding b = (ItemOutcomingMessageStickerBinding) binding;
                bindSticker(b.image, b.messageTime, message);
                break;
            }
            default:
                break;
        }
    }
    // endregion

    // region Binding
    private void bindText(View bubble, TextView messageText, TextView messageTime, MESSAGE message) {
        // Example: the text "Call ended" with callTime "03:12" is shown as "Call ended 03:12". A
        // null or empty callTime leaves the text on its own.
        String callTime = message.getCallTime();
        // An ended call shows its length after the text.
        messageText.setText(callTime == null || callTime.isEmpty()
                ? message.getText()
                : message.getText() + " " + callTime);
        messageTime.setText(timeFormat.format(message.getCreatedAt()));
        // A tap on the bubble fires both the message listener and the view listener. A tap
        // elsewhere on the row reaches only the itemView listener, which fires the view listener.
        bubble.setOnClickListener(view -> {
            notifyMessageClicked(message);
            notifyMessageViewClicked(view, message);
        });
    }

    private void bindFile(Context context, ImageView image, TextView messageTime, MESSAGE message,
                          boolean isOpened) {
        Message.Image file = message.getImage();
        // An image with no url, or no image at all, leads to the branch that clears the picture.
        String url = file == null ? null : file.getUrl();
        if (url == null || url.isEmpty()) {
            // Clearing the picture stops a recycled holder from still showing the previous row's
            // picture.
            image.setImageDrawable(null);
        } else if (isOpened) {
            // This loader is the project's own class, named in full because the imported
            // ImageLoader type is the avatar loader. Unopened pictures go through loadBlurImage
            // with LOCKED_BLUR_LEVEL instead.
            com.zenterio.image.ImageLoader.Companion.imageLoad(context, url, image);
        } else {
            com.zenterio.image.ImageLoader.Companion.loadBlurImage(context, url, image, LOCKED_BLUR_LEVEL);
        }
        messageTime.setText(timeFormat.format(message.getCreatedAt()));
        // Media taps fire the media listener and then the view listener, never the plain message
        // listener.
        image.setOnClickListener(view -> {
            notifyMediaMessageClicked(message);
            notifyMessageViewClicked(view, message);
        });
    }

    private void bindSticker(ImageView image, TextView messageTime, MESSAGE message) {
        Message.Image sticker = message.getImage();
        // The sticker path is a local file, and decodeFile reads it on the calling thread during
        // bind. A file that cannot be decoded also leaves the image empty.
        String path = sticker == null ? null : sticker.getStickerPath();
        // An unresolved sticker has an empty path and shows nothing.
        image.setImageBitmap(path == null || path.isEmpty() ? null : BitmapFactory.decodeFile(path));
        messageTime.setText(timeFormat.format(message.getCreatedAt()));
        // Sticker taps count as message clicks, not media clicks, even though the sticker is shown
        // in an ImageView.
        image.setOnClickListener(view -> {
            notifyMessageClicked(message);
            notifyMessageViewClicked(view, message);
        });
    }

    private void bindAvatar(CircleImageView avatar, MESSAGE message) {
        // The avatar id goes to the constructor's ImageLoader unchanged, with a null payload.
        String avatarId = message.getUser().getAvatar();
        if (imageLoader != null && avatarId != null) {
            imageLoader.loadImage(avatar, avatarId, null);
        } else {
            // The avatar is cleared when there is no loader or no avatar id, so a recycled avatar
            // does not keep an older user's picture.
            avatar.setImageDrawable(null);
        }
        // The field is read when the tap happens, so a listener set after binding still receives
        // later taps. The notify helpers below work the same way.
        avatar.setOnClickListener(view -> {
            if (onAvatarClickListener != null) onAvatarClickListener.onAvatarClick(message);
        });
    }

    private void notifyMessageClicked(MESSAGE message) {
        if (onMessageClickListener != null) onMessageClickListener.onMessageClick(message);
    }

    private void notifyMediaMessageClicked(MESSAGE message) {
        if (onMediaMessageClickListener != null) onMediaMessageClickListener.onMediaMessageClick(message);
    }

    private void notifyMessageViewClicked(View view, MESSAGE message) {
        if (onMessageViewClickListener != null) onMessageViewClickListener.onMessageViewClick(view, message);
    }
    // endregion

    /**
     * A message row, or a date header when message is null.
     */
    private final class Item {
        /**
         * For a header row, date is the day it marks and isOpened is always true and never read.
         * For a message row, date is the message's creation time.
         */
        @Nullable
        final MESSAGE message;
        final Date date;
        final boolean isOpened;

        Item(@Nullable MESSAGE message, Date date, boolean isOpened) {
            this.message = message;
            this.date = date;
            this.isOpened = isOpened;
        }
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * The binding is kept so that onBindViewHolder can cast it to the concrete binding class
         * for the holder's view type.
         */
        final ViewBinding binding;

        ItemHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
