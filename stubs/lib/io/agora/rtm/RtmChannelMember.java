// Stand-in for the Agora RTM SDK 1.x (not served here): one logged-in user in one channel, as the
// broker reports it to channel listeners and getMembers.
package io.agora.rtm;

public class RtmChannelMember {
    private final String userId;
    private final String channelId;

    RtmChannelMember(String userId, String channelId) {
        this.userId = userId;
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelId() {
        return channelId;
    }
}
