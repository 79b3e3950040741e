package com.zenterio.liveChatKit;

import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.Date;

/**
 * One line of the live chat. It is stamped with the time it was created, which decides the date
 * header it falls under.
 */
public class LiveMessage implements IMessage {

    private final String id;
    private final User user;
    private final String text;
    private final Date createdAt;

    public LiveMessage(String id, User user, String text) {
        this(id, user, text, new Date());
    }

    public LiveMessage(String id, User user, String text, Date createdAt) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }
}
