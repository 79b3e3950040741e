package com.zenterio.messgeChatKit;

import androidx.annotation.Nullable;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.zenterio.message.MessageType;

import java.util.Date;

/**
 * One chat message. Image, video and sticker messages also carry an Image, set after
 * construction; text, call and favorite messages have none.
 */
public class Message implements IMessage {

    private final String id;
    private final User user;
    private final String text;
    private final Date createdAt;
    private final String callTime;
    private final MessageType messageType;
    private final String videoTimeLength;
    private final boolean own;
    @Nullable
    private Image image;

    public Message(String id, User user, String text, Date createdAt, String callTime,
                   MessageType messageType, String videoTimeLength, boolean own) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
        this.callTime = callTime;
        this.messageType = messageType;
        this.videoTimeLength = videoTimeLength;
        this.own = own;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Length of an ended call, such as "03:25"; empty for every other message.
     */
    public String getCallTime() {
        return callTime;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * Already formatted for display, such as "01:15"; empty for anything but a video.
     */
    public String getVideoTimeLength() {
        return videoTimeLength;
    }

    public boolean isOwn() {
        return own;
    }

    @Nullable
    public Image getImage() {
        return image;
    }

    public void setImage(@Nullable Image image) {
        this.image = image;
    }

    /**
     * The file id of an image or video message, or null when no Image has been set.
     */
    public String getImageFileId() {
        return image == null ? null : image.getFileId();
    }

    /**
     * Files carry a url and a file id and no sticker path; stickers carry only the local path of
     * the sticker image.
     */
    public static class Image {

        @Nullable
        private final String url;
        @Nullable
        private final String fileId;
        @Nullable
        private final String stickerPath;

        public Image(@Nullable String url, @Nullable String fileId, @Nullable String stickerPath) {
            this.url = url;
            this.fileId = fileId;
            this.stickerPath = stickerPath;
        }

        @Nullable
        public String getUrl() {
            return url;
        }

        @Nullable
        public String getFileId() {
            return fileId;
        }

        @Nullable
        public String getStickerPath() {
            return stickerPath;
        }
    }
}
