// Stand-in for the Agora RTM SDK 1.x (not served here): a channel's event listener. The broker calls
// onMemberJoined, onMemberLeft, onMemberCountUpdated and onMessageReceived; attributes, images and
// files never occur in-process. Parameters carry no nullness annotations, so Kotlin may override with
// X or X?.
package io.agora.rtm;

import java.util.List;

public interface RtmChannelListener {
    void onMemberCountUpdated(int memberCount);

    void onAttributesUpdated(List<RtmChannelAttribute> attributes);

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember);

    void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
