// Stand-in for the Agora RTM SDK 1.x (not served here): options of a peer message. With
// enableOfflineMessaging set, a message to a peer that is not logged in is held by the broker and
// handed over when that peer logs in.
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;

    public SendMessageOptions() {
    }
}
