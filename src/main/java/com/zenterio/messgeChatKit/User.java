package com.zenterio.messgeChatKit;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * One side of a chat. The avatar is an image id, handed as it is to the adapter's ImageLoader.
 */
public class User implements IUser {

    private final String id;
    private final String name;
    private final String avatar;
    private final boolean online;

    public User(String id, String name, String avatar, boolean online) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.online = online;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public boolean isOnline() {
        return online;
    }
}
