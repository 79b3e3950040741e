// Stand-in for ChatKit (com.stfalcon.chatkit; not served here). What the author of an
// IMessage must offer.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
