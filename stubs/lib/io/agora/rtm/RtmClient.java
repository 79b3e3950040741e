// Stand-in for the Agora RTM SDK 1.x (not served here): the signalling client, backed by the
// in-process broker in RtmBroker. Clients created with the same app id that have logged in within
// this JVM reach each other: peer messages go to the named logged-in user's listener, and a second
// client made by createInstance (for example by a test) can act as the other person in a call or a
// live. Login needs a non-empty app id, token and user id (the token is the one the server hands out
// through get_rtm_login_auth; nothing checks it further). Callbacks arrive later on the broker's thread.
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RtmClient {
    private final String appId;
    private final RtmClientListener listener;
    // the user id while logged in, null otherwise; guarded by RtmBroker.LOCK
    private String userId;
    // channels created by this client and not yet released; guarded by RtmBroker.LOCK
    final List<RtmChannel> channels = new ArrayList<>();

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener)
            throws Exception {
        if (listener == null) throw new IllegalArgumentException("RtmClientListener must not be null");
        return new RtmClient(appId == null ? "" : appId, listener);
    }

    /**
     * Logs in as userId. A client already logged in as the same user (same app id) is logged out and
     * told so through onConnectionStateChanged. Peer messages held for this user are delivered after
     * the callback's onSuccess.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        synchronized (RtmBroker.LOCK) {
            if (appId.isEmpty()) {
                RtmBroker.fail(callback, RtmBroker.ERR_INVALID_ARGUMENT, "the app id is empty");
                return;
            }
            if (token == null || token.isEmpty()) {
                RtmBroker.fail(callback, RtmBroker.ERR_INVALID_ARGUMENT, "the token is empty");
                return;
            }
            if (userId == null || userId.isEmpty()) {
                RtmBroker.fail(callback, RtmBroker.ERR_INVALID_ARGUMENT, "the user id is empty");
                return;
            }
            if (this.userId != null) {
                RtmBroker.fail(callback, RtmBroker.ERR_ALREADY_LOGGED_IN, "already logged in as " + this.userId);
                return;
            }
            RtmClient previous = RtmBroker.logIn(this, appId, userId);
            if (previous != null) {
                previous.dropLogin();
                previous.deliverState(RtmBroker.STATE_ABORTED, RtmBroker.REASON_REMOTE_LOGIN);
            }
            this.userId = userId;
            deliverState(RtmBroker.STATE_CONNECTED, RtmBroker.REASON_LOGIN_SUCCESS);
            RtmBroker.succeed(callback, null);
            for (String[] message : RtmBroker.takeHeld(appId, userId)) {
                deliverPeerMessage(message[1], message[0]);
            }
        }
    }

    /** Logs out, leaving every channel this client is in; the callback may be null. */
    public void logout(ResultCallback<Void> callback) {
        synchronized (RtmBroker.LOCK) {
            if (userId == null) {
                RtmBroker.fail(callback, RtmBroker.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            dropLogin();
            deliverState(RtmBroker.STATE_DISCONNECTED, RtmBroker.REASON_LOGOUT);
            RtmBroker.succeed(callback, null);
        }
    }

    /** Returns a new channel object for channelId (not yet joined), or null for an empty id. */
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        if (channelId == null || channelId.isEmpty()) return null;
        synchronized (RtmBroker.LOCK) {
            RtmChannel channel = new RtmChannel(this, channelId, listener);
            channels.add(channel);
            return channel;
        }
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /**
     * Sends message to the user logged in as peerId. If that user is not logged in the callback fails;
     * with options.enableOfflineMessaging the message is also held and delivered at that user's login.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        synchronized (RtmBroker.LOCK) {
            if (userId == null) {
                RtmBroker.fail(callback, RtmBroker.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (peerId == null || peerId.isEmpty() || message == null) {
                RtmBroker.fail(callback, RtmBroker.ERR_INVALID_ARGUMENT, "no peer id or no message");
                return;
            }
            RtmClient peer = RtmBroker.loggedInClient(appId, peerId);
            if (peer != null) {
                peer.deliverPeerMessage(message.getText(), userId);
                RtmBroker.succeed(callback, null);
            } else if (options != null && options.enableOfflineMessaging) {
                RtmBroker.hold(appId, peerId, userId, message.getText());
                RtmBroker.fail(callback, RtmBroker.ERR_PEER_OFFLINE_MESSAGE_HELD,
                        peerId + " is not logged in; the message is held until it logs in");
            } else {
                RtmBroker.fail(callback, RtmBroker.ERR_PEER_OFFLINE, peerId + " is not logged in");
            }
        }
    }

    String appId() {
        return appId;
    }

    /** The user id while logged in, else null. Call under RtmBroker.LOCK. */
    String loggedInUserId() {
        return userId;
    }

    // Leaves every joined channel (the other members are told) and unregisters. Under RtmBroker.LOCK.
    private void dropLogin() {
        for (RtmChannel channel : new ArrayList<>(channels)) {
            channel.leaveIfJoined();
        }
        RtmBroker.logOut(this, appId, userId);
        userId = null;
    }

    private void deliverState(int state, int reason) {
        RtmBroker.post(() -> listener.onConnectionStateChanged(state, reason));
    }

    private void deliverPeerMessage(String text, String fromUserId) {
        RtmMessage copy = new RtmMessage(text);
        RtmBroker.post(() -> {
            boolean loggedIn;
            synchronized (RtmBroker.LOCK) {
                loggedIn = userId != null;
            }
            if (loggedIn) listener.onMessageReceived(copy, fromUserId);
        });
    }
}
