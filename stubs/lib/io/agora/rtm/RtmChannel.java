// Stand-in for the Agora RTM SDK 1.x (not served here): a channel of the in-process broker
// (RtmBroker). Members are the logged-in users (same app id) that joined a channel of the same id.
// Joins and leaves are reported to the other members (onMemberJoined / onMemberLeft) and the new
// count to every member (onMemberCountUpdated, the joiner included); a channel message goes to every
// other member's listener. A channel that has left or been released hears nothing more.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    // the user id this object is joined as, null when not joined; guarded by RtmBroker.LOCK
    private String joinedAs;
    private boolean released;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        synchronized (RtmBroker.LOCK) {
            if (released) {
                RtmBroker.fail(callback, RtmBroker.ERR_RELEASED, "the channel was released");
                return;
            }
            String userId = client.loggedInUserId();
            if (userId == null) {
                RtmBroker.fail(callback, RtmBroker.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (joinedAs != null) {
                RtmBroker.fail(callback, RtmBroker.ERR_ALREADY_JOINED, "already joined " + channelId);
                return;
            }
            LinkedHashMap<String, RtmChannel> members = RtmBroker.members(client.appId(), channelId, true);
            RtmChannel previous = members.put(userId, this);
            joinedAs = userId;
            RtmBroker.succeed(callback, null);
            int count = members.size();
            if (previous != null) {
                // The same user joined again through a new channel object: the old object is out,
                // and for the other members nothing changed.
                previous.joinedAs = null;
                deliver(l -> l.onMemberCountUpdated(count));
                return;
            }
            RtmChannelMember member = new RtmChannelMember(userId, channelId);
            for (RtmChannel other : members.values()) {
                if (other != this) other.deliver(l -> l.onMemberJoined(member));
            }
            for (RtmChannel each : members.values()) {
                each.deliver(l -> l.onMemberCountUpdated(count));
            }
        }
    }

    /** Leaves the channel; the callback may be null. */
    public void leave(ResultCallback<Void> callback) {
        synchronized (RtmBroker.LOCK) {
            if (joinedAs == null) {
                RtmBroker.fail(callback, RtmBroker.ERR_NOT_JOINED, "not joined to " + channelId);
                return;
            }
            leaveIfJoined();
            RtmBroker.succeed(callback, null);
        }
    }

    /** Leaves the channel if still joined and makes this object unusable. */
    public void release() {
        synchronized (RtmBroker.LOCK) {
            if (released) return;
            leaveIfJoined();
            released = true;
            client.channels.remove(this);
        }
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        synchronized (RtmBroker.LOCK) {
            if (joinedAs == null) {
                RtmBroker.fail(callback, RtmBroker.ERR_NOT_JOINED, "not joined to " + channelId);
                return;
            }
            if (message == null) {
                RtmBroker.fail(callback, RtmBroker.ERR_INVALID_ARGUMENT, "no message");
                return;
            }
            RtmChannelMember sender = new RtmChannelMember(joinedAs, channelId);
            for (RtmChannel other : RtmBroker.members(client.appId(), channelId, true).values()) {
                if (other == this) continue;
                RtmMessage copy = new RtmMessage(message.getText());
                other.deliver(l -> l.onMessageReceived(copy, sender));
            }
            RtmBroker.succeed(callback, null);
        }
    }

    /** Lists every member of the channel, this user included. */
    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        synchronized (RtmBroker.LOCK) {
            if (joinedAs == null) {
                RtmBroker.fail(callback, RtmBroker.ERR_NOT_JOINED, "not joined to " + channelId);
                return;
            }
            List<RtmChannelMember> list = new ArrayList<>();
            for (String userId : RtmBroker.members(client.appId(), channelId, true).keySet()) {
                list.add(new RtmChannelMember(userId, channelId));
            }
            RtmBroker.succeed(callback, list);
        }
    }

    // Under RtmBroker.LOCK: removes this member and tells the others.
    void leaveIfJoined() {
        String userId = joinedAs;
        if (userId == null) return;
        joinedAs = null;
        LinkedHashMap<String, RtmChannel> members = RtmBroker.members(client.appId(), channelId, false);
        if (members == null || members.get(userId) != this) return;
        members.remove(userId);
        if (members.isEmpty()) {
            RtmBroker.dropChannel(client.appId(), channelId);
            return;
        }
        RtmChannelMember member = new RtmChannelMember(userId, channelId);
        int count = members.size();
        for (RtmChannel other : members.values()) {
            other.deliver(l -> l.onMemberLeft(member));
            other.deliver(l -> l.onMemberCountUpdated(count));
        }
    }

    // Posts a listener event that is dropped if this object is no longer joined when it is delivered.
    private void deliver(Consumer<RtmChannelListener> event) {
        RtmBroker.post(() -> {
            boolean joined;
            synchronized (RtmBroker.LOCK) {
                joined = joinedAs != null;
            }
            if (joined && listener != null) event.accept(listener);
        });
    }
}
