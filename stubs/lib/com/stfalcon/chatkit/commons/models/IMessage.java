// Stand-in for ChatKit (com.stfalcon.chatkit; not served here). What a message in the
// project's message lists must offer.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
